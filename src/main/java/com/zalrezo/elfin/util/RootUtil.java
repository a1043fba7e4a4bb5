/*
 * Treats the device as rooted if an su file exists at any of a few fixed paths, returning at the
 * first hit.
 */
package com.zalrezo.elfin.util;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /**
     * 设备是否已ROOT(存在su)
     */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
