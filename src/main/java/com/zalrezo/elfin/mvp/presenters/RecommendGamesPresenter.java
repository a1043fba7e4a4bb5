/*
 * Fetches the recommended-game switch from GetElfGameSwitch and hands the parsed GameSwitchBean to
 * the view. The view is called once per response and must cope with null, which covers a network
 * error, an unparseable body and an empty body.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.mvp.views.RecommendGamesView;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 推荐游戏入口开关
 */
public class RecommendGamesPresenter implements BasePresenter {
    /**
     * Held for the life of the request; the callback calls it even if the screen behind it has
     * closed.
     */
    private RecommendGamesView recommendGamesView;

    public RecommendGamesPresenter(RecommendGamesView recommendGamesView) {
        this.recommendGamesView = recommendGamesView;
    }

    public void gameJumpSwitch(Context context) {
        String url = MyBuildConfig.getBuilder("api.service.example", "GetElfGameSwitch")
                .build().toString();
        VolleyManager.requestStringGet(url, RecommendGamesPresenter.class.getCanonicalName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String response) {
                GameSwitchBean bean = null;
                try {
                    bean = new Gson().fromJson(response, GameSwitchBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // bean stays null when parsing fails, so the view sees the same null as on a
                // network error and decides from Code whether to show the entry.
                recommendGamesView.gamesSwitch(bean);
            }

            @Override
            public void onRequestErrorRes(String error) {
                // The error text is dropped; the view only learns that no switch data is
                // available.
                recommendGamesView.gamesSwitch(null);
            }
        });
    }
}
