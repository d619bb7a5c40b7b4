/*
 * Static helpers built around the Android media store and the app's player. They query and delete
 * audio rows, playlist members and files, build album art and share URIs, format durations and
 * plural strings, and open an equalizer panel tied to MusicPlayer's audio session. Track deletion
 * runs in a fixed order: it drops each id from MusicPlayer, SessionStore and PlaybackHistoryStore,
 * deletes the media store rows, deletes the files, then notifies content observers and refreshes
 * the player. Other members read network interface addresses, pick black or white for a background
 * color, and map enum ids for smart playlists and grouping types.
 */
package com.download.vidhot.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.download.vidhot.MusicPlayer;
import com.download.vidhot.R;
import com.download.vidhot.provider.PlaybackHistoryStore;
import com.download.vidhot.provider.SessionStore;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Helpers for media store tracks and playlists, playback stores and device addresses.
 */
public class MusicUtils {

    /**
     * Each isX check compares the running SDK level with one release constant, so it is true on
     * that release and on every later one.
     */
    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Appends albumId to the external album art content URI, so id 12 gives a URI ending in
     * albumart/12; no query is made here.
     */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Fills the two-argument combine_two_strings resource with textOne first and textTwo second.
     */
    public static final String formatTwoStrings(Context context, String textOne, String textTwo) {
        final Resources res = context.getResources();
        return String.format(res.getString(R.string.combine_two_strings), textOne, textTwo);
    }

    /**
     * Passes value twice: once as the quantity that picks the plural form and once as the format
     * argument, so the count appears in the text.
     */
    public static final String getPluralString(final Context context, int id, int value) {
        return context.getResources().getQuantityString(id, value, value);
    }

    /**
     * Splits total seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5 and
     * picks the long format, while 125 gives 0, 2 and 5 and picks the short one; all three values
     * are passed to either format.
     */
    public static final String formatDuration(final Context context, final long secs) {
        long hours = secs / 3600;
        long remainder = secs % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        Resources r = context.getResources();
        String duration = r.getString(hours == 0 ? R.string.durationformatshort
                : R.string.durationformatlong);
        return String.format(duration, hours, minutes, seconds);
    }

    /**
     * Counts the members of playlist id that are flagged as music and have a non-empty title; the
     * count stays 0 when the query returns null or no rows.
     */
    public static final int getPlaylistMemberCount(final Context context, final long id) {
        final String[] projection = new String[]{
                MediaStore.Audio.Playlists.Members._ID
        };
        final String check = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                MediaStore.Audio.Media.TITLE + " != ''";
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
        final Cursor cursor = context.getContentResolver().query(uri, projection, check, null, null);
        int cursorCount = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursorCount = cursor.getCount();
            }
            // The cursor is closed whether or not it had rows, since the count has already been
            // copied out.
            cursor.close();
        }
        return cursorCount;
    }

    /**
     * True when at least one activity resolves the equalizer intent with the default category, so
     * callers can check before starting createEqualizerIntent.
     */
    public static boolean hasEqualizerPanel(Activity activity) {
        Intent effects = createEqualizerIntent();
        return activity.getPackageManager().resolveActivity(
                effects, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Asks for the system audio effect panel and attaches MusicPlayer's current audio session id,
     * so the panel acts on that session.
     */
    public static Intent createEqualizerIntent() {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayer.getAudioSessionId());
        return intent;
    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114 for brightness, then inverts the
     * result. Pure blue gives darkness 1 - 29.07/255 ≈ 0.886, so white; yellow (255,255,0) gives
     * about 0.114, so black. Exactly 0.5 picks white.
     */
    public static int getContrastColor(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5 ? Color.WHITE : Color.BLACK;
    }

    /**
     * Deletes every member row of playlistId whose audio id equals id, passed as a bound argument;
     * the track row and its file are left in place.
     */
    public static void removeFromPlaylist(Context context, long id, long playlistId) {
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        final String whereClause = MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ? ";
        final String[] whereArgs = {Long.toString(id)};
        context.getContentResolver().delete(uri, whereClause, whereArgs);
    }

    /**
     * Built-in playlists, each with a negative id and a title string resource.
     */
    public enum SmartPlaylist {

        LastAdded(-1L, R.string.playlist_last_added),
        RecentlyPlayed(-2L, R.string.playlist_recently_played),
        TopTracks(-3L, R.string.playlist_top_tracks);

        public long id;

        public int titleRes;

        SmartPlaylist(long id, int titleRes) {

            this.id = id;

            this.titleRes = titleRes;
        }
    }

    public static void clearSessionData(Context context) {
        SessionStore.getInstance(context).clear();
    }

    public static void clearPlaybackHistory(Context context) {
        PlaybackHistoryStore.getInstance(context).clear();
    }

    /**
     * Stores the current wall-clock time in milliseconds through the NetworkStatus instance
     * obtained for this context.
     */
    public static void recordPlayTime(Context context) {
        NetworkStatus.getInstance(context).setTimestamp(System.currentTimeMillis());
    }


    /**
     * Delete runs deleteTracks on all trackIds and then reports positionRemove as removed to the
     * adapter; Cancel only dismisses. The adapter's own data list is not changed here.
     */
    public static void showDeleteDialog(final Context context, String trackName, final long[] trackIds,
                                        final RecyclerView.Adapter adapter, final int positionRemove) {
        new MaterialDialog.Builder(context)
                .title("Delete song?")
                .content("Are you sure you want to delete " + trackName + " ?")
                .positiveText("Delete")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        MusicUtils.deleteTracks(context, trackIds);
                        adapter.notifyItemRemoved(positionRemove);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * @param trackIds A list of track IDs to delete.
     */
    public static void deleteTracks(Context context, long[] trackIds) {
        final String[] projection = new String[]{
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID
        };
        // Builds an IN list from the raw ids, so {5, 9} becomes _id IN (5,9); the same string
        // serves both the query and the delete.
        final StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.Media._ID + " IN (");
        for (int i = 0; i < trackIds.length; i++) {
            selection.append(trackIds[i]);
            if (i < trackIds.length - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        final Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                selection.toString(), null, null);
        // When the query returns null, nothing is removed from the player, stores, database or
        // disk, but the toast, notify and refresh below still run.
        if (c != null) {
            // Step 1: Remove the selected tracks from the player and the stores
            c.moveToFirst();
            // Only ids the query actually found reach the player and stores; column 0 is _ID.
            while (!c.isAfterLast()) {
                final long id = c.getLong(0);
                MusicPlayer.removeTrack(id);
                SessionStore.getInstance(context).removeItem(id);
                PlaybackHistoryStore.getInstance(context).removeItem(id);
                c.moveToNext();
            }

            // Step 2: Remove selected tracks from the database
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection.toString(),
                    null);

            // Step 3: Remove files from card
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Column 1 is DATA, the file path, read from the cursor that was filled before the
                // rows were deleted.
                final String name = c.getString(1);
                final File f = new File(name);
                try {
                    // File.delete can throw a security exception
                    if (!f.delete()) {
                        Log.e("MusicUtils", "Failed to delete file " + name);
                    }
                    c.moveToNext();
                } catch (SecurityException ex) {
                    c.moveToNext();
                }
            }
            c.close();
        }
        // The count shown is trackIds.length, the number of ids requested.
        Toast.makeText(context,
                getPluralString(context, R.plurals.NNNtracksdeleted, trackIds.length),
                Toast.LENGTH_SHORT).show();
        // Notifies observers of the whole media authority so that lists reading it can reload,
        // then refreshes the player.
        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        MusicPlayer.refresh();
    }

    /**
     * Any exception, including a failed chooser start, is printed and dropped; if getTrackUri
     * returns null, the stream extra is null.
     */
    public static void shareTrack(Context context, long id) {
    try {
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, getTrackUri(context, id));
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    } catch (Exception e) {
        e.printStackTrace();
    }}

    /**
     * Looks up the single id and turns its DATA column, a file path, into a Uri with Uri.parse. It
     * returns null when the query is null, or when no row is found, because the read then throws
     * and is caught.
     */
    public static Uri getTrackUri(Context context, long id) {
        final String[] projection = new String[]{
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID
        };
        final StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.Media._ID + " IN (" + id + ")");
        final Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                selection.toString(), null, null);
        Uri uri = null;
        if (c != null) {
            c.moveToFirst();
            try {
                uri = Uri.parse(c.getString(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.close();
        }
        return uri;
    }

    /**
     * Walks the interfaces and their addresses in order, skips loopback, and returns the first
     * address of the requested family; a host string without ':' counts as IPv4. IPv6 results lose
     * any zone after '%' and are upper-cased, so fe80::1%wlan0 becomes FE80::1. An empty string is
     * returned when nothing matches or any exception is thrown.
     */
    public static String getIpAddress(boolean useIPv4) {
        String sAddr;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String hostAddress = addr.getHostAddress();
                        boolean isIPv4 = hostAddress.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return hostAddress;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = hostAddress.indexOf('%');
                                return delim < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
            sAddr = "";
        } catch (Exception ignored) {
            sAddr = "";
        }
        return sAddr;
    }

    public enum GroupType {
        NA(0),
        Artist(1),
        Album(2),
        Playlist(3);

        public final int id;

        GroupType(int id) {
            this.id = id;
        }

        /**
         * Linear search over the four constants; an id with no match, such as 4, throws
         * IllegalArgumentException rather than returning null.
         */
        public static GroupType fromId(int id) {
            for (GroupType g : GroupType.values()) {
                if (g.id == id) {
                    return g;
                }
            }
            throw new IllegalArgumentException("Unrecognized id: " + id);
        }
    }


}
