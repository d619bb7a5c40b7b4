/*
 * Sets up process-wide services once when the application process starts: crash reporting, the
 * Paper key-value store, the installed version code and package name in AppConstants, an image
 * loader that refuses network fetches while offline, analytics, and four named theme-engine
 * configurations. The static instance and the AppConstants values written here are read later by
 * other classes; SplashActivity, for example, sends the version code and package name to the
 * config server, so onCreate must have run before they are used.
 */
package com.download.vidhot;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.afollestad.appthemeengine.ATE;
import com.crashlytics.android.Crashlytics;
import com.download.vidhot.analytics.AnalyticsInitializer;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.utils.NetworkStatus;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import java.io.IOException;
import java.io.InputStream;

public class App extends android.support.multidex.MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static App instance;

    public static synchronized App getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Initialize third party frameworks
        // Crashlytics
        Fabric.with(this, new Crashlytics());
        // Paper must be initialized before any Paper.book() call, such as the launch counter and
        // "Accept" flag read in SplashActivity.
        Paper.init(getApplicationContext());
        // Get version code and package name of installed app.
        try {
            // Flag 0 asks for no extra package details, since only versionCode and packageName are
            // needed. If the lookup fails, the stack trace is printed and AppConstants keeps
            // whatever values it already held.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConstants.versionCode = pInfo.versionCode;
            AppConstants.packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    // Created once per downloader, so every image request checks the same
                    // NetworkStatus object.
                    NetworkStatus networkStatus = NetworkStatus.getInstance(App.this);
                    // Refuse to load images while offline
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Throwing here makes the image loader treat the request as a failed
                        // download instead of trying the network.
                        if (!networkStatus.isOnline()) {
                            throw new IOException();
                        }
                        return super.getStreamFromNetwork(imageUri, extra);
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
        // All three logging switches are turned off, so the image loader writes neither debug nor
        // regular logs.
        L.writeDebugLogs(false);
        L.disableLogging();
        L.writeLogs(false);

        AnalyticsInitializer.init(this);

        // theme engine
        if (!ATE.config(this, "light_theme").isConfigured())
            ATE.config(this, "light_theme")
                    .activityTheme(R.style.AppThemeLight)
                    .primaryColorRes(R.color.colorPrimaryLightDefault)
                    .accentColorRes(R.color.colorAccentLightDefault)
                    .coloredNavigationBar(false)
                    .usingMaterialDialogs(true)
                    .commit();
        // Like the light theme above, each key is written only if it has not been configured
        // before, so values stored on an earlier start are not overwritten. The notoolbar variants
        // also turn off the colored action bar, and only the dark notoolbar one colors the
        // navigation bar.
        if (!ATE.config(this, "dark_theme").isConfigured())
            ATE.config(this, "dark_theme")
                    .activityTheme(R.style.AppThemeDark)
                    .primaryColorRes(R.color.colorPrimaryDarkDefault)
                    .accentColorRes(R.color.colorAccentDarkDefault)
                    .coloredNavigationBar(false)
                    .usingMaterialDialogs(true)
                    .commit();
        if (!ATE.config(this, "light_theme_notoolbar").isConfigured())
            ATE.config(this, "light_theme_notoolbar")
                    .activityTheme(R.style.AppThemeLight)
                    .coloredActionBar(false)
                    .primaryColorRes(R.color.colorPrimaryLightDefault)
                    .accentColorRes(R.color.colorAccentLightDefault)
                    .coloredNavigationBar(false)
                    .usingMaterialDialogs(true)
                    .commit();
        if (!ATE.config(this, "dark_theme_notoolbar").isConfigured())
            ATE.config(this, "dark_theme_notoolbar")
                    .activityTheme(R.style.AppThemeDark)
                    .coloredActionBar(false)
                    .primaryColorRes(R.color.colorPrimaryDarkDefault)
                    .accentColorRes(R.color.colorAccentDarkDefault)
                    .coloredNavigationBar(true)
                    .usingMaterialDialogs(true)
                    .commit();
    }
}
