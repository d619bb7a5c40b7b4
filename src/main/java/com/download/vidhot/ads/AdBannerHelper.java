/*
 * Shows one banner in a screen's layout. The ad network is chosen by comparing adType with the
 * AppConstants type strings, and a type that matches none of them shows nothing.
 */
package com.download.vidhot.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.download.vidhot.utils.AppConstants;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

public class AdBannerHelper {

    public static void showAdBanner(Context context, LinearLayout layout, final String adType, Banner banner) {
        if (adType.equals(AppConstants.AD_TYPE_ADMOB)) {
            // View.GONE keeps the layout hidden unless the AdMob banner loads, at which point
            // AdsUtils makes it visible.
            AdsUtils.showBannerAd(context, layout, View.GONE);
        } else if (adType.equals(AppConstants.AD_TYPE_FACEBOOK)) {
            AdView adView = new AdView(context, AppConstants.bannerAdId, AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.loadAd();

        } else if (adType.equals(AppConstants.AD_TYPE_STARTAPP)) {
            banner.setVisibility(View.VISIBLE);
        }
    }
}
