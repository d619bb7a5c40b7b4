/*
 * Re-exports the AppConstants ad unit ids. The length of AD_UNITS sets the number of banner slots
 * in BannerAdManager.
 */
package com.download.vidhot.ads;

import com.download.vidhot.utils.AppConstants;

public interface AdConstants {

    String INTERSTITIAL_AD_UNIT = AppConstants.interstitialAdId;
    String REWARDED_AD_UNIT = AppConstants.rewardedAdId;
    String BANNER_AD_UNIT = AppConstants.bannerAdId;

    String[] AD_UNITS = {BANNER_AD_UNIT,
            BANNER_AD_UNIT,
            BANNER_AD_UNIT};
}
