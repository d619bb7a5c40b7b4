/*
 * Keeps media rows in an in-memory SQLite database so the app's content resolver calls on the
 * media authority work in tests. Each call goes straight to the table picked from the URI, with
 * selection and arguments unchanged.
 */
package com.download.vidhot;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The media store of the host: audio rows, and playlist members under .../members.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The column defaults let tests insert only title and _data; such a row counts as music of
        // type audio/mpeg.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, album_id INTEGER,"
                + " mime_type TEXT DEFAULT 'audio/mpeg', is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, audio_id INTEGER, title TEXT, is_music INTEGER DEFAULT 1)");
        return true;
    }

    private static String table(Uri uri) {
        // Every path not ending in /members goes to audio. The playlist id inside a members URI is
        // not stored, so all playlists share one members table.
        return uri.getPath().endsWith("/members") ? "members" : "audio";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
