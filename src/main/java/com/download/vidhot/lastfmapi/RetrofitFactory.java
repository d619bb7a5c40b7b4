/*
 * Builds Retrofit service proxies, such as LastConfigRestServer, bound to a base URL that a stored
 * preference can replace.
 */
package com.download.vidhot.lastfmapi;

import android.content.Context;
import android.preference.PreferenceManager;

import retrofit.RestAdapter;

public class RetrofitFactory {

    /**
     * The config_server setting, when present, replaces the given endpoint.
     */
    public static <T> T create(Context context, String endpoint, Class<T> service) {
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString("config_server", endpoint);
        // A new RestAdapter is built on every call, so a changed config_server value applies from
        // the next create on.
        return new RestAdapter.Builder().setEndpoint(server).build().create(service);
    }
}
