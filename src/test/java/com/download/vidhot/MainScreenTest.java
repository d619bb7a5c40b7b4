/*
 * Tests the downloaded-videos screen against real files in the app's external Downloads folder.
 * Each test writes files with a set size and modification time, then builds MainActivity after
 * Device.install and lets the looper run. It then reads rows of the RecyclerView, or follows taps
 * through to the video player activity.
 */
package com.download.vidhot;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.VideoView;

import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.videoplayer.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static File folder() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Every file holds 2000 zero bytes, which a row shows as 2.00 kB (2000 / 1000 with two
     * decimals). The modified time sets the file's place in the list.
     */
    private static File file(String name, long modified) throws Exception {
        File file = new File(folder(), name);
        Files.write(file.toPath(), new byte[2000]);
        file.setLastModified(modified);
        return file;
    }

    /**
     * pass(300) gives the folder listing and the bound service time to post their results before
     * any row is read.
     */
    private static Activity main() throws Exception {
        Device.install();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.pass(300);
        return main;
    }

    /**
     * Reads a row by its position among the list's child views, so that row must already be laid
     * out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsDownloadedVideosNewestFirst() throws Exception {
        file("old.mp4", 1577966400000L);
        File newer = file("new.mkv", 1614859200000L);
        // notes.txt has the latest time, so it would be row 0 if it were listed; the asserts on
        // rows 0 and 1 show it is left out.
        file("notes.txt", 1700000000000L);
        // Only the newer file gets a duration: 65000 ms is 65 s, shown as 1:05. old.mp4 has none,
        // so its duration text stays empty.
        ShadowMediaMetadataRetriever.addMetadata(newer.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        Activity main = main();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Downloaded videos", toolbar.getTitle().toString());
        // The cast requires the toolbar background to be a plain ColorDrawable holding the primary
        // light colour.
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryLightDefault),
                ((ColorDrawable) toolbar.getBackground()).getColor());
        RecyclerView list = main.findViewById(R.id.list_downloaded);
        assertEquals("new", text(list, 0, R.id.title_film));
        assertEquals("2.00 kB  -  3/4/21  -  MKV", text(list, 0, R.id.sub_film));
        assertEquals("1:05", text(list, 0, R.id.duration_video));
        assertEquals("old", text(list, 1, R.id.title_film));
        assertEquals("2.00 kB  -  1/2/20  -  MP4", text(list, 1, R.id.sub_film));
        assertEquals("", text(list, 1, R.id.duration_video));
    }

    private static void assertPlays(Activity main, String title, File video) {
        Activity player = Device.next(main);
        assertEquals(VideoPlayerActivity.class, player.getClass());
        assertEquals(title, ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        // Device.next already took the player's intent, so null here means the tap started only
        // one activity.
        assertNull(Device.next(main));
    }

    @Test
    public void rowAndItsPlayItemOpenThatVideo() throws Exception {
        File first = file("first.mp4", 1614859200000L);
        File second = file("second.mp4", 1577966400000L);
        Activity main = main();
        // The list's view is destroyed and made again before the taps.
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment videos = fragments.findFragmentById(R.id.container);
        // commitNow runs each step at once, so the detach tears down the old views before attach
        // builds new ones, and the taps below land on rebuilt rows.
        fragments.beginTransaction().detach(videos).commitNow();
        fragments.beginTransaction().attach(videos).commitNow();
        Device.pass(0);
        RecyclerView list = main.findViewById(R.id.list_downloaded);

        // Row 1 is second.mp4, because first.mp4 has the later time and the list is newest first.
        list.getChildAt(1).findViewById(R.id.root).performClick();
        assertPlays(main, "second", second);

        list.getChildAt(0).findViewById(R.id.menu).performClick();
        // Clicking the row's menu view opens a PopupMenu; performIdentifierAction then runs its
        // play_video item as a tap would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.play_video, 0);
        assertPlays(main, "first", first);
    }

    @Test
    public void unreadableFolderShowsEmptyList() throws Exception {
        File folder = folder();
        // delete only succeeds on an empty directory, and createNewFile puts a plain file at the
        // same path. The folder path therefore exists but cannot be listed, and the screen must
        // still come up with zero items.
        assertTrue(folder.delete() && folder.createNewFile());
        assertEquals(0, ((RecyclerView) main().findViewById(R.id.list_downloaded)).getAdapter().getItemCount());
    }
}
