/*
 * Serializable so a game can travel as an intent extra from the list screen to the detail screen.
 */
package com.zalrezo.elfin.entity;

import java.io.Serializable;

/**
 * 异常游戏，字段名与服务器一致
 */
public class GameInfo implements Serializable {
    public String Id;
    public String Name;
    public String Content;
    public String DownloadUrl;
}
