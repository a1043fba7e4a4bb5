/*
 * Gson target for the update check; Gson skips the transient Context, so it has to be filled in
 * separately before UpdateVersionManager uses it.
 */
package com.zalrezo.elfin.entity;

import android.content.Context;

/**
 * 新版本信息，字段名与服务器一致
 */
public class UpdateInfo {
    /**
     * 显示更新对话框的界面，不参与解析
     */
    public transient Context mContext;
    public String Version;
    public String UpdateContent;
    public String DownloadUrl;
}
