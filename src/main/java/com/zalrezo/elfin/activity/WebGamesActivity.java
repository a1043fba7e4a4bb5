/*
 * Opens the recommended web game named in the EXTRA_PATH extra inside a full-screen WebView with
 * JavaScript enabled, keeping link navigation inside the view.
 */
package com.zalrezo.elfin.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.util.IntentUtils;

/**
 * 推荐的网页游戏；记下打开过的链接，启动广告后不再自动打开它
 */
public class WebGamesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(IntentUtils.EXTRA_PATH);
        setTitle(getIntent().getStringExtra(IntentUtils.EXTRA_NAME));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(path);
        // Written to elfin_config under recommend_games_link on every open, overwriting the
        // previous link.
        AppContext.getInstance().mSharePre.edit().putString("recommend_games_link", path).apply();
    }
}
