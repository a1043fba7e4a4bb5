// Stand-in for xUtils 2's request methods (not served by any registry): GET only.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET
    }
}
