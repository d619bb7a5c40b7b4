/*
 * Picks the AppThemeEngine key from the dark_theme preference, and paints an activity's action bar
 * and status bar with a given colour.
 */
package com.download.vidhot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.appthemeengine.Config;

public class ThemeUtils {

    /**
     * A missing dark_theme preference counts as false, so the light_theme key applies.
     */
    public static String getAteKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dark_theme", false)
                ? "dark_theme" : "light_theme";
    }

    /**
     * The action bar takes the colour only when the key colours it; the status bar always does.
     */
    public static void applyColor(Activity activity, String key, int color) {
        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null && Config.coloredActionBar(activity, key)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
        // setStatusBarColor exists only from Lollipop on, so below that level the status bar is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
