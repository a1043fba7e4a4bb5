/*
 * Sends fire-and-forget GET counting requests through VolleyManager. Two of them hit the same
 * download-count endpoint and differ only in the type parameter; the third hits an entrance-open
 * endpoint with no parameters. Each response is only logged, errors are ignored and nothing is
 * returned, so callers cannot tell whether a count was recorded.
 */
package com.zalrezo.elfin.download;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.orhanobut.logger.Logger;

public class DownloadCountOpera
{
    public static void requestDownloadCompleteCount(String id, final Context activity)
    {
        final String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfAbnormalGameDownLoadCount").appendQueryParameter("id", id).appendQueryParameter("type", "2").build().toString();
        Logger.e("requestDownloadCompleteCount:" + url);
        VolleyManager.requestStringGet(url, DownloadCountOpera.class.getCanonicalName(), new VolleyRequestManager(activity)
        {
            @Override
            public void onRequestSuccessRes(String content)
            {
                Logger.e("下载完成返回数据res:" + content);
            }

            @Override
            public void onRequestErrorRes(String error)
            {

            }
        });
    }

    public static void requestClickerDownloadCount(String id, final Context activity)
    {
        // Same endpoint as the completion count; only type=1 differs, so the server can tell the
        // two apart by that value alone.
        final String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfAbnormalGameDownLoadCount").appendQueryParameter("id", id).appendQueryParameter("type", "1").build().toString();
        Logger.e("requestClickerDownloadCount:" + url);
        VolleyManager.requestStringGet(url, DownloadCountOpera.class.getCanonicalName(), new VolleyRequestManager(activity)
        {
            @Override
            public void onRequestSuccessRes(String content)
            {
                Logger.e("点击下载按钮res:" + content);
            }

            @Override
            public void onRequestErrorRes(String error)
            {

            }
        });
    }

    /**
     * 入口游戏统计次数
     */
    public static void requestEntranceGameCount(Context context)
    {
        final String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfEntranceOpenCount").build().toString();
        Logger.e("requestEntranceGameCout:" + url);
        // The tag here comes from getName, above from getCanonicalName; for this top-level class
        // both give the same string.
        VolleyManager.requestStringGet(url, DownloadCountOpera.class.getName(), new VolleyRequestManager(context)
        {
            @Override
            public void onRequestSuccessRes(String content)
            {
                Logger.e("requestEntranceGameCoutn:" + content);
            }

            @Override
            public void onRequestErrorRes(String error)
            {

            }
        });
    }
}
