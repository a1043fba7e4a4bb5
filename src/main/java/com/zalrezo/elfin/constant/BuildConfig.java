package com.zalrezo.elfin.constant;

import android.net.Uri;

import com.orhanobut.logger.LogLevel;

/**
 * 编译项目时的URL配置文件
 */
public class BuildConfig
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
     * 根据打日志来获取LogLevel
     */
    public static LogLevel getLogLevelByLog()
    {
        return LogLevel.FULL;
    }
}
