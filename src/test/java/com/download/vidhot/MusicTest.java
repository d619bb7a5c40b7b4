/*
 * Tests music playback through MainActivity, with the real MusicService bound by Device.install
 * and tracks served by the media provider. Before each test the activity is set up and the looper
 * run so the service connection is in place. Tests then insert tracks, trigger menu items or
 * dialogs, and advance the looper. Finally they check the screen, the toasts, the session and
 * history stores, the provider and the files folder.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.audiofx.AudioEffect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.activities.SettingsActivity;
import com.download.vidhot.fragments.QuickControlsFragment;
import com.download.vidhot.provider.PlaybackHistoryStore;
import com.download.vidhot.provider.SessionStore;
import com.download.vidhot.utils.MusicUtils;
import com.download.vidhot.videoplayer.ListVideoDownloadedAdapter;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import static android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private ActivityController<MainActivity> controller;
    private Activity main;

    @Before
    public void openMain() throws Exception {
        // install runs first so the service binder and the media provider are registered when the
        // activity is built.
        Device.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Device.pass(100);
    }

    /**
     * Creates an empty file in the app's files folder plus a media row pointing at it, and returns
     * the row id parsed from the URI the provider gives back. A playable track gets 60000 ms of
     * media info with no preparation delay so the shadow MediaPlayer can open it; without that
     * info it cannot be played.
     */
    private long track(String title, boolean playable, int isMusic) throws Exception {
        File file = new File(main.getFilesDir(), title);
        file.createNewFile();
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("_data", file.getPath());
        values.put("is_music", isMusic);
        return ContentUris.parseId(main.getContentResolver().insert(EXTERNAL_CONTENT_URI, values));
    }

    private MenuItem item(int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String rows(SQLiteOpenHelper store, String table) {
        // group_concat joins the table's track_id values with commas, so a single queued id reads
        // as just that id.
        return DatabaseUtils.stringForQuery(store.getReadableDatabase(), "SELECT group_concat(track_id) FROM " + table, null);
    }

    @Test
    public void shufflePlaysMusicAndQuickControlsToggle() throws Exception {
        long song = track("Song", true, 1);
        // Ringtone has is_music 0, and the queue check below finds only Song's id, so shuffle left
        // it out.
        track("Ringtone", true, 0);
        main.onOptionsItemSelected(item(R.id.action_shuffle));
        Device.pass(0);
        // After pass(0), one 50 ms step, the title is still empty. pass(100) adds three steps (150
        // ms), after which the title shows Song.
        assertEquals("", text(R.id.song_title));
        Device.pass(100);
        assertEquals("Song", text(R.id.song_title));
        assertEquals(song + "", rows(SessionStore.getInstance(main), "queue"));
        main.findViewById(R.id.play_pause).performClick();
        // The first click pauses and leaves the button labelled Play; the second resumes, which is
        // checked on the service itself.
        assertEquals("Play", text(R.id.play_pause));
        main.findViewById(R.id.play_pause).performClick();
        assertTrue(MusicPlayer.service.isPlaying());

        // The panel does not animate here: its listener is called as its drag would call it.
        Field listener = SlidingUpPanelLayout.class.getDeclaredField("mPanelSlideListener");
        listener.setAccessible(true);
        SlidingUpPanelLayout panel = main.findViewById(R.id.sliding_layout);
        ((SlidingUpPanelLayout.PanelSlideListener) listener.get(panel)).onPanelSlide(panel, 0.25f);
        // A slide offset of 0.25 gives the quick controls' top container an alpha of 0.75, one
        // minus the offset.
        assertEquals(0.75f, QuickControlsFragment.topContainer.getAlpha(), 0f);
    }

    @Test
    public void trackThatCannotPlayShowsErrorToast() throws Exception {
        track("Broken", false, 1);
        // Left and shown again: the player's broadcasts still reach the screen once.
        controller.pause().stop().restart().resume();
        main.onOptionsItemSelected(item(R.id.action_shuffle));
        Device.pass(200);
        assertEquals("Can't play Broken", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void mainMenu() throws Exception {
        // The equalizer item is absent until some activity resolves the equalizer intent. After
        // one is added, the menu is rebuilt and the looper run so the item exists.
        assertNull(item(R.id.action_equalizer));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(MusicUtils.createEqualizerIntent(), new ResolveInfo());
        main.invalidateOptionsMenu();
        Device.pass(0);
        main.onOptionsItemSelected(item(R.id.action_equalizer));
        // The started intent carries the service's audio session id, tying the equalizer to this
        // player.
        assertEquals(MusicPlayer.service.getAudioSessionId(),
                shadowOf(main).getNextStartedActivity().getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0));
        main.onOptionsItemSelected(item(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home handling finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteDialogRemovesTracksEverywhere() throws Exception {
        long a = track("A", true, 1);
        long b = track("B", true, 1);
        long c = track("C", true, 1);
        // A, B and C are queued with A at position 0, so A is the playing track when it is
        // deleted.
        MusicPlayer.service.open(new long[]{a, b, c}, 0);
        // Starts at -1 so the check below fails if no range removal is notified.
        final int[] removed = {-1};
        // The adapter gets no list; it only has to report the removal position passed to the
        // dialog.
        ListVideoDownloadedAdapter adapter = new ListVideoDownloadedAdapter(main, null);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed[0] = start;
            }
        });
        // 4 is only a list position that must come back as the start of the removed range. Only A
        // and B are deleted.
        MusicUtils.showDeleteDialog(main, "A", new long[]{a, b}, adapter, 4);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.pass(0);
        assertEquals("2 tracks deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(4, removed[0]);
        // With A gone the player moves to C. The queue, the history, the provider and the files
        // folder all keep C alone.
        assertEquals("C", text(R.id.song_title));
        assertEquals(c + "", rows(SessionStore.getInstance(main), "queue"));
        assertEquals(c + "", rows(PlaybackHistoryStore.getInstance(main), "history"));
        assertEquals(1, main.getContentResolver().query(EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals("[C]", Arrays.toString(main.getFilesDir().list()));
    }
}
