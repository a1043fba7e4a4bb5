/*
 * Writes error messages under the elfin tag, checking the output flag again on every call.
 */
package com.zalrezo.elfin.log;

import android.util.Log;

import com.zalrezo.elfin.constant.MyBuildConfig;

/**
 * 日志，MyBuildConfig.isOutputLog()为true时才输出
 */
public class CommonLog {
    private static final String TAG = "elfin";

    public void e(String msg) {
        if (MyBuildConfig.isOutputLog()) {
            Log.e(TAG, msg);
        }
    }
}
