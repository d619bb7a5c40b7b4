/*
 * Logs Firebase Analytics' standard APP_OPEN event with the package name and version code from
 * AppConstants. Each call to init logs one more event.
 */
package com.download.vidhot.analytics;

import android.content.Context;
import android.os.Bundle;

import com.download.vidhot.utils.AppConstants;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsInitializer {

    /**
     * Starts analytics and logs one app-open event. App calls it after AppConstants holds the
     * package name and version code.
     */
    public static void init(Context context) {
        Bundle params = new Bundle();
        params.putString("package_name", AppConstants.packageName);
        params.putInt("version_code", AppConstants.versionCode);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, params);
    }
}
