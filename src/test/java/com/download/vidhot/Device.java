/*
 * Helpers the screen tests share. startConfigServer launches the Python config server on a free
 * port and writes its address into the app's config_server preference. install registers the media
 * provider and the music service binder with Robolectric. pass advances the paused main looper
 * while also sleeping for real. next and texts read back what the app started or shows. Tests call
 * install before building activities that use media or the service, and call pass after each
 * action before asserting.
 */
package com.download.vidhot;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the outside give the app here: the config server stand-in, the media store,
 * the music service binding, time passing on the main looper, and what a screen shows.
 */
public class Device {

    /**
     * Starts stubs/config-server on a free local port with the given config file and points the
     * app's config_server setting at it.
     */
    public static Process startConfigServer(File config) throws Exception {
        // Binding port 0 makes the OS pick a free port. The socket closes at once so the server
        // script can bind that same number.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder("python3", "stubs/config-server/server.py", String.valueOf(port),
                config.getAbsolutePath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 100 times, 50 ms apart, about 5 seconds in all, until a connection is
        // accepted. If none is, the loop ends quietly and the preference is still written.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        // commit writes synchronously, so the address is stored before the test goes on to launch
        // the app.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("config_server", "http://127.0.0.1:" + port).commit();
        return server;
    }

    /**
     * Serves the media authority and lets bindService reach the app's music service.
     */
    public static void install() {
        // Registers the provider under the authority media, so the MediaStore content URIs the app
        // queries reach its in-memory tables.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MusicService.class);
        // The service is created here and its binder handed to the shadow application, so a later
        // bindService with an intent for MusicService connects to this instance.
        MusicService service = Robolectric.buildService(MusicService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MusicService.class), service.onBind(intent));
    }

    /**
     * Lets the main looper run for the given time, in real time too, so answers from other
     * threads arrive.
     */
    public static void pass(long millis) throws InterruptedException {
        // t runs from 0 to millis inclusive in 50 ms steps. So pass(0) still idles once, and
        // pass(300) idles 7 times: 350 ms of looper time and about 175 ms of real sleep for other
        // threads.
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /**
     * The next activity the app started, created and resumed, or null.
     */
    public static Activity next(Activity from) {
        // Each getNextStartedActivity call takes the intent off its queue, so a second call to
        // next shows whether another activity was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null && from != null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The visible texts of the screen and of the dialog showing over it.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Walks the tree depth first and adds each non-empty TextView text in layout order. A view
     * that is not VISIBLE is skipped together with all its children.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
