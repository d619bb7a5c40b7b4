/*
 * Holds one app-wide default interstitial, created on the first loadInterstitialPrimary call and
 * reloaded after each close so that another ad is ready. Close and load-failure events are
 * forwarded to interstitialCallback.
 */
package com.download.vidhot.ads;

import com.download.vidhot.App;
import com.download.vidhot.utils.AppConstants;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialPreloaderPrimary {

    private static InterstitialAd interstitialRequest;
    /**
     * Receives the forwarded events. It is skipped while null.
     */
    private static com.google.android.gms.ads.AdListener interstitialCallback;

    /**
     * Only the first call creates the request. Later calls return at once, even after a load has
     * failed.
     */
    public static void loadInterstitialPrimary() {
        if (interstitialRequest == null) {
            interstitialRequest = AdsUtils.createInterstitialRequestDefault(App.getInstance(), new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (interstitialCallback != null)
                        interstitialCallback.onAdClosed();

                    // Reload interstitial
                    interstitialRequest.loadAd(AppConstants.AD_REQUEST);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    if (interstitialCallback != null)
                        interstitialCallback.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

            });
        }
    }
}
