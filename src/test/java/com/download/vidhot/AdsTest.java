/*
 * Robolectric tests for the ad layer. They cover interstitials through AdManager for the AdMob,
 * Facebook and StartApp networks, banners through AdBannerHelper, BannerAdManager and AdsUtils,
 * and the offline toast on ad clicks. The test class is AdManager's listener and appends every
 * callback, in order, to answers, so each test checks the exact sequence of ready, closed and
 * failed events.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.download.vidhot.ads.AdBannerHelper;
import com.download.vidhot.ads.AdManager;
import com.download.vidhot.ads.AdsUtils;
import com.download.vidhot.ads.BannerAdManager;
import com.download.vidhot.ads.InterstitialPreloaderSecondary;
import com.download.vidhot.utils.AppConstants;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest implements AdManager.AdActionListener {

    /**
     * Closed and failed entries hold the activity and the intent themselves. Intent does not
     * override equals, so they compare by identity, and the shared intent field must be the one
     * passed on every show.
     */
    private final List<Object> answers = new ArrayList<>();
    private final Intent intent = new Intent();
    private Activity activity;

    @Before
    public void listen() {
        // AdConstants copies these when first read.
        AppConstants.interstitialAdId = "unit";
        AppConstants.bannerAdId = "unit";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before every test, so callbacks land in this instance's answers list.
        AdManager.setAdActionListener(this);
    }

    public void onAdReady() {
        answers.add("ready");
    }

    public void onAdClosed(Activity a, String label, Intent i) {
        answers.add(asList("closed", a, label, i));
    }

    public void onAdFailed(Activity a, String label, Intent i) {
        answers.add(asList("failed", a, label, i));
    }

    private void show(String network) throws Exception {
        // The network name also serves as the label, so each callback names its network, and
        // answer builds the matching expected entry.
        AdManager.showInterstitialAd(activity, network, activity, network, intent);
        Device.pass(0);
    }

    private List<Object> answer(String kind, String network) {
        return asList(kind, activity, network, intent);
    }

    @Test
    public void admobFollowsSecondaryReadiness() throws Exception {
        show("admob");
        show("admob");
        InterstitialPreloaderSecondary.showSecondaryIfReady();
        Device.pass(0);
        show("admob");
        // Expected order: the first show fails, then a ready event arrives, the show after
        // showSecondaryIfReady closes, and another ready event comes last.
        assertEquals(asList(answer("failed", "admob"), "ready", answer("closed", "admob"), "ready"), answers);
    }

    @Test
    public void facebookAnswersOncePerAd() throws Exception {
        show("facebook");
        AppConstants.interstitialAdId = null;
        show("facebook");
        // Each show gives exactly one answer: closed while an interstitial id is set, and failed
        // once it is null.
        assertEquals(asList(answer("closed", "facebook"), answer("failed", "facebook")), answers);
    }

    @Test
    public void startAppFailsUntilSdkInit() throws Exception {
        show("startapp");
        StartAppSDK.init(activity, "app", true);
        show("startapp");
        // Before StartAppSDK.init a show fails; after it, the same call closes normally.
        assertEquals(asList(answer("failed", "startapp"), answer("closed", "startapp")), answers);
    }

    @Test
    public void helperShowsEachNetworkBanner() throws Exception {
        LinearLayout admob = new LinearLayout(activity), facebook = new LinearLayout(activity);
        Banner banner = new Banner(activity);
        banner.setVisibility(View.GONE);
        AdBannerHelper.showAdBanner(activity, admob, "admob", null);
        AdBannerHelper.showAdBanner(activity, facebook, "facebook", null);
        AdBannerHelper.showAdBanner(activity, null, "startapp", banner);
        // The AdMob container is still GONE right after showAdBanner and turns visible only after
        // the pass. Facebook inserts an AdView as the first child, and StartApp makes its given
        // Banner visible.
        assertEquals(View.GONE, admob.getVisibility());
        Device.pass(0);
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertTrue(facebook.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerSlotRevealsLoadedAdLater() throws Exception {
        LinearLayout first = new LinearLayout(activity), again = new LinearLayout(activity);
        // The third argument is the visibility the container keeps until an ad is revealed; slot 1
        // is revealed after the first pass.
        BannerAdManager.showBannerSlot(first, 1, View.GONE);
        Device.pass(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        BannerAdManager.showBannerSlot(again, 1, View.INVISIBLE);
        // Reusing the already loaded slot 1 in a new container still delays the reveal: INVISIBLE
        // at 200 ms, VISIBLE by 300 ms.
        Device.pass(200);
        assertEquals(View.INVISIBLE, again.getVisibility());
        Device.pass(100);
        assertEquals(View.VISIBLE, again.getVisibility());

        // With its ad unit id cleared, slot 0 gets no ad, so its container keeps the given
        // INVISIBLE.
        BannerAdManager.getBannerView(0).setAdUnitId(null);
        Device.pass(0);
        BannerAdManager.showBannerSlot(first, 0, View.INVISIBLE);
        Device.pass(0);
        assertEquals(View.INVISIBLE, first.getVisibility());
    }

    @Test
    public void adOpenedOfflineShowsOneToast() throws Exception {
        LinearLayout banner = new LinearLayout(activity), slot = new LinearLayout(activity);
        AdsUtils.showBannerAd(activity, banner, View.GONE);
        BannerAdManager.showBannerSlot(slot, 2, View.GONE);
        banner.getChildAt(0).performClick();
        // Online, a click on the banner's first child shows no toast and records KEY_ADS_SHOWN as
        // true in Paper storage.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(Paper.book().read(AppConstants.KEY_ADS_SHOWN, false));

        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        banner.getChildAt(0).performClick();
        slot.getChildAt(0).performClick();
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        // Offline, each click shows the internet message, and the second toast cancels the first,
        // so only one stays on screen.
        assertTrue(shadowOf(toasts.get(0)).isCancelled() && !shadowOf(toasts.get(1)).isCancelled());
        assertEquals(activity.getString(R.string.msg_please_check_internet_connect), ShadowToast.getTextOfLatestToast());
    }
}
