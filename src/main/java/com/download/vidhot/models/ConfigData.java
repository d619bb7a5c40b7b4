/*
 * Holds the parsed remote config in two nested groups, ad settings and update settings, exposed
 * only through getters with no setters or defaults.
 */
package com.download.vidhot.models;

/**
 * The remote config as Gson maps it: {"ads": {...}, "update": {...}}.
 */
public class ConfigData {

    /**
     * Both stay null when the JSON lacks the ads or update object, so callers must check getAds
     * and getUpdate before reading from them.
     */
    private Ads ads;
    private Update update;

    public Ads getAds() {
        return ads;
    }

    public Update getUpdate() {
        return update;
    }

    /**
     * Ids absent from the JSON stay null and autoAds stays false, since nothing here sets
     * defaults.
     */
    public static class Ads {
        private String network;
        private String admobAppId;
        private String interstitialId;
        private String bannerId;
        private String rewardedId;
        private String nativeId;
        private boolean autoAds;

        public String getNetwork() {
            return network;
        }

        public String getAdmobAppId() {
            return admobAppId;
        }

        public String getInterstitialId() {
            return interstitialId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getRewardedId() {
            return rewardedId;
        }

        public String getNativeId() {
            return nativeId;
        }

        public boolean isAutoAds() {
            return autoAds;
        }
    }

    /**
     * Numbers missing from the JSON read as 0 and strings as null.
     */
    public static class Update {
        private int updateMode;
        private int versionCode;
        private String packageName;
        private String storeUrl;

        public int getUpdateMode() {
            return updateMode;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }
}
