package com.download.vidhot;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Starts the app as Android would, here: Robolectric creates App and launches the manifest's
 * launcher activity, and each activity the app starts is followed. Every screen's visible texts
 * are printed. The system property taps names the texts of views to tap, comma-separated, in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppHost.class, "start"));
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Process server = Device.startConfigServer(new File("stubs/config-server/config.json"));
        try {
            Device.install();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.download.vidhot", "com.download.vidhot.SplashActivity");
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
            int tap = 0;
            while (screen != null) {
                Device.pass(3500);
                System.out.println("== " + screen.getClass().getSimpleName() + ": " + Device.texts(screen));
                Activity next = Device.next(screen);
                if (next == null && tap < taps.length) {
                    View view = findText(screen.getWindow().getDecorView(), taps[tap++]);
                    if (view != null) {
                        view.performClick();
                    }
                    continue;
                }
                screen = next;
            }
        } finally {
            server.destroy();
        }
    }

    private static View findText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }
}
