/*
 * Reports whether the device has a connected network through one shared instance. Each getInstance
 * call replaces its context with the application context, and isOnline asks the connectivity
 * service through it.
 */
package com.renvevik.lovepercentagescanner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class AppStatus {
    private static final AppStatus instance = new AppStatus();
    private Context context;

    /**
     * Call this before isOnline, since the shared instance starts with a null context.
     */
    public static AppStatus getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
