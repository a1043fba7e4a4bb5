// Stand-in for the analytics service's client (its SDK needs a common SDK no registry serves):
// it records the session and page events it is given in the log and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "session resume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session pause: " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end: " + page);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "session end: " + context.getPackageName());
    }
}
