// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        // Nothing to set up: the stand-in ads need no initialisation.
    }
}
