// Stand-in for the App Theme Engine library (com.afollestad.appthemeengine), which is not served: a small working
// replacement that keeps each key's colours and theme in SharedPreferences named "ate_" + key.
package com.afollestad.appthemeengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

public class Config {

    private static final String KEY_CONFIGURED = "configured";
    private static final String KEY_ACTIVITY_THEME = "activity_theme";
    private static final String KEY_PRIMARY_COLOR = "primary_color";
    private static final String KEY_ACCENT_COLOR = "accent_color";
    private static final String KEY_COLORED_ACTION_BAR = "colored_action_bar";
    private static final String KEY_COLORED_NAV_BAR = "colored_nav_bar";
    private static final String KEY_USING_MATERIAL_DIALOGS = "using_material_dialogs";

    private final Context context;
    private final String key;
    private final SharedPreferences.Editor editor;

    Config(Context context, String key) {
        this.context = context;
        this.key = key;
        this.editor = prefs(context, key).edit();
    }

    private static SharedPreferences prefs(Context context, String key) {
        return context.getSharedPreferences("ate_" + key, Context.MODE_PRIVATE);
    }

    public Config activityTheme(int styleRes) {
        editor.putInt(KEY_ACTIVITY_THEME, styleRes);
        return this;
    }

    public Config primaryColorRes(int colorRes) {
        editor.putInt(KEY_PRIMARY_COLOR, ContextCompat.getColor(context, colorRes));
        return this;
    }

    public Config accentColorRes(int colorRes) {
        editor.putInt(KEY_ACCENT_COLOR, ContextCompat.getColor(context, colorRes));
        return this;
    }

    public Config coloredActionBar(boolean colored) {
        editor.putBoolean(KEY_COLORED_ACTION_BAR, colored);
        return this;
    }

    public Config coloredNavigationBar(boolean colored) {
        editor.putBoolean(KEY_COLORED_NAV_BAR, colored);
        return this;
    }

    /**
     * In this stub the flag is only stored and nothing here reads it, whereas the library uses it
     * to apply the theme colours to Material Dialogs.
     */
    public Config usingMaterialDialogs(boolean using) {
        editor.putBoolean(KEY_USING_MATERIAL_DIALOGS, using);
        return this;
    }

    public boolean isConfigured() {
        return prefs(context, key).getBoolean(KEY_CONFIGURED, false);
    }

    public void commit() {
        editor.putBoolean(KEY_CONFIGURED, true);
        editor.commit();
    }

    /**
     * With no stored value this stub returns 0, a fully transparent colour, unlike the library,
     * which falls back to the theme's colorPrimary.
     */
    public static int primaryColor(Context context, String key) {
        return prefs(context, key).getInt(KEY_PRIMARY_COLOR, 0);
    }

    public static int accentColor(Context context, String key) {
        return prefs(context, key).getInt(KEY_ACCENT_COLOR, 0);
    }

    public static int activityTheme(Context context, String key) {
        return prefs(context, key).getInt(KEY_ACTIVITY_THEME, 0);
    }

    public static boolean coloredActionBar(Context context, String key) {
        return prefs(context, key).getBoolean(KEY_COLORED_ACTION_BAR, true);
    }

    public static boolean coloredNavigationBar(Context context, String key) {
        return prefs(context, key).getBoolean(KEY_COLORED_NAV_BAR, false);
    }
}
