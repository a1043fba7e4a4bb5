/*
 * Reports a splash ad view or click to SetElfAdCount with the ad id and a type code as query
 * parameters; the reply is only logged and failures are ignored.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.orhanobut.logger.Logger;

/**
 * 启动广告的展示("3")和点击("1")统计
 */
public class BackgroundSettingsAdStatistics {
    /**
     * Every count request carries this tag, which is how cancelReqCountStatistics finds the ones
     * still pending.
     */
    private static final String TAG = BackgroundSettingsAdStatistics.class.getCanonicalName();

    public void backgroundStatisticsAdCount(Context context, String adId, String type) {
        String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfAdCount")
                .appendQueryParameter("id", adId)
                .appendQueryParameter("type", type).build().toString();
        VolleyManager.requestStringGet(url, TAG, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String response) {
                Logger.e("广告统计:" + response);
            }

            @Override
            public void onRequestErrorRes(String error) {
            }
        });
    }

    /**
     * Cancels every count request from this class that is still queued or running.
     */
    public void cancelReqCountStatistics() {
        VolleyManager.cancelReq(TAG);
    }
}
