package com.download.vidhot.activities;

import android.os.Bundle;

import com.download.vidhot.R;
import com.download.vidhot.videoplayer.FragmentVideos;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The screen after the splash: the downloaded videos above, the quick controls in the panel.
 */
public class MainActivity extends MainActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentVideos()).commit();
        }
        new LoadQuickControlsTask().execute("");
        attachPanelListener((SlidingUpPanelLayout) findViewById(R.id.sliding_layout));
    }
}
