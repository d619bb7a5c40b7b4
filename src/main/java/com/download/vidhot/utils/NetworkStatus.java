/*
 * Wraps the application context to report whether a network is connected and to store a timestamp
 * in the default preferences.
 */
package com.download.vidhot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Connectivity of the device, and the last play time kept in the app's preferences.
 */
public class NetworkStatus {

    private final Context context;

    private NetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new object on each call; it holds only the application context, so any two
     * instances behave the same.
     */
    public static NetworkStatus getInstance(Context context) {
        return new NetworkStatus(context);
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When no network is active the result is null and is read as offline; the tests simulate
        // this by clearing the active network.
        return info != null && info.isConnected();
    }

    public void setTimestamp(long timestamp) {
        // apply writes asynchronously, so the value is visible in memory at once and reaches disk
        // later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("timestamp", timestamp).apply();
    }
}
