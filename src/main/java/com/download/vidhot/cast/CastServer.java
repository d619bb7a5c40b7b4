package com.download.vidhot.cast;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.download.vidhot.utils.MusicUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves /song?id=N (the track's audio file) and /albumart?id=N (its album art) to a cast device.
 * An unknown id gets 404.
 */
public class CastServer extends NanoHTTPD {

    public static final int PORT = 8080;

    private final Context context;

    public CastServer(Context context) {
        super(PORT);
        // The application context is kept, so the server never holds the activity that created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response serve(IHTTPSession session) {
        // A missing id becomes the text "null" in the lookup below, and the request ends in 404.
        String id = session.getParms().get("id");
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.ALBUM_ID},
                MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(id)}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                if ("/song".equals(session.getUri())) {
                    File file = new File(cursor.getString(0));
                    // The cursor is closed in finally after this response is built. The file
                    // stream was opened separately, so it stays open for NanoHTTPD to send, with
                    // the length taken from the file.
                    return newFixedLengthResponse(Response.Status.OK, cursor.getString(1), new FileInputStream(file), file.length());
                }
                if ("/albumart".equals(session.getUri())) {
                    InputStream art = context.getContentResolver().openInputStream(MusicUtils.getAlbumArtUri(cursor.getLong(2)));
                    // Chunked, because the art's length is not known before reading. The type is
                    // always sent as image/jpeg.
                    return newChunkedResponse(Response.Status.OK, "image/jpeg", art);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }
}
