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

    public static Uri.Builder getBuilder(String authority, String domain)
    {
        return new Uri.Builder().scheme(SCHEME).encodedAuthority(authority).appendPath(API).appendPath(domain);
    }

    /**
     * 判断项目是否输出log日志
     */
    public static boolean isOutputLog()
    {
        return true;
    }
}
