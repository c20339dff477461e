package com.alrolix;

import android.content.Context;

public class PhotoItem {
    public static Context context;

    /**
     * Keeps the application's context for the photo items.
     */
    public static void init(Context context) {
        // Uses the application context, so the static field keeps no activity alive.
        PhotoItem.context = context.getApplicationContext();
    }
}
