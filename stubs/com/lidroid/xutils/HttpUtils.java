// Stand-in for xUtils 2's HTTP client (not served by any registry): it sends the GET through the
// app's Volley queue and calls back on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;

public class HttpUtils {

    /**
     * The method argument is ignored and every call goes out as a GET through Volley. This differs
     * from xUtils 2, which sends the method it is given and returns a handler for the request;
     * this version returns nothing.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        VolleyManager.requestStringGet(params.appendTo(url), HttpUtils.class.getName(),
                new VolleyRequestManager(AppContext.getInstance()) {
                    @Override
                    public void onRequestSuccessRes(String response) {
                        callBack.onSuccess(new ResponseInfo<>(response));
                    }

                    @Override
                    public void onRequestErrorRes(String error) {
                        callBack.onFailure(new HttpException(error), error);
                    }
                });
    }
}
