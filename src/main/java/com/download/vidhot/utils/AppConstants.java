/*
 * Process-wide statics: fixed preference keys and network names, plus mutable version data and ad
 * settings that the start and config code fill and the ad code reads.
 */
package com.download.vidhot.utils;

import com.google.android.gms.ads.AdRequest;

/**
 * App-wide values: the installed version, and the ad network and ad ids that the remote config
 * chose.
 */
public class AppConstants {

    public static final String LAUNCH_COUNT_KEY = "key_launch_count";
    public static final String KEY_ADS_SHOWN = "key_ads_shown";

    // SplashActivity picks by NETWORK_*, the ad code tests AD_TYPE_*: the same three values.
    public static final String NETWORK_ADMOB = "admob";
    public static final String NETWORK_FACEBOOK = "facebook";
    public static final String NETWORK_STARTAPP = "startapp";
    public static final String AD_TYPE_ADMOB = NETWORK_ADMOB;
    public static final String AD_TYPE_FACEBOOK = NETWORK_FACEBOOK;
    public static final String AD_TYPE_STARTAPP = NETWORK_STARTAPP;

    /**
     * Built once when the class loads and reused for every ad request.
     */
    public static final AdRequest AD_REQUEST = new AdRequest.Builder().build();

    /**
     * Filled by App at start; AppStartTest expects 1 and com.download.vidhot here.
     */
    public static int versionCode;
    public static String packageName;

    /**
     * AdMob until the config names another network.
     */
    public static String currentAdNetwork = NETWORK_ADMOB;
    /**
     * Null until the config supplies a value.
     */
    public static String interstitialAdId;
    public static String bannerAdId;
    public static String rewardedAdId;
    public static String nativeAdId;
    public static boolean autoAds;
}
