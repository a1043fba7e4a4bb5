/*
 * Sends GET requests through VolleyManager and routes their results to the VolleyRequestManager
 * supplied at construction.
 */
package com.zalrezo.elfin.net.volley;

import android.content.Context;

/**
 * 界面的GET请求：结果或错误交给发起请求的界面
 */
public class ActivityHttpHelper {
    private VolleyRequestManager resultHandler;

    public ActivityHttpHelper(VolleyRequestManager resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void sendGetRequest(Context context, String url) {
        // The tag is the class name, not the instance, so VolleyManager.cancelReq with that name
        // drops requests from every instance of the screen.
        VolleyManager.requestStringGet(url, context.getClass().getCanonicalName(), resultHandler);
    }
}
