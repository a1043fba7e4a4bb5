/*
 * Makes the splash ad's two network calls, both GET requests through VolleyManager tagged with
 * this class's name. adShow asks GetElfAd for the ad of a given site and task and turns the reply
 * into one callback: finish with the parsed Ad, or error. adClicker reports a click to
 * SetElfAdClickCount and only logs the reply, dropping failures.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

/**
 * 启动广告的请求和点击统计
 */
public class AdImageManager {

    /**
     * site and taskId are sent as the site and taskid query parameters; site is converted to its
     * decimal text.
     */
    public void adShow(int site, String taskId, final Callback<Ad> callback, Context context) {
        String url = MyBuildConfig.getBuilder("api.service.example", "GetElfAd")
                .appendQueryParameter("site", String.valueOf(site))
                .appendQueryParameter("taskid", taskId).build().toString();
        VolleyManager.requestStringGet(url, AdImageManager.class.getCanonicalName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String response) {
                Ad ad = null;
                try {
                    ad = new Gson().fromJson(response, Ad.class);
                } catch (JsonSyntaxException e) {
                    Logger.e("广告解析失败:" + e.getMessage());
                }
                // A parse failure, an empty body and an ad without an image URL all end in
                // error("no ad"), so finish only receives an Ad with an image to show.
                if (ad == null || TextUtils.isEmpty(ad.ImgUrl)) {
                    callback.error("no ad");
                } else {
                    callback.finish(ad);
                }
            }

            @Override
            public void onRequestErrorRes(String error) {
                // Network errors reach the caller unchanged, on the same error path as a missing
                // ad.
                callback.error(error);
            }
        });
    }

    /**
     * taskId and imgId go out as the taskid and imgid parameters; the reply is only logged and an
     * error is ignored.
     */
    public void adClicker(String taskId, String imgId, Context context) {
        String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfAdClickCount")
                .appendQueryParameter("taskid", taskId)
                .appendQueryParameter("imgid", imgId).build().toString();
        VolleyManager.requestStringGet(url, AdImageManager.class.getCanonicalName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String response) {
                Logger.e("广告点击统计:" + response);
            }

            @Override
            public void onRequestErrorRes(String error) {
            }
        });
    }
}
