/*
 * Checks what App does at start and how the theme flows through the screens. App must configure
 * the four AppThemeEngine keys, record version data and an app_open analytics event, and keep
 * stored theme colours on a restart. The image loader must refuse offline loads, the dark-theme
 * switch must reach both SettingsActivity and MainActivity, and back on settings must finish the
 * screen.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.Config;
import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.activities.SettingsActivity;
import com.download.vidhot.utils.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String[] KEYS = {"light_theme", "dark_theme", "light_theme_notoolbar", "dark_theme_notoolbar"};
    /**
     * Robolectric has already created the App and run its onCreate before each test, so the tests
     * read its effects directly.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void startConfiguresThemesAndLogsAppOpen() {
        for (String key : KEYS) {
            assertTrue(key, ATE.config(app, key).isConfigured());
        }
        assertEquals(1, AppConstants.versionCode);
        assertEquals("com.download.vidhot", AppConstants.packageName);
        String open = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(open, open.startsWith("app_open ") && open.contains("package_name=com.download.vidhot")
                && open.contains("version_code=1"));
    }

    @Test
    public void secondStartKeepsStoredThemes() {
        for (String key : KEYS) {
            // commit writes synchronously, so the colour is stored before onCreate runs again; a
            // start that reconfigured the themes would replace the 7.
            app.getSharedPreferences("ate_" + key, 0).edit().putInt("primary_color", 7).commit();
        }
        app.onCreate();
        for (String key : KEYS) {
            assertEquals(key, 7, Config.primaryColor(app, key));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own runtime class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void offlineImageLoadIsRefused() throws Exception {
        ImageDownloader downloader = (ImageDownloader) field(field(ImageLoader.getInstance(), "configuration"), "downloader");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            // An actual connection attempt would fail with a subclass such as ConnectException, so
            // requiring exactly IOException shows the downloader refused before connecting.
            downloader.getStream("http://127.0.0.1:1/a.png", null);
            fail();
        } catch (IOException e) {
            assertEquals(IOException.class, e.getClass());
        }
    }

    @Test
    public void darkThemeSwitchReachesSettingsAndMain() throws Exception {
        Device.install();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.pass(300);
        // With no dark_theme preference stored, the main screen uses AppThemeLight.
        assertEquals(R.style.AppThemeLight, (int) shadowOf(main).callGetThemeResId());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        settings.get().findViewById(R.id.switch_dark_theme).performClick();
        // After the switch click and a short pass, the preference is true and the settings screen
        // itself reports AppThemeDark.
        Device.pass(100);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("dark_theme", false));
        assertEquals(R.style.AppThemeDark, (int) shadowOf(settings.get()).callGetThemeResId());

        // A freshly built MainActivity reads the stored preference and starts dark.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.style.AppThemeDark, (int) shadowOf(main).callGetThemeResId());
    }

    @Test
    public void backOnSettingsLeavesThroughSettingAd() throws Exception {
        // SplashActivity runs first; the settings screen must then be finishing within 100 ms of
        // back.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.onBackPressed();
        Device.pass(100);
        assertTrue(settings.isFinishing());
    }
}
