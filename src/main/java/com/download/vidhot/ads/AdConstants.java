package com.download.vidhot.ads;

import com.download.vidhot.utils.AppConstants;

public interface AdConstants {

    String BANNER_AD_UNIT = AppConstants.interstitialAdId;
    String INTERSTITIAL_AD_UNIT = AppConstants.rewardedAdId;
    String DEFAULT_AD_UNIT = AppConstants.bannerAdId;

    /**
     * All three slots use the same unit. The array length must match BannerAdManager.bannerLoaded.
     */
    String[] AD_UNITS = {DEFAULT_AD_UNIT,
            DEFAULT_AD_UNIT,
            DEFAULT_AD_UNIT};
}
