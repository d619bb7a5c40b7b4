/*
 * Holds fallback ad unit ids and reads a video file's length as display text.
 */
package com.download.vidhot.videoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.download.vidhot.utils.MusicUtils;

public class VideoPlayerDefaults {

    // Ad ids used instead of the config's on every fifth launch.
    public static final String DEFAULT_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/1111111111";
    public static final String DEFAULT_REWARDED_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/2222222222";

    /**
     * The video's length as MusicUtils.formatDuration shows it, or "" for a file that can't be
     * read.
     */
    public static String getDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The metadata is in milliseconds and integer division drops the remainder, so 95500
            // ms is shown as 95 seconds. A missing duration makes parseLong throw
            // NumberFormatException, which the catch below handles.
            long millis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return MusicUtils.formatDuration(context, millis / 1000);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                // release runs on every path so the retriever's native resources are freed, and
                // its own exceptions are ignored so they cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
