/*
 * Shows a full-screen interstitial from the network named by adType and reports the outcome to one
 * static AdActionListener. The activity, label and intent passed by the caller are handed back
 * unchanged in the listener callbacks. Call setAdActionListener before showInterstitialAd. The
 * AdMob path reuses the ad held by InterstitialPreloaderSecondary, the Facebook path loads a new
 * ad and shows it once it has loaded, and the StartApp path shows an ad directly.
 */
package com.download.vidhot.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.download.vidhot.utils.AppConstants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class AdManager {

    /**
     * Shared by every call. Callbacks read this field when they fire, so a later
     * setAdActionListener call also receives the results of ads started earlier.
     */
    public static AdActionListener adActionListener;


    /**
     * onAdClosed and onAdFailed receive the activity, label and intent given to
     * showInterstitialAd. Only the AdMob branch calls onAdReady.
     */
    public interface AdActionListener {
        void onAdReady(); // this method called after ad is present

        void onAdClosed(Activity activity, String label, Intent intent);

        void onAdFailed(Activity activity, String label, Intent intent);
    }

    public static void showInterstitialAd(final Context context, String adType,
                                          final Activity activity, final String label, final Intent intent) {


        // This branch shows no ad. It only reports readiness. When no ad is ready,
        // isSecondaryReady also starts a load so that a later call can succeed.
        if (adType.equals(AppConstants.AD_TYPE_ADMOB)) {
            if (InterstitialPreloaderSecondary.isSecondaryReady()) {
                if (adActionListener != null)
                    adActionListener.onAdReady();
            } else {
                if (adActionListener != null)
                    adActionListener.onAdFailed(activity, label, intent);
            }

            // Registered after the readiness check, replacing any earlier callback, so the next
            // close of the secondary ad is reported with this call's activity, label and intent.
            InterstitialPreloaderSecondary.setSecondaryCallback(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (adActionListener != null)
                        adActionListener.onAdClosed(activity, label, intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                    if (adActionListener != null)
                        adActionListener.onAdFailed(activity, label, intent);
                }
            });
        } else if (adType.equals(AppConstants.AD_TYPE_FACEBOOK)) {


            // A new ad is created for each call. It appears only after the network load finishes,
            // and onError reports a failed load as onAdFailed.
            final InterstitialAd interstitial = new InterstitialAd(context, AppConstants.interstitialAdId);
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (adActionListener != null)
                        adActionListener.onAdFailed(activity, label, intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (adActionListener != null)
                        adActionListener.onAdClosed(activity, label, intent);
                }
            });
            // Loading starts only after the listener is attached, so this load's result reaches
            // it.
            interstitial.loadAd();


        } else if (adType.equals(AppConstants.AD_TYPE_STARTAPP)) {
            // The ad is shown immediately. adHidden maps to onAdClosed and adNotDisplayed maps to
            // onAdFailed.
            StartAppAd startAppAd = new StartAppAd(context);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    adActionListener.onAdClosed(activity, label, intent);
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    adActionListener.onAdFailed(activity, label, intent);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. It must be set before showInterstitialAd for results to be
     * delivered.
     */
    public static void setAdActionListener(AdActionListener listener) {
        adActionListener = listener;
    }
}
