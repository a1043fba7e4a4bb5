/*
 * Callback through which the recommended-games switch reaches the view that shows or hides its
 * entry.
 */
package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.GameSwitchBean;

public interface RecommendGamesView {
    /**
     * 请求失败时为null
     */
    void gamesSwitch(GameSwitchBean gameSwitchBean);
}
