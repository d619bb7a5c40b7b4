/*
 * Tests the splash screen against a real HTTP config server, started per test on its own port.
 * Each test wipes the Paper book so the launch count and the accepted policy start empty. It then
 * serves config.json with text changed as needed, builds SplashActivity, and lets 500 ms pass for
 * the fetch. Finally it checks dialogs, ad settings and the activity started next, and the last
 * server started is destroyed after the test.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.download.vidhot.activities.MainActivity;
import com.download.vidhot.utils.AppConstants;
import com.download.vidhot.videoplayer.VideoPlayerDefaults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Process server;

    @Before
    public void firstLaunch() {
        // Destroying the default book removes the stored launch count and acceptance, so every
        // test begins as a first launch.
        Paper.book().destroy();
    }

    /**
     * Serves the stand-in's config.json with each pair of texts replaced, the first by the second.
     */
    private void serve(String... replacements) throws Exception {
        File config = File.createTempFile("config", ".json");
        String json = new String(Files.readAllBytes(new File("stubs/config-server/config.json").toPath()), "UTF-8");
        // Replacement is plain text, not JSON-aware. A pattern must match the file exactly,
        // spacing included, or nothing changes and no error is raised.
        for (int i = 0; i < replacements.length; i += 2) {
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(config.toPath(), json.getBytes("UTF-8"));
        server = Device.startConfigServer(config);
    }

    @After
    public void stopServer() {
        // server is null if a test never called serve. Only the last server started is destroyed
        // here; tests destroy the earlier ones themselves.
        if (server != null) {
            server.destroy();
        }
    }

    private static Activity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // pass(500) runs 11 steps, 550 ms of looper time, which lets the config fetch answer
        // before the test checks anything.
        Device.pass(500);
        return splash;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsPolicyAndAcceptOpensMainOnce() throws Exception {
        serve();
        Activity splash = launch();
        TextView policy = splash.findViewById(R.id.tv_policy);
        assertEquals(1, ((Spanned) policy.getText()).getSpans(0, policy.length(), URLSpan.class).length);
        assertEquals("ca-app-pub-0000000000000000/0000000001", AppConstants.interstitialAdId);
        // The book was wiped in firstLaunch, so this first launch leaves the count at 1.
        assertEquals(1, (int) Paper.book().read(AppConstants.LAUNCH_COUNT_KEY, 0));

        splash.findViewById(R.id.btn_accept).performClick();
        Device.pass(500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The second read being null shows the accept tap started MainActivity only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptOnFacebookOrStartAppOpensMainOnce() throws Exception {
        for (String network : new String[]{AppConstants.NETWORK_FACEBOOK, AppConstants.NETWORK_STARTAPP}) {
            // Changing the quoted admob value switches the served ad network. The book is not
            // wiped between rounds, and each round's server is destroyed before the next one
            // starts on a new port.
            serve("\"admob\"", "\"" + network + "\"");
            Activity splash = launch();
            assertEquals(network, AppConstants.currentAdNetwork);
            splash.findViewById(R.id.btn_accept).performClick();
            Device.pass(500);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(splash).getNextStartedActivity());
            server.destroy();
        }
    }

    @Test
    public void laterLaunchOpensMainAfterThreeSeconds() throws Exception {
        serve();
        // A stored acceptance hides the accept button and lets the screen move on by itself.
        Paper.book().write("Accept", "Yes");
        Activity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.btn_accept).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // launch ran 550 ms and nothing had started yet. pass(2600) runs 53 steps, 2650 ms, which
        // brings the total to 3200 ms, past three seconds.
        Device.pass(2600);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFifthLaunchTakesDefaultIds() throws Exception {
        serve();
        // A stored count of 4 makes this launch the fifth, which takes the default ad ids instead
        // of the served ones.
        Paper.book().write(AppConstants.LAUNCH_COUNT_KEY, 4);
        launch();
        assertEquals(VideoPlayerDefaults.DEFAULT_INTERSTITIAL_ID, AppConstants.interstitialAdId);
        assertEquals(VideoPlayerDefaults.DEFAULT_REWARDED_ID, AppConstants.rewardedAdId);
    }

    @Test
    public void newerVersionAsksForUpdate() throws Exception {
        // A served versionCode of 99 counts as newer. With updateMode as in the file the update is
        // required, so No closes the app; the next test changes 0 to 1 to make it optional.
        serve("\"versionCode\": 1", "\"versionCode\": 99");
        Activity splash = launch();
        Button no = dialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No", no.getText().toString());
        no.performClick();
        Device.pass(0);
        assertTrue(splash.isFinishing());

        // A second launch reuses the same server and shows the dialog again. The positive button
        // then opens the app's store page and finishes.
        splash = launch();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.pass(0);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.download.vidhot", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        serve("\"updateMode\": 0", "\"updateMode\": 1", "\"versionCode\": 1", "\"versionCode\": 99");
        Activity splash = launch();
        Button skip = dialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("SKIP", skip.getText().toString());
        skip.performClick();
        Device.pass(0);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failureShowsTimeoutDialogAndTryAgainFetches() throws Exception {
        // Every occurrence of the package name is changed in the served config, which sends the
        // fetch down its failure path, as the timeout dialog shows.
        serve("com.download.vidhot", "another.package");
        Activity splash = launch();
        AlertDialog timeout = dialog();
        assertTrue(Device.texts(splash).contains("Server timeout..."));
        assertEquals(View.GONE, timeout.findViewById(R.id.ll_ads_container_exit).getVisibility());
        // The next serve writes its new port into config_server, so the retry reaches the new
        // server.
        server.destroy();

        serve();
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.pass(500);
        // The same dialog is dismissed rather than replaced, and the retried fetch has loaded the
        // served interstitial id.
        assertTrue(dialog() == timeout && !timeout.isShowing());
        assertEquals("ca-app-pub-0000000000000000/0000000001", AppConstants.interstitialAdId);

        // The negative button still runs after the dismissal and finishes the splash.
        timeout.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.pass(0);
        assertTrue(splash.isFinishing());
    }
}
