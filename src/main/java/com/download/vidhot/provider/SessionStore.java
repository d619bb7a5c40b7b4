/*
 * Stores the playback queue in SQLite as (position, track_id) rows. saveQueue replaces the whole
 * table in one step, while items can be removed by track id or all at once. A single helper per
 * application context is shared through getInstance, which swaps it when the application context
 * changes.
 */
package com.download.vidhot.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The music service's queue, in play order.
 */
public class SessionStore extends SQLiteOpenHelper {

    private static SessionStore instance;

    private final Context context;

    private SessionStore(Context context) {
        super(context, "session.db", null, 1);
        this.context = context;
    }

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SessionStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE queue (position INTEGER NOT NULL, track_id INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveQueue(long[] queue) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts run in one transaction. If anything throws part way,
        // endTransaction runs without setTransactionSuccessful, the changes are discarded, and the
        // earlier queue stays intact.
        db.beginTransaction();
        try {
            db.delete("queue", null, null);
            for (int i = 0; i < queue.length; i++) {
                ContentValues values = new ContentValues();
                // Positions are array indexes, so {42, 7, 42} becomes rows (0,42), (1,7), (2,42);
                // duplicates are kept, and an empty array leaves the table empty.
                values.put("position", i);
                values.put("track_id", queue[i]);
                db.insert("queue", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeItem(long trackId) {
        // Deleting by track id removes every occurrence and leaves gaps in position: in the
        // example above, removing 42 leaves only (1,7).
        getWritableDatabase().delete("queue", "track_id = ?", new String[]{String.valueOf(trackId)});
    }

    public void clear() {
        getWritableDatabase().delete("queue", null, null);
    }
}
