// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served: no network, no real ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in ads need no initialisation.
    }
}
