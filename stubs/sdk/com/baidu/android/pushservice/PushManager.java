package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's entry point. The push service is not rebuilt here: each call only
 * logs what it was asked, so a run shows that the app started the service.
 */
public class PushManager {
    private static final String TAG = "PushManager";

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i(TAG, "startWork loginType=" + loginType + " apiKey=" + apiKey);
    }

    public static void enableLbs(Context context) {
        Log.i(TAG, "enableLbs");
    }
}
