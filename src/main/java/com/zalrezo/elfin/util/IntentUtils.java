/*
 * Builds the intents for AbGamesActivity, WebGamesActivity and AbGamesDetailsActivity, putting the
 * name, path or GameInfo under the shared extra keys. The tests read these same keys back. Every
 * launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK so that a non-activity context can
 * start them.
 */
package com.zalrezo.elfin.util;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.elfin.activity.AbGamesActivity;
import com.zalrezo.elfin.activity.AbGamesDetailsActivity;
import com.zalrezo.elfin.activity.WebGamesActivity;
import com.zalrezo.elfin.entity.GameInfo;

/**
 * 打开游戏相关界面
 */
public class IntentUtils {
    /**
     * These keys must match what the receiving activities read; the tests show EXTRA_NAME becoming
     * the page title and EXTRA_GAME carrying the game Id.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_GAME = "game";

    /**
     * 异常游戏列表
     */
    public static void toCallAbGames(Context context, String name) {
        start(context, new Intent(context, AbGamesActivity.class).putExtra(EXTRA_NAME, name));
    }

    /**
     * 网页游戏
     */
    public static void toCallWebGamesActivity(Context context, String name, String path) {
        start(context, new Intent(context, WebGamesActivity.class).putExtra(EXTRA_NAME, name).putExtra(EXTRA_PATH, path));
    }

    /**
     * 异常游戏详情
     */
    public static void toAbGamesDetailsActivity(Context context, GameInfo gameInfo) {
        start(context, new Intent(context, AbGamesDetailsActivity.class).putExtra(EXTRA_GAME, gameInfo));
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
