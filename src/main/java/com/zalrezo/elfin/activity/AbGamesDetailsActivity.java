/*
 * Shows one game's name and description and lets the user download it. onCreate first renders the
 * GameInfo passed in the intent, then asks FindToolBoxOpera for the full record by its Id and
 * renders again when the Data object arrives. A tap on the download button sends a click count and
 * hands the URL and Id to DownloadApkService.
 */
package com.zalrezo.elfin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.download.DownloadCountOpera;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.mvp.presenters.opera.FindToolBoxOpera;
import com.zalrezo.elfin.net.volley.ActivityHttpHelper;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.services.DownloadApkService;
import com.zalrezo.elfin.util.IntentUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常游戏详情和下载
 */
public class AbGamesDetailsActivity extends BaseActivity implements View.OnClickListener {
    private GameInfo game;
    private View mBtnDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        mBtnDownload = findViewById(R.id.game_download);
        mBtnDownload.setOnClickListener(this);
        // Must run before the request below, because it assigns game and the request uses game.Id.
        showGame((GameInfo) getIntent().getSerializableExtra(IntentUtils.EXTRA_GAME));
        new FindToolBoxOpera().loadData(game.Id, new ActivityHttpHelper(new VolleyRequestManager(this) {
            @Override
            public void onRequestSuccessRes(String response) {
                try {
                    // Only the Data object is passed to Gson, so its fields must match GameInfo's
                    // names exactly.
                    String data = new JSONObject(response).getJSONObject("Data").toString();
                    showGame(new Gson().fromJson(data, GameInfo.class));
                } catch (JSONException e) {
                    Logger.e("异常游戏详情解析失败:" + e.getMessage());
                }
            }

            @Override
            public void onRequestErrorRes(String error) {
                Logger.e("异常游戏详情请求失败:" + error);
            }
        }), this);
    }

    /**
     * Replaces the current game, so a later tap downloads whichever record was shown last, from
     * the intent or from the server.
     */
    private void showGame(GameInfo gameInfo) {
        game = gameInfo;
        setTitle(game.Name);
        ((TextView) findViewById(R.id.game_name)).setText(game.Name);
        ((TextView) findViewById(R.id.game_content)).setText(game.Content);
        // The button is disabled while no DownloadUrl is known, so taps only reach onClick once a
        // URL is present.
        mBtnDownload.setEnabled(game.DownloadUrl != null);
    }

    @Override
    public void onClick(View v) {
        // The count is requested on every tap, before the download service is started.
        DownloadCountOpera.requestClickerDownloadCount(game.Id, this);
        Intent intent = new Intent(this, DownloadApkService.class);
        intent.putExtra(DownloadApkService.EXTRA_URL, game.DownloadUrl);
        intent.putExtra(DownloadApkService.EXTRA_ID, game.Id);
        startService(intent);
    }
}
