// Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served: no network, no real ads.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
