/*
 * Screen measurement helpers that read the context's DisplayMetrics.
 */
package com.zalrezo.elfin.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class AppDeviceUtils {
    /**
     * 屏幕分辨率(像素)，x为宽，y为高
     */
    public static Point getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getDipToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5, where truncation alone would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
