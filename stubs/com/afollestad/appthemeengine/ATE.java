// Stand-in for the App Theme Engine library (com.afollestad.appthemeengine), which is not served: a small working
// replacement that keeps each key's colours and theme in SharedPreferences named "ate_" + key.
package com.afollestad.appthemeengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

public class ATE {

    public static Config config(Context context, String key) {
        return new Config(context, key);
    }

    public static void apply(Fragment fragment, String key) {
        View root = fragment.getView();
        Context context = fragment.getActivity();
        if (root == null || context == null || !config(context, key).isConfigured()) {
            return;
        }
        // Here only the first Toolbar found is themed, by its background colour, whereas the App
        // Theme Engine's apply themes views throughout the fragment's tree.
        Toolbar toolbar = findToolbar(root);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Config.primaryColor(context, key));
        }
    }

    public static void applyMenu(Activity activity, String key, Menu menu) {
        if (menu == null || !config(activity, key).isConfigured()) {
            return;
        }
        int accent = Config.accentColor(activity, key);
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(accent, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
