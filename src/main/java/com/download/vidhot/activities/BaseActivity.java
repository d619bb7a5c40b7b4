package com.download.vidhot.activities;

import android.media.AudioManager;
import android.os.Bundle;

import com.afollestad.appthemeengine.ATEActivity;
import com.download.vidhot.utils.ThemeUtils;

/**
 * Base for screens that share the theme key and the music volume stream with MainActivity.
 */
public class BaseActivity extends ATEActivity {

    @Override
    public String getATEKey() {
        return ThemeUtils.getAteKey(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys control music playback in every subclass.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
