// Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served: no network, no real ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static boolean initialized;

    public static void init(Context context, String appId, boolean returnAds) {
        initialized = true;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        // Consent is accepted and not stored: the stand-in collects nothing.
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
