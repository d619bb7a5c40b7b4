/*
 * Shows one switch that reads and writes the dark_theme boolean in the default shared preferences.
 * Each change recreates the activity so the new value takes effect. Back presses go to
 * AdManager.showInterstitialAd with the "Setting" tag and do not call super.onBackPressed, so
 * leaving the screen depends on that call.
 */
package com.download.vidhot.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.download.vidhot.R;
import com.download.vidhot.ads.AdManager;
import com.download.vidhot.utils.AppConstants;

/**
 * The dark_theme switch. Back leaves through the "Setting" interstitial.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SwitchCompat darkTheme = findViewById(R.id.switch_dark_theme);
        // An unset key reads as false, so the light theme is the default.
        darkTheme.setChecked(preferences.getBoolean("dark_theme", false));
        darkTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // recreated activity already reads the new value.
                preferences.edit().putBoolean("dark_theme", isChecked).apply();
                // Re-created so this screen takes the new theme key at once.
                recreate();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdManager.showInterstitialAd(this, AppConstants.currentAdNetwork, this, "Setting", null);
    }
}
