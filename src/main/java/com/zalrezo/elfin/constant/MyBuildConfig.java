package com.zalrezo.elfin.constant;

import android.net.Uri;

/**
 * 和BuildConfig一个作用的配置文件
 */
public class MyBuildConfig
{
    /**
     * 配置协议
     */
    private static final String SCHEME = "https";
    /**
     * 配置服务器地址
     */
    public static final String AUTHORITY = "api.host-one.example";
    /**
     * 配置日志logapi地址
     */
    public static final String LOG_AUTHORITY = "logapi.host-two.example";
    /**
     * 设置path
     */
    public static final String API = "api";

    /**
     * 系统属性api.server(如 http://127.0.0.1:8089)设置时，所有请求改发到该服务器
     */
    public static Uri.Builder getBuilder(String authority, String domain)
    {
        String scheme = SCHEME;
        String server = System.getProperty("api.server");
        if (server != null && !server.isEmpty())
        {
            Uri serverUri = Uri.parse(server);
            scheme = serverUri.getScheme();
            authority = serverUri.getEncodedAuthority();
        }
        return new Uri.Builder().scheme(scheme).encodedAuthority(authority).appendPath(API).appendPath(domain);
    }

    /**
     * 判断项目是否输出log日志
     */
    public static boolean isOutputLog()
    {
        return true;
    }
}
