/*
 * Adapts Volley's two callbacks to two abstract methods that take plain strings. Subclasses
 * receive a response body or an error text, and keep the context they were built with in mContext.
 */
package com.zalrezo.elfin.net.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley请求的结果回调，在主线程执行
 */
public abstract class VolleyRequestManager implements Response.Listener<String>, Response.ErrorListener {
    protected Context mContext;

    public VolleyRequestManager(Context context) {
        this.mContext = context;
    }

    @Override
    public void onResponse(String response) {
        onRequestSuccessRes(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf gives the error's toString text, or the text "null" if the error is null.
        onRequestErrorRes(String.valueOf(error));
    }

    public abstract void onRequestSuccessRes(String response);

    public abstract void onRequestErrorRes(String error);
}
