/*
 * Launch screen that requests the splash ad and then hands over to AdFragment for display.
 * AdImagePresenter reports a loaded ad through imgAdResult, which copies its fields into an
 * AdPassData. A failure arrives instead as an EventBus MsgItem of type 1006 and shows AdFragment
 * with no data. The EventBus registration is made before the request and undone in onDestroy.
 */
package com.zalrezo.elfin.activity;

import android.os.Bundle;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.entity.AdPassData;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.fragment.AdFragment;
import com.zalrezo.elfin.mvp.presenters.AdImagePresenter;
import com.zalrezo.elfin.mvp.views.AdImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动界面：请求启动广告，再显示广告倒计时
 */
public class SplashActivity extends BaseActivity implements AdImageView {
    /**
     * 启动广告加载失败
     */
    public static final int MSG_AD_FAILURE = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The site value comes from AdFragment and the task id from the pay_appid string.
        new AdImagePresenter(this).adShow(this, AdFragment.VALUE_SITE, getString(R.string.pay_appid));
    }

    @Override
    public void imgAdResult(Ad ad) {
        AdPassData adPassData = new AdPassData();
        adPassData.adImgUrl = ad.ImgUrl;
        adPassData.adTitle = ad.Title;
        // LinkUrl becomes adJumpLink; for game ads it holds a game ID rather than an address.
        adPassData.adDataId = ad.Id;
        adPassData.adLinkType = ad.LinkType;
        adPassData.adJumpLink = ad.LinkUrl;
        showAd(adPassData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMainThread(MsgItem item) {
        // Other event types reach this subscriber too and are ignored.
        if (item.getMsgType() == MSG_AD_FAILURE) {
            showAd(null);
        }
    }

    /**
     * Replaces the whole content view; commitAllowingStateLoss lets the swap go through even if
     * the result arrives after the activity's state has been saved.
     */
    private void showAd(AdPassData adPassData) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, AdFragment.newInstance(adPassData))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
