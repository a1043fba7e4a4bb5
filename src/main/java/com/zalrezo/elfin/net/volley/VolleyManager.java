/*
 * Keeps one lazily created Volley RequestQueue, built on the application context, for every string
 * GET. Each request carries a tag so one screen's requests can be cancelled as a group, or all can
 * be cancelled at once.
 */
package com.zalrezo.elfin.net.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalrezo.elfin.AppContext;

/**
 * 全局唯一的Volley请求队列
 */
public class VolleyManager {
    private static RequestQueue requestQueue;

    /**
     * synchronized so two threads calling this first cannot each create a separate queue.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppContext.getInstance());
        }
        return requestQueue;
    }

    public static void requestStringGet(String url, String tag, VolleyRequestManager manager) {
        // The one manager object serves as both the response listener and the error listener.
        StringRequest request = new StringRequest(Request.Method.GET, url, manager, manager);
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * 取消某个tag的请求
     */
    public static void cancelReq(String tag) {
        getRequestQueue().cancelAll(tag);
    }

    /**
     * 取消所有未完成的请求
     */
    public static void cancelAllReq() {
        // A filter that accepts every request cancels everything still queued, whatever its tag.
        getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
