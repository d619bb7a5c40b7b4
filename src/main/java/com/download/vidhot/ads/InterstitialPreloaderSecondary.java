/*
 * Keeps one preloaded interstitial for the AdMob path of AdManager. isSecondaryReady checks for a
 * loaded ad and starts a load when there is none. showSecondaryIfReady shows the ad, and after
 * each close the ad reloads itself. A failed load discards the request so that the next check
 * creates a new one. Only close events reach the callback set by setSecondaryCallback.
 */
package com.download.vidhot.ads;

import com.download.vidhot.App;
import com.download.vidhot.utils.AppConstants;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialPreloaderSecondary {

    private static InterstitialAd secondaryRequest;
    private static com.google.android.gms.ads.AdListener secondaryCallback;

    public static void loadInterstitialSecondary() {
        // Created once and replaced only after a failed load. Later calls leave the existing
        // request alone.
        if (secondaryRequest == null) {
            secondaryRequest = AdsUtils.createInterstitialRequest(App.getInstance(), new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (secondaryCallback != null)
                        secondaryCallback.onAdClosed();

                    // Reload interstitial
                    secondaryRequest.loadAd(AppConstants.AD_REQUEST);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Clearing the field lets the next isSecondaryReady call build a new request.
                    secondaryRequest = null;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

            });
        }
    }

    /**
     * Replaces any earlier callback. AdManager sets it on every AdMob show request.
     */
    public static void setSecondaryCallback(com.google.android.gms.ads.AdListener secondaryCallback) {
        InterstitialPreloaderSecondary.secondaryCallback = secondaryCallback;
    }

    /**
     * Shows nothing when no ad is ready, but the check still starts a load for a later call.
     */
    public static void showSecondaryIfReady() {
        if (isSecondaryReady()) {
            secondaryRequest.show();
        }
    }

    public static boolean isSecondaryReady() {
        boolean ready = true;

        // Not ready covers both a missing request and one still loading. loadInterstitialSecondary
        // is called in either case and does nothing if a request already exists.
        if (!(secondaryRequest != null && secondaryRequest.isLoaded())) {
            loadInterstitialSecondary();
            ready = false;
        }

        return ready;
    }
}
