package com.download.vidhot.ads;

import com.download.vidhot.utils.AppConstants;

public interface AdConstants {

    String BANNER_AD_UNIT = AppConstants.INTERSTITIAL_ID;
    String INTERSTITIAL_AD_UNIT = AppConstants.ALT_INTERSTITIAL_ID;
    String DEFAULT_AD_UNIT = AppConstants.BANNER_ID;

    /**
     * All three slots use the same unit. The array length must match BannerAdManager.bannerLoaded.
     */
    String[] AD_UNITS = {DEFAULT_AD_UNIT,
            DEFAULT_AD_UNIT,
            DEFAULT_AD_UNIT};
}
