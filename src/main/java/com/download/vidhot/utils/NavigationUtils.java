/*
 * Starts the settings screen or the equalizer from the given activity.
 */
package com.download.vidhot.utils;

import android.app.Activity;
import android.content.Intent;

import com.download.vidhot.activities.SettingsActivity;

public class NavigationUtils {

    public static void navigateToSettings(Activity context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * The menu offers this only when MusicUtils.hasEqualizerPanel is true.
     */
    public static void navigateToEqualizer(Activity context) {
        // startActivity throws ActivityNotFoundException when no activity handles the intent.
        context.startActivity(MusicUtils.createEqualizerIntent());
    }
}
