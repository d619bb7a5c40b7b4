/*
 * Tests static helpers of MusicUtils one by one: formatting, sharing a track found through the
 * media provider, counting and removing playlist members, clearing the session and history stores,
 * and recording play time.
 */
package com.download.vidhot;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.download.vidhot.provider.PlaybackHistoryStore;
import com.download.vidhot.provider.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.download.vidhot.utils.MusicUtils.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pairs alternate column name and value, and each value is stored as its text. SQLite column
     * affinity turns numeric text such as "0" back into an integer in INTEGER columns.
     */
    private long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1].toString());
        }
        return ContentUris.parseId(app.getContentResolver().insert(uri, values));
    }

    @Test
    public void formatting() {
        // The input is in seconds: 125 is 2 min 5 s, and 3725 is 1 h 2 min 5 s, which adds the
        // hour part.
        assertEquals("2:05", formatDuration(app, 125));
        assertEquals("1:02:05", formatDuration(app, 3725));
        assertEquals("a • b", formatTwoStrings(app, "a", "b"));
        // Red gets white as its contrast colour, and mid grey 0xFF808080 gets black.
        assertEquals(Color.WHITE, getContrastColor(Color.RED));
        assertEquals(Color.BLACK, getContrastColor(0xFF808080));
        // true must give an address without colons, so IPv4; false must give one without a % zone
        // suffix.
        assertFalse(getIpAddress(true).contains(":"));
        assertFalse(getIpAddress(false).contains("%"));
        assertEquals(GroupType.Playlist, GroupType.fromId(3));
        // 3 maps to Playlist; an id with no GroupType, such as 4, throws.
        assertThrows(IllegalArgumentException.class, () -> GroupType.fromId(4));
    }

    @Test
    public void shareTrackSendsItsFile() {
        Device.install();
        long id = insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", "A", "_data", "/music/a.mp3");
        shareTrack(Robolectric.buildActivity(Activity.class).setup().get(), id);
        // The started intent is a chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is the row's _data path parsed as a Uri, not a content URI.
        assertEquals(Uri.parse("/music/a.mp3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // An id with no row gives null.
        assertNull(getTrackUri(app, id + 1));
    }

    @Test
    public void playlistMembers() {
        Device.install();
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", 7);
        insert(members, "audio_id", 1, "title", "One");
        insert(members, "audio_id", 1, "title", "One");
        insert(members, "audio_id", 2, "title", "");
        insert(members, "audio_id", 3, "title", "Ring", "is_music", 0);
        insert(members, "audio_id", 4, "title", "Four");
        // The counts fit counting only music rows with a non-empty title. One, One and Four make
        // 3, and removing audio 1 leaves only Four.
        assertEquals(3, getPlaylistMemberCount(app, 7));
        removeFromPlaylist(app, 1, 7);
        assertEquals(1, getPlaylistMemberCount(app, 7));
    }

    @Test
    public void storesAndPlayTime() {
        SessionStore.getInstance(app).saveQueue(new long[]{1, 2});
        PlaybackHistoryStore.getInstance(app).addSongId(1);
        clearSessionData(app);
        clearPlaybackHistory(app);
        assertEquals(0, DatabaseUtils.queryNumEntries(SessionStore.getInstance(app).getReadableDatabase(), "queue")
                + DatabaseUtils.queryNumEntries(PlaybackHistoryStore.getInstance(app).getReadableDatabase(), "history"));
        long before = System.currentTimeMillis();
        recordPlayTime(app);
        // recordPlayTime stores the current time under timestamp, so the stored value is at least
        // the time read just before.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("timestamp", 0) >= before);
    }
}
