/*
 * Shows the server's game list by name and opens the detail screen for the tapped game. onCreate
 * sends an entrance count and then asks FindToolBoxOpera for page 1. The success callback pulls
 * Data.rdata out of the response, maps it to GameInfo objects and refills the adapter in the same
 * order, so a list position indexes straight into games.
 */
package com.zalrezo.elfin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.download.DownloadCountOpera;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.mvp.presenters.opera.FindToolBoxOpera;
import com.zalrezo.elfin.net.volley.ActivityHttpHelper;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.util.IntentUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常游戏列表(第1页)
 */
public class AbGamesActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Starts as an empty array rather than null, so the loop below never meets null before a
     * response arrives; a successful parse replaces it as a whole.
     */
    private GameInfo[] games = new GameInfo[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra(IntentUtils.EXTRA_NAME));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.list_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for games because the adapter is cleared and refilled from
                // games in the same order.
                IntentUtils.toAbGamesDetailsActivity(AbGamesActivity.this, games[position]);
            }
        });
        DownloadCountOpera.requestEntranceGameCount(this);
        new FindToolBoxOpera().loadData(1, new ActivityHttpHelper(new VolleyRequestManager(this) {
            @Override
            public void onRequestSuccessRes(String response) {
                try {
                    // Expects a body shaped like {"Data":{"rdata":[...]}}; a missing key throws
                    // JSONException before games is touched.
                    String rdata = new JSONObject(response).getJSONObject("Data").getJSONArray("rdata").toString();
                    games = new Gson().fromJson(rdata, GameInfo[].class);
                } catch (JSONException e) {
                    Logger.e("异常游戏列表解析失败:" + e.getMessage());
                    // Returning here leaves both games and the list on screen as they were before
                    // this response.
                    return;
                }
                adapter.clear();
                for (GameInfo game : games) {
                    adapter.add(game.Name);
                }
            }

            @Override
            public void onRequestErrorRes(String error) {
                Logger.e("异常游戏列表请求失败:" + error);
            }
        }), this);
    }
}
