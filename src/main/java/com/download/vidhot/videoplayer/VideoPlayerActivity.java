/*
 * Reads a DownloadedVideo from the launching intent, shows its title, and plays its file in a
 * VideoView with standard media controls.
 */
package com.download.vidhot.videoplayer;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.download.vidhot.R;
import com.download.vidhot.activities.BaseActivity;

/**
 * Plays the DownloadedVideo given as key_data_videos.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        DownloadedVideo video = (DownloadedVideo) getIntent().getSerializableExtra("key_data_videos");
        ((TextView) findViewById(R.id.video_title)).setText(video.getTitle());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(video.getPath());
        // start may follow setVideoPath at once, because VideoView begins playback when the media
        // is prepared.
        videoView.start();
    }
}
