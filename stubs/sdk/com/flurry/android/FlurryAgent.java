package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent. No analytics are collected or sent; with logging on, init
 * logs the key it was given.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled = true;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i(TAG, "init apiKey=" + apiKey);
        }
    }
}
