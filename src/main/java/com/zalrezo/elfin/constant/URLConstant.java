/*
 * Holds the update-check address, built once at class load from the Update path.
 */
package com.zalrezo.elfin.constant;

public class URLConstant {
    /**
     * 检测更新
     */
    public static final String UPDATE_URL = MyBuildConfig.getBuilder("api.service.example", "Update").build().toString();
}
