/*
 * Runs the app's first screen. It counts launches, fetches ad and update settings from a remote
 * config server, applies them to the chosen ad network, and leads into MainActivity through an
 * interstitial ad. On the first run the user must tap Accept under the policy text; once
 * openMainActivity has stored the "Accept" flag, later launches hide the button and show the ad
 * automatically after three seconds. The AdManager listener registered here decides where to go
 * after an ad closes or fails, keyed by the parent name passed to showInterstitialAd. A failed
 * config request offers a retry dialog, and a newer server version code opens an update dialog.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.ads.AdManager;
import com.download.vidhot.ads.AdsUtils;
import com.download.vidhot.ads.BannerAdManager;
import com.download.vidhot.ads.InterstitialPreloaderPrimary;
import com.download.vidhot.ads.InterstitialPreloaderSecondary;
import com.download.vidhot.ads.RewardedAdPreloader;
import com.download.vidhot.models.ConfigData;
import com.download.vidhot.models.ConfigResponse;
import com.download.vidhot.lastfmapi.LastConfigRestServer;
import com.download.vidhot.lastfmapi.RetrofitFactory;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.videoplayer.VideoPlayerDefaults;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import io.paperdb.Paper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Rebuilt on every fetchConfig call, including retries from the timeout dialog.
     */
    private LastConfigRestServer configServer;

    /**
     * Copied from the config response in applyConfig; the value 1 turns the update dialog's
     * negative button into SKIP.
     */
    private int updateMode = 0;
    /**
     * Number of this launch, counting from 1; applyConfig uses it to pick which ad IDs apply.
     */
    private int launchCount = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        Spanned policyHtml = Html.fromHtml(getString(R.string.link_policy));
        TextView tvPolicy = findViewById(R.id.tv_policy);
        tvPolicy.setText(policyHtml);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // The stored count defaults to 0, so the first launch gets 1. It is written back at once,
        // so launches that never reach MainActivity are counted too.
        launchCount = Paper.book().read(AppConstants.LAUNCH_COUNT_KEY, 0) + 1;
        Paper.book().write(AppConstants.LAUNCH_COUNT_KEY, launchCount);
        // The response arrives asynchronously and sets AppConstants.currentAdNetwork, which the
        // interstitial calls below read at the moment they run.
        fetchConfig();
        final Handler handler = new Handler();
        Button btnAccept = findViewById(R.id.btn_accept);
        // This flag exists only after openMainActivity has run on an earlier launch.
        if(Paper.book().exist("Accept"))
        {
            btnAccept.setVisibility(View.GONE);
            tvPolicy.setVisibility(View.GONE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.showInterstitialAd(getApplicationContext(), AppConstants.currentAdNetwork, null, "Splash", null);
                }
            }, 3000);
        }
        // On the first launch, tapping this is the only way forward: the "Splash" ad it requests
        // opens MainActivity when it closes or fails.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitialAd(getApplicationContext(), AppConstants.currentAdNetwork, null, "Splash", null);
            }
        });

        // Both callbacks route the same way. "Setting" finishes the activity that showed the ad,
        // "Splash" continues to MainActivity, and any other parent name starts the intent it
        // passed, from the application context. A failed ad therefore still moves navigation on.
        AdManager.setAdActionListener(new AdManager.AdActionListener() {
            @Override
            public void onAdClosed(Activity activity, String parentName, Intent intent) {
                if(parentName.equals("Setting")) {
                    activity.finish();
                }
                else if(parentName.equals("Splash")) {
                    openMainActivity();
                }
                else {
                    getApplicationContext().startActivity(intent);
                }
            }

            @Override
            public void onAdFailed(Activity activity, String parentName, Intent intent) {
                if(parentName.equals("Setting")) {
                    activity.finish();
                }
                else if(parentName.equals("Splash")) {
                    openMainActivity();
                }
                else {
                    getApplicationContext().startActivity(intent);
                }
            }

            @Override
            public void onAdReady() {
                InterstitialPreloaderSecondary.showSecondaryIfReady();
            }
        });


    }



    /**
     * Shown when the config request fails. "Try again" repeats fetchConfig and "Quit !" closes the
     * splash screen; the dialog layout also hosts a banner ad.
     */
    private void showTimeoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Server timeout...");
        builder.setMessage("Please check your network connection and try again !");
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        LinearLayout llBannerContainer = dialogView.findViewById(R.id.ll_ads_container_exit);

        BannerAdManager.showBanner(llBannerContainer);
        builder.setView(dialogView);
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                fetchConfig();
            }
        });
        builder.setNegativeButton("Quit !", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }


    private void fetchConfig() {

            configServer = RetrofitFactory.create(getApplicationContext(), "https://config-server.example",
                    LastConfigRestServer.class);
            // Sends the package name and version code set in App.onCreate. On success the data
            // goes to applyConfig; on failure the timeout dialog appears, so the request can be
            // repeated any number of times.
            configServer.getConfigApp(AppConstants.packageName, AppConstants.versionCode, new Callback<ConfigResponse>() {
                @Override
                public void success(ConfigResponse configResponse, Response response) {
                    applyConfig(configResponse.data);
                }

                @Override
                public void failure(RetrofitError error) {
                    showTimeoutDialog();
                }
            });
        }



    private void applyConfig(ConfigData configData) {
        // The network name from the server selects one of three branches. A name matching none of
        // them initializes no ad SDK, but the update check below still runs.
        AppConstants.currentAdNetwork=configData.getAds().getNetwork();
        if(AppConstants.currentAdNetwork.equals(AppConstants.NETWORK_ADMOB)) {
            MobileAds.initialize(this, configData.getAds().getAdmobAppId());
        // On every fifth launch (5, 10, 15 and so on; for launch 10, 10 % 5 == 0) the interstitial
        // and rewarded IDs come from VideoPlayerDefaults instead of the server. The banner, native
        // and auto-ads settings keep their earlier values.
        if(launchCount%5==0){applyDefaultAds(configData);}
            else{
            AppConstants.interstitialAdId = configData.getAds().getInterstitialId();
            AppConstants.bannerAdId = configData.getAds().getBannerId();
            AppConstants.rewardedAdId = configData.getAds().getRewardedId();
            AppConstants.nativeAdId = configData.getAds().getNativeId();
            // The auto-ads flag is both saved in Paper and kept in memory.
            Paper.book().write("key_auto_ads", configData.getAds().isAutoAds());
            AppConstants.autoAds=configData.getAds().isAutoAds();
        }
            // Preloading starts only after MobileAds.initialize and the ID assignment above, so
            // every loader sees the IDs chosen for this launch.
            BannerAdManager.preloadBanners(this);
            AdsUtils.preloadBanner();
            InterstitialPreloaderSecondary.loadInterstitialSecondary();
            RewardedAdPreloader.loadRewardedAd();
            InterstitialPreloaderPrimary.loadInterstitialPrimary();
        }
        else if(AppConstants.currentAdNetwork.equals(AppConstants.NETWORK_FACEBOOK)){
            // Only the interstitial and rewarded IDs are taken for this network.
            AppConstants.interstitialAdId = configData.getAds().getInterstitialId();
            AppConstants.rewardedAdId = configData.getAds().getRewardedId();
            AudienceNetworkAds.initialize(this);
        }
        else if(AppConstants.currentAdNetwork.equals(AppConstants.NETWORK_STARTAPP)){
            // On every sixth launch (6, 12, 18 and so on) StartApp is initialized with the
            // alternate app ID, and other launches use the main one. Consent is then recorded as
            // given, with the current time.
            if(launchCount%6==0){ StartAppSDK.init(this, "STARTAPP_APP_ID_ALT", true);}
            else{StartAppSDK.init(this, "STARTAPP_APP_ID", true);}
            StartAppSDK.setUserConsent (this,
                    "pas",
                    System.currentTimeMillis(),
                    true);

        }

        // updateMode must be stored before showUpdateDialog runs, because the dialog reads it to
        // choose its negative button.
        updateMode = configData.getUpdate().getUpdateMode();
        // Only a strictly greater server version shows the dialog: server 12 against installed 11
        // shows it, while an equal 11 does not.
        if (configData.getUpdate().getVersionCode() > AppConstants.versionCode) {
            showUpdateDialog(configData.getUpdate().getPackageName(),
                    configData.getUpdate().getStoreUrl());
        }
    }

    private void applyDefaultAds(ConfigData configData){
        AppConstants.interstitialAdId = VideoPlayerDefaults.DEFAULT_INTERSTITIAL_ID;
        AppConstants.rewardedAdId = VideoPlayerDefaults.DEFAULT_REWARDED_ID;

    }



    /**
     * Opens the store URL with whatever app handles ACTION_VIEW, then finishes the splash screen
     * so that Back does not return to it.
     */
    private void openStore(String packageName, String storeUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        startActivity(intent);
        finish();
    }

    public void showUpdateDialog(final String packageName, final String storeUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update New Version");
        builder.setMessage("You need to update the application for a better experience !");
        // Back presses and outside touches cannot dismiss the dialog, so the user must pick one of
        // its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openStore(packageName, storeUrl);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Optional update: replace "No" with a button that continues into the app
        if (updateMode == 1) {
            // This second negative button replaces the "No" set above, because a dialog holds only
            // one negative button.
            builder.setNegativeButton("SKIP", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openMainActivity();
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openMainActivity() {
        // Writing "Accept" here lets later launches skip the Accept button. Calling finish removes
        // the splash screen from the back stack.
        Paper.book().write("Accept", "Yes");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
