/*
 * Drives the app end to end from a plain main method. JUnitCore runs the start test under
 * Robolectric, with a stub config server running alongside. Failures print their stack traces and
 * set a non-zero exit status.
 */
package com.download.vidhot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts the app as Android would, here: Robolectric creates App and launches the manifest's
 * launcher activity, and each activity the app starts is followed. Every screen's visible texts
 * are printed. The system property taps names the texts of views or menu items to tap, comma-separated,
 * in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Running through JUnitCore keeps the RobolectricTestRunner, which calling start directly
        // would bypass.
        Result result = new JUnitCore().run(Request.method(AppHost.class, "start"));
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The stub server answers config requests from the given JSON file. Destroying it in
        // finally stops the process even when the walk throws.
        Process server = Device.startConfigServer(new File("stubs/config-server/config.json"));
        try {
            Device.install();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.download.vidhot", "com.download.vidhot.SplashActivity");
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // An unset or empty property gives no taps; a value such as Settings,About gives two,
            // used in that order.
            String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
            int tap = 0;
            String after = "";
            while (screen != null) {
                Device.pass(3500);
                System.out.println("== " + screen.getClass().getSimpleName() + after + ": " + Device.texts(screen));
                Activity next = Device.next(screen);
                after = "";
                // A tap runs only when the screen started nothing. The same screen is then printed
                // again, labelled with the tapped text, and the walk ends once no screen follows
                // and no taps remain.
                if (next == null && tap < taps.length) {
                    after = " after tapping " + taps[tap];
                    tap(screen, taps[tap++]);
                    continue;
                }
                screen = next;
            }
        } finally {
            server.destroy();
        }
    }

    /**
     * Taps the view showing exactly this text, else the toolbar's menu item with this title.
     */
    private static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText matches by containment, so only a view whose text equals the
            // target exactly is clicked, and the search stops at the first one.
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Every menu item with a matching title is performed, and nothing happens when the screen
        // has no toolbar.
        for (int i = 0; toolbar != null && i < toolbar.getMenu().size(); i++) {
            if (toolbar.getMenu().getItem(i).getTitle().toString().equals(text)) {
                toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(i).getItemId(), 0);
            }
        }
    }
}
