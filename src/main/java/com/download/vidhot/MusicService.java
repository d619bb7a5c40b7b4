/*
 * A bound service owns one MediaPlayer and a queue of media store audio ids, and the IMusicService
 * binder controls them. open, removeTrack and track completion all lead into playAt. playAt looks
 * up the title and file path for one queue entry, starts it, and broadcasts the change. Every
 * queue change is saved to SessionStore, and every track that starts is added to
 * PlaybackHistoryStore. The shared state is queue, position and trackName, which the binder
 * methods read and write directly. The player exists from onCreate until onDestroy.
 */
package com.download.vidhot;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;

import com.download.vidhot.provider.PlaybackHistoryStore;
import com.download.vidhot.provider.SessionStore;

import java.util.Arrays;

/**
 * Plays a queue of media store audio ids and announces each change with the actions that
 * MainActivity registers.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * MainActivity repeats these action strings as literals in its filter and receiver, so a
     * change here must be made there too.
     */
    public static final String PLAYSTATE_CHANGED = "com.exampledev.timber.playstatechanged";
    public static final String META_CHANGED = "com.exampledev.timber.metachanged";
    public static final String REFRESH = "com.exampledev.timber.refresh";
    public static final String QUEUE_CHANGED = "com.exampledev.timber.playlistchanged";
    public static final String TRACK_ERROR = "com.exampledev.timber.trackerror";

    private MediaPlayer player;
    /**
     * Starts empty with position -1, which means no track is loaded. position indexes queue only
     * while it is 0 or more.
     */
    private long[] queue = new long[0];
    private int position = -1;
    private String trackName;

    private final IMusicService.Stub binder = new IMusicService.Stub() {
        @Override
        public void open(long[] list, int position) {
            // Cloned so that later writes to the caller's array leave the queue unchanged.
            queue = list.clone();
            SessionStore.getInstance(MusicService.this).saveQueue(queue);
            sendBroadcast(new Intent(QUEUE_CHANGED));
            // An out-of-range position, as with an empty list, stops playback and clears the
            // title.
            playAt(position);
        }

        @Override
        public void play() {
            // After playAt stops, position is -1 and the player has been reset with no source, so
            // play does nothing until open is called.
            if (position >= 0 && !player.isPlaying()) {
                player.start();
                sendBroadcast(new Intent(PLAYSTATE_CHANGED));
            }
        }

        @Override
        public void pause() {
            if (player.isPlaying()) {
                player.pause();
                sendBroadcast(new Intent(PLAYSTATE_CHANGED));
            }
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public String getTrackName() {
            return trackName;
        }

        @Override
        public int getAudioSessionId() {
            return player.getAudioSessionId();
        }

        /**
         * Takes every copy of the track out of the queue; the current one stops and the next
         * plays.
         */
        @Override
        public int removeTrack(long id) {
            // Example: queue [5, 7, 5, 9] at position 2 and removing id 5. kept becomes [7, 9] and
            // before is 1 (index 0). Since the current id was removed, playAt(1) plays 9, the
            // track that followed.
            long current = position >= 0 ? queue[position] : -1;
            long[] kept = new long[queue.length];
            int count = 0;
            int before = 0;
            for (int i = 0; i < queue.length; i++) {
                if (queue[i] != id) {
                    kept[count++] = queue[i];
                } else if (i < position) {
                    before++;
                }
            }
            // When nothing matches, the queue, the saved session and the broadcasts are all left
            // as they were.
            int removed = queue.length - count;
            if (removed > 0) {
                queue = Arrays.copyOf(kept, count);
                SessionStore.getInstance(MusicService.this).saveQueue(queue);
                sendBroadcast(new Intent(QUEUE_CHANGED));
                if (current == id) {
                    playAt(position - before);
                } else {
                    // The current track stays; its index shifts down by the number of removed
                    // entries that came before it.
                    position -= before;
                }
            }
            return removed;
        }

        @Override
        public void refresh() {
            sendBroadcast(new Intent(REFRESH));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After the last track, position + 1 equals queue.length, so playAt stops playback.
        playAt(position + 1);
    }

    /**
     * Past the end of the queue playback stops. A track that can't be played is announced and
     * skipped.
     */
    private void playAt(int index) {
        // reset puts the player back to idle, which setDataSource needs before a new track is set.
        player.reset();
        if (index < 0 || index >= queue.length) {
            position = -1;
            trackName = null;
            sendBroadcast(new Intent(META_CHANGED));
            return;
        }
        // Set before the lookup, so a failed track skips on from this index and completion
        // continues from it.
        position = index;
        String path = null;
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(queue[index])}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // If no row matches, trackName keeps its earlier value and path stays null.
                trackName = cursor.getString(0);
                path = cursor.getString(1);
            }
            cursor.close();
        }
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any exception from setting, preparing or starting the source announces the error
            // with the title, then tries the next index. Past the end, playback stops.
            sendBroadcast(new Intent(TRACK_ERROR).putExtra("trackname", trackName));
            playAt(index + 1);
            return;
        }
        // History is recorded only for tracks that actually started.
        PlaybackHistoryStore.getInstance(this).addSongId(queue[index]);
        sendBroadcast(new Intent(META_CHANGED));
        sendBroadcast(new Intent(PLAYSTATE_CHANGED));
    }
}
