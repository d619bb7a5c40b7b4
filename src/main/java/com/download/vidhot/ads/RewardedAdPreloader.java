/*
 * Preloads one interstitial on the rewarded unit and reloads it after each close. Close and loaded
 * events are forwarded to rewardedCallback when it is set.
 */
package com.download.vidhot.ads;

import com.download.vidhot.App;
import com.download.vidhot.utils.AppConstants;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one InterstitialAd on REWARDED_AD_UNIT, created by the first loadRewardedAd call.
 */
public class RewardedAdPreloader {


    private static InterstitialAd rewardedRequest;
    /**
     * Receives forwarded events. It is skipped while null.
     */
    private static com.google.android.gms.ads.AdListener rewardedCallback;

    /**
     * Only the first call creates the request. Later calls return at once.
     */
    public static void loadRewardedAd() {
        if (rewardedRequest == null) {
            rewardedRequest = AdsUtils.createRewardedRequest(App.getInstance(), new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (rewardedCallback != null)
                        rewardedCallback.onAdClosed();

                    // Reload interstitial
                    rewardedRequest.loadAd(AppConstants.AD_REQUEST);
                }

                // The request is kept and no new load starts, so later loadRewardedAd calls do
                // nothing after a failure.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Forwarding onAdLoaded lets the callback learn when an ad is ready to show.
                    if (rewardedCallback != null)
                        rewardedCallback.onAdLoaded();
                }

            });
        }
    }

}
