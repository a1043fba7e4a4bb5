/*
 * Lazily creates one shared xUtils HttpUtils and returns it on every call; synchronized, so only
 * one is ever created.
 */
package com.zalrezo.elfin.net.xutils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

/**
 * 全局唯一的xUtils请求客户端
 */
public class XUtilsHttpClient {
    private static HttpUtils httpUtils;

    public static synchronized HttpUtils getInstance(Context context) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }
}
