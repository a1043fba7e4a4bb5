/*
 * Builds GET URLs for two queries, a paged game list and one game's details, and hands each to the
 * ActivityHttpHelper. The helper handles sending and the response; these methods return nothing.
 */
package com.zalrezo.elfin.mvp.presenters.opera;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.net.volley.ActivityHttpHelper;

public class FindToolBoxOpera implements ViewOpera {

    /**
     * index is sent as the pageindex parameter, so 2 becomes pageindex=2.
     */
    public void loadData(int index, ActivityHttpHelper httpHelper, Context context) {
        try {
            String mURL = MyBuildConfig.getBuilder("api.service.example",
                    "GetElfAbnormalGameList")
                    .appendQueryParameter("pageindex", String.valueOf(index))
                    .build()
                    .toString();

            httpHelper.sendGetRequest(context, mURL);
        } catch (Exception e) {
        }
    }

    /**
     * gameId is sent unchanged as the id parameter, encoded by the URI builder.
     */
    public void loadData(String gameId, ActivityHttpHelper httpHelper, Context context) {
        try {
            String mURL = MyBuildConfig.getBuilder("api.service.example",
                    "GetElfAbnormalGameInfo")
                    .appendQueryParameter("id", gameId)
                    .build()
                    .toString();

            httpHelper.sendGetRequest(context, mURL);
        } catch (Exception e) {
        }
    }
}
