// Stand-in for xUtils 2's request parameters (not served by any registry): query parameters only.
package com.lidroid.xutils.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    /**
     * The url with these parameters appended to its query.
     */
    public String appendTo(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String[] param : queryParams) {
            builder.appendQueryParameter(param[0], param[1]);
        }
        return builder.build().toString();
    }
}
