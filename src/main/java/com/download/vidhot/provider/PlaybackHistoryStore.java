/*
 * Keeps a play log in an SQLite table. Each addSongId appends a row holding the track id and the
 * current time in milliseconds. Rows can be removed for one track or all at once. Every caller
 * shares one helper per application context, obtained through getInstance.
 */
package com.download.vidhot.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every track the music service plays, with the time it started.
 */
public class PlaybackHistoryStore extends SQLiteOpenHelper {

    private static PlaybackHistoryStore instance;

    private final Context context;

    private PlaybackHistoryStore(Context context) {
        super(context, "playback_history.db", null, 1);
        this.context = context;
    }

    public static synchronized PlaybackHistoryStore getInstance(Context context) {
        // The cached helper is replaced when the caller's application context differs, and only
        // the application context is stored, never an activity.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PlaybackHistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or uniqueness, so playing a track twice gives two rows.
        db.execSQL("CREATE TABLE history (track_id INTEGER NOT NULL, played_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addSongId(long trackId) {
        ContentValues values = new ContentValues();
        values.put("track_id", trackId);
        values.put("played_at", System.currentTimeMillis());
        getWritableDatabase().insert("history", null, values);
    }

    public void removeItem(long trackId) {
        // Removes every row for the track, not only its most recent play.
        getWritableDatabase().delete("history", "track_id = ?", new String[]{String.valueOf(trackId)});
    }

    public void clear() {
        getWritableDatabase().delete("history", null, null);
    }
}
