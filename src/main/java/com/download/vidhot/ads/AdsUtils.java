/*
 * Builds AdMob banner and interstitial views for the rest of the ads package. One app-wide banner
 * is cached on first use, while showBannerAd builds a new banner on each call and switches its
 * container's visibility from the load result. Each opened banner is recorded in Paper storage
 * under KEY_ADS_SHOWN, and a toast appears if a banner opens while the device is offline. The
 * interstitial factories attach the caller's listener and start loading before they return.
 */
package com.download.vidhot.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.download.vidhot.App;
import com.download.vidhot.R;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.utils.NetworkStatus;
import com.download.vidhot.utils.ToastUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import io.paperdb.Paper;

public class AdsUtils implements AdConstants {


    /**
     * Built on the application context rather than an activity, and created by the first
     * getBannerAd call.
     */
    private static com.google.android.gms.ads.AdView bannerAd;
    private static boolean adsLoaded = false;


    /**
     * Used by the banners from getBannerAd and createAdView. It records each open and warns when
     * the device is offline.
     */
    static private com.google.android.gms.ads.AdListener bannerListener = new com.google.android.gms.ads.AdListener() {

        @Override
        public void onAdOpened() {
            super.onAdOpened();

            // Save Ads shown
            saveAdShown(true);

            // Show toast
            if (!NetworkStatus.getInstance(App.getInstance()).isOnline()) {
                ToastUtils.show(R.string.msg_please_check_internet_connect);
            }
        }

    };

    /**
     * Creates the cached banner early so its load is already under way when it is first needed.
     */
    public static void preloadBanner() {
        getBannerAd();
    }


    /**
     * Created lazily once; later calls return the same instance. A view can have only one parent,
     * so this banner can sit in only one container at a time.
     */
    public static com.google.android.gms.ads.AdView getBannerAd() {

        if (bannerAd == null) {

            bannerAd = new com.google.android.gms.ads.AdView(App.getInstance());

            bannerAd.setAdSize(AdSize.BANNER);

            bannerAd.setAdUnitId(BANNER_AD_UNIT);

            bannerAd.setVisibility(View.VISIBLE);

            bannerAd.loadAd(AppConstants.AD_REQUEST);

            bannerAd.setAdListener(bannerListener);

        }

        return bannerAd;
    }


    /**
     * Unlike getBannerAd, this builds a fresh view on every call, and each one starts its
     * own load.
     */
    static public com.google.android.gms.ads.AdView createAdView(Context context) {
        com.google.android.gms.ads.AdView newAd = new com.google.android.gms.ads.AdView(context);

        newAd.setAdSize(AdSize.BANNER);

        newAd.setAdUnitId(BANNER_AD_UNIT);

        newAd.setVisibility(View.VISIBLE);

        newAd.loadAd(AppConstants.AD_REQUEST);

        newAd.setAdListener(bannerListener);

        return newAd;
    }

    /**
     * visible is the container visibility applied before the ad loads and again if loading fails.
     * For example, View.GONE hides the container unless an ad arrives.
     */
    public static void showBannerAd(Context context, final ViewGroup container, int visible) {

        container.setVisibility(visible);
        com.google.android.gms.ads.AdView adView = createAdView(context);

        final int finalVisible = visible;
        // Clears earlier banners so that repeated calls do not stack ad views in the container.
        container.removeAllViews();

        if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);

        // Replaces the bannerListener that createAdView set. It therefore repeats the open
        // handling and also controls the container's visibility.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(finalVisible);
                Log.i("AdsUtils", "onAdFailedToLoad: ");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
                Log.i("AdsUtils", "onAdLoaded: ");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // Save Ads shown
                saveAdShown(true);

                Log.i("AdsUtils", "onAdOpened: ");
                // Show toast
                if (!NetworkStatus.getInstance(App.getInstance()).isOnline()) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });

        container.addView(adView);
    }

    /**
     * Returns an interstitial bound to REWARDED_AD_UNIT. Loading has already started, so the
     * callback receives this load's result.
     */
    public static InterstitialAd createRewardedRequest(Context context, com.google.android.gms.ads.AdListener callback) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(REWARDED_AD_UNIT);
        ad.setAdListener(callback);
        ad.loadAd(AppConstants.AD_REQUEST);

        return ad;
    }

    // Ad ID for other interstitial
    public static InterstitialAd createInterstitialRequest(
            Context context, com.google.android.gms.ads.AdListener callback) {
        // Used by InterstitialPreloaderSecondary. The listener is set before loadAd so that it
        // sees this load.
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(INTERSTITIAL_AD_UNIT);
        ad.setAdListener(callback);
        ad.loadAd(AppConstants.AD_REQUEST);

        return ad;
    }

    // Ad ID for default interstitial
    public static InterstitialAd createInterstitialRequestDefault(
            Context context, com.google.android.gms.ads.AdListener callback) {
        // Used by InterstitialPreloaderPrimary. The steps match createInterstitialRequest, but the
        // unit id is fixed here instead of taken from AdConstants.
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        ad.setAdListener(callback);
        ad.loadAd(AppConstants.AD_REQUEST);

        return ad;
    }

    // Method to Save Ad Status
    public static void saveAdShown(boolean status) {
        // Paper persists the flag across launches, and each write overwrites the previous value.
        Paper.book().write(AppConstants.KEY_ADS_SHOWN, status);
    }

}
