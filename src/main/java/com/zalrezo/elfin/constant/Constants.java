/*
 * Shared mutable ROOT state plus the fixed locations of the splash ad image cache and the script
 * option file.
 */
package com.zalrezo.elfin.constant;

import android.content.Context;

import java.io.File;

public class Constants {
    /**
     * 获取ROOT的状态，获取ROOT URL成功后为2
     */
    public static int ROOT_TYPE = 0;

    /**
     * 启动广告图片的缓存文件
     */
    public static File getCacheImg(Context context) {
        return new File(context.getCacheDir(), "splash_ad.jpg");
    }

    /**
     * 脚本选项配置文件
     */
    public static File getOptionFile(Context context) {
        // Kept in internal files rather than the cache so the system does not clear it;
        // OptionFragment reads and writes it.
        return new File(context.getFilesDir(), "option.json");
    }
}
