/*
 * Gson target for the splash ad response; AdImageManager only passes an Ad on when ImgUrl is
 * non-empty.
 */
package com.zalrezo.elfin.entity;

/**
 * 启动广告，字段名与服务器一致
 */
public class Ad {
    public String Id;
    public String Title;
    public String ImgUrl;
    /**
     * "1"：打开网址，"2"：打开游戏
     */
    public String LinkType;
    /**
     * 网址，游戏广告时为游戏ID
     */
    public String LinkUrl;
}
