package com.download.vidhot;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.afollestad.appthemeengine.a_2;
import com.crashlytics.android.Crashlytics;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.c.c_2;
import com.download.vidhot.analytics.AnalyticsInitializer;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.utils.NetworkStatus;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import java.io.IOException;
import java.io.InputStream;

public class App extends android.support.d.b_2 {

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
        Paper.init(getApplicationContext());
        // Get version name and code of installed app.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            AppConstants.versionCode = pInfo.versionCode;
            AppConstants.packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        e_2 config = new e_2.a_2(this)
                .a(new com.d.a.b.d.a_2(this) {
                    NetworkStatus networkStatus = NetworkStatus.of(App.this);
                    // Refuse to load images while offline
                    @Override
                    protected InputStream a_(String imageUri, Object extra) throws IOException {
                        if (!networkStatus.isOnline()) {
                            throw new IOException();
                        }
                        return super.a_(imageUri, extra);
                    }
                })
                .a();
        d_2.a().a(config);
        c_2.b(false);
        c_2.a();
        c_2.a(false);

        AnalyticsInitializer.init(this);

        // theme engine
        if (!a_2.a(this, "light_theme").a())
            a_2.a(this, "light_theme")
                    .a(R.style.AppThemeLight)
                    .c(R.color.colorPrimaryLightDefault)
                    .f(R.color.colorAccentLightDefault)
                    .c(false)
                    .d(true)
                    .b();
        if (!a_2.a(this, "dark_theme").a())
            a_2.a(this, "dark_theme")
                    .a(R.style.AppThemeDark)
                    .c(R.color.colorPrimaryDarkDefault)
                    .f(R.color.colorAccentDarkDefault)
                    .c(false)
                    .d(true)
                    .b();
        if (!a_2.a(this, "light_theme_notoolbar").a())
            a_2.a(this, "light_theme_notoolbar")
                    .a(R.style.AppThemeLight)
                    .b(false)
                    .c(R.color.colorPrimaryLightDefault)
                    .f(R.color.colorAccentLightDefault)
                    .c(false)
                    .d(true)
                    .b();
        if (!a_2.a(this, "dark_theme_notoolbar").a())
            a_2.a(this, "dark_theme_notoolbar")
                    .a(R.style.AppThemeDark)
                    .b(false)
                    .c(R.color.colorPrimaryDarkDefault)
                    .f(R.color.colorAccentDarkDefault)
                    .c(true)
                    .d(true)
                    .b();
    }
}
