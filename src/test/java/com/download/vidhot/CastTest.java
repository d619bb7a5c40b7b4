/*
 * Exercises casting from MainActivity. A song file is registered in MediaStore, and the cast menu
 * item starts a session. CastServer must serve that song's bytes by MediaStore id over loopback
 * until the session ends.
 */
package com.download.vidhot;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;

import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.cast.CastServer;
import com.google.android.gms.cast.framework.CastContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    private static HttpURLConnection get(String path) throws Exception {
        // Opening the connection sends nothing; the request goes out on getInputStream or
        // getResponseCode.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + CastServer.PORT + path).openConnection();
    }

    @Test
    public void castButtonServesSongsUntilSessionEnds() throws Exception {
        Device.install();
        File song = File.createTempFile("song", ".mp3");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(song.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put("_data", song.getPath());
        values.put("mime_type", "audio/mpeg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id parsed from the returned URI is the one the server looks up.
        long id = ContentUris.parseId(main.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        assertNotNull(main.getCastSession());
        assertArrayEquals(bytes, get("/song?id=" + id).getInputStream().readAllBytes());
        // An id with no MediaStore row is answered with 404.
        assertEquals(404, get("/song?id=999").getResponseCode());

        CastContext.getSharedInstance(main).getSessionManager().endCurrentSession(true);
        assertNull(main.getCastSession());
        // Ending the session clears getCastSession and stops the server, so the connection to its
        // port is refused.
        assertThrows(ConnectException.class, () -> get("/song?id=" + id).getResponseCode());
    }
}
