package com.renvevik.lovepercentagescanner;

import android.content.Context;
import android.view.View;

/**
 * Flags kept in SharedPreferences across launches, and the exit screen's ad view.
 */
public class Utils_Lovecanner {
    private static final String PREFERENCES = "love_scanner";
    /**
     * The ad view shown on the exit screen; it stays null while no ad has loaded.
     */
    public static View exit;

    public void storeFlag(Context context, String key, boolean value) {
        // apply writes in the background; readFlag in the same process sees the new value at once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Reads a flag stored by storeFlag; it is true until one is stored.
     */
    public boolean readFlag(Context context, String key) {
        // Defaults to true, so a flag that was never stored reads as set.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
