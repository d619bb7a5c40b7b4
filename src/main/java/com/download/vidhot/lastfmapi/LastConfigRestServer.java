/*
 * Declares the remote config request: a GET to /config carrying the package name and version code,
 * answered asynchronously through a Callback.
 */
package com.download.vidhot.lastfmapi;

import com.download.vidhot.models.ConfigResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface LastConfigRestServer {

    @GET("/config")
    void getConfigApp(@Query("package_name") String packageName, @Query("version_code") int versionCode,
                      Callback<ConfigResponse> callback);
}
