/*
 * Keeps one medium-rectangle AdMob view per entry of AdConstants.AD_UNITS. Each view is created
 * lazily, reused, and moved into whichever container asks to show it. bannerLoaded records which
 * slots have loaded, so showing a slot again reveals the container without reloading. An optional
 * listener set through setBannerListener is told about load failures and closes.
 */
package com.download.vidhot.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.download.vidhot.App;
import com.download.vidhot.R;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.utils.NetworkStatus;
import com.download.vidhot.utils.ToastUtils;
import com.google.android.gms.ads.AdSize;

public class BannerAdManager {

    static private com.google.android.gms.ads.AdView[] bannerViews = new com.google.android.gms.ads.AdView[AdConstants.AD_UNITS.length];
    /**
     * Written out as three values. It must stay as long as AD_UNITS because both arrays share the
     * slot index.
     */
    static private boolean[] bannerLoaded = new boolean[]{
            false,
            false,
            false
    };
    /**
     * Optional. It is skipped while null.
     */
    static private com.google.android.gms.ads.AdListener bannerListener;

    public static void setBannerListener(com.google.android.gms.ads.AdListener listener) {
        bannerListener = listener;
    }

    public static void preloadBanners(Context context) {
        for (int i = 0; i < AdConstants.AD_UNITS.length; i++)
            getBannerView(i);
    }

    /**
     * index must be between 0 and AD_UNITS.length - 1. The view is built on the App context, not
     * on the caller's context.
     */
    public static com.google.android.gms.ads.AdView getBannerView(int index) {
        if (bannerViews[index] == null) {

            com.google.android.gms.ads.AdView ad = new com.google.android.gms.ads.AdView(App.getInstance());

            ad.setAdSize(AdSize.MEDIUM_RECTANGLE);

            ad.setAdUnitId(AdConstants.AD_UNITS[index]);

            ad.setVisibility(View.VISIBLE);
            ad.loadAd(AppConstants.AD_REQUEST);

            bannerViews[index] = ad;
        }

        return bannerViews[index];
    }

    public static void showBanner(ViewGroup container) {
        // Shows slot 1 and keeps the container hidden unless the ad loads.
        showBannerSlot(container, 1, View.GONE);
    }

    public static void showBannerSlot(final ViewGroup container, final int index, final int visible) {

        container.setVisibility(visible);
        com.google.android.gms.ads.AdView adView = getBannerView(index);

        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is added here.
        if (adView.getParent() != null)
            ((ViewGroup) adView.getParent()).removeView(adView);

        // A slot that has already loaded is not reloaded; the container is revealed after 300 ms
        // through a Handler on the calling thread. Otherwise a new load starts, and onAdLoaded
        // below reveals the container.
        if (bannerLoaded[index])
            new Handler()
                    .postDelayed(
                            () -> container.setVisibility(View.VISIBLE),
                            300L
                    );
        else
            adView.loadAd(AppConstants.AD_REQUEST);

        // Each call replaces the view's listener, so callbacks act on the latest container, index
        // and visibility.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (bannerListener != null)
                    bannerListener.onAdFailedToLoad(errorCode);
                // Falls back to the caller's value. For example, the View.GONE from showBanner
                // hides the empty container.
                container.setVisibility(visible);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Marks the slot so that later showBannerSlot calls skip reloading.
                bannerLoaded[index] = true;
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // Show toast
                if (!NetworkStatus.getInstance(App.getInstance()).isOnline()) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (bannerListener != null)
                    bannerListener.onAdClosed();
            }
        });

        container.addView(adView);
    }
}
