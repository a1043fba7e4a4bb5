/*
 * Runs a splash ad screen: it shows the ad image cached from an earlier launch, counts down five
 * seconds, then leaves for either a web game or ElfinFreeActivity and finishes the host activity.
 * The ad passed in the arguments is saved to SharedPreferences for the next launch, while taps act
 * on the last* fields. A RecommendGamesPresenter callback fills gameSwitchBean, which decides the
 * destination when the screen moves on. submitCountTimer is shared by the countdown, the skip
 * button, the ad tap and onDestroy; setting it to null marks that the countdown is over.
 */
package com.zalrezo.elfin.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.constant.Constants;
import com.zalrezo.elfin.counttimer.SecondTimer;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.entity.AdPassData;
import com.zalrezo.elfin.entity.GameInfo;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.mvp.managers.BackgroundSettingsAdStatistics;
import com.zalrezo.elfin.mvp.presenters.AdImagePresenter;
import com.zalrezo.elfin.mvp.presenters.RecommendGamesPresenter;
import com.zalrezo.elfin.mvp.views.AdImageView;
import com.zalrezo.elfin.mvp.views.RecommendGamesView;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.services.SavePicService;
import com.zalrezo.elfin.util.IntentUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class AdFragment extends BaseFragement implements View.OnClickListener, AdImageView,
        RecommendGamesView
{
    /**
     * 跳转到网站
     */
    public static final int VALUE_SITE = 1;
    private AdImagePresenter adImagePresenter;
    private TextView mTvCountTime;
    private ImageView mImgAd;
    private AdPassData adPassData;
    private SubmitCountTimer submitCountTimer;
    /**
     * 第一次打开
     */
    private boolean isFirst;
    /**
     * The last* fields hold the ad a tap acts on. They are loaded from preferences in
     * onActivityCreated and replaced by the passed ad only when its image URL matches the saved
     * one.
     */
    private String lastLinkType;
    private String lastJumpLinkUrl;
    private String lastAdTitle;
    private RelativeLayout mRelativeSplash;
    private String lastAdId;
    private BackgroundSettingsAdStatistics backgroundAdStatistics;
    /**
     * Link stored under recommend_games_link; when the switch's Path equals it, the web game is
     * not opened again.
     */
    private String recommendGamesLink;
    private RecommendGamesPresenter recommendGamesPresenter;
    private GameSwitchBean gameSwitchBean;

    /**
     * 点击了广告，返回时直接跳转
     */
    private boolean adPageOpened = false;
    /**
     * Countdown length in seconds handed to SubmitCountTimer.
     */
    private static final int TOTAL_TIME = 5;

    /**
     * Stores the ad under this class's canonical name, the same key onActivityCreated reads back.
     * A null adPassData is allowed and only skips the preference update.
     */
    public static AdFragment newInstance(AdPassData adPassData)
    {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putParcelable(AdFragment.class.getCanonicalName(), adPassData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        recommendGamesLink = appContext.mSharePre.getString("recommend_games_link", "");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        backgroundAdStatistics = new BackgroundSettingsAdStatistics();
        recommendGamesPresenter = new RecommendGamesPresenter(this);
        // Asks for the game switch; the answer arrives through gamesSwitch and is only read when
        // the screen moves on.
        recommendGamesPresenter.gameJumpSwitch(getActivity());

        adImagePresenter = new AdImagePresenter(this);
        adPassData = getArguments().getParcelable(AdFragment.class.getCanonicalName());
        mRelativeSplash.setVisibility(View.VISIBLE);
        // ad_is_first defaults to true, so with nothing stored no cached image is decoded or set
        // on the view.
        isFirst = appContext.mSharePre.getBoolean("ad_is_first", true);
        final String lastImgUrl = appContext.mSharePre.getString("last_ad_link_url", "");
        lastLinkType = appContext.mSharePre.getString("last_ad_link_type", "");
        lastJumpLinkUrl = appContext.mSharePre.getString("last_ad_jump_linkurl", "");
        lastAdTitle = appContext.mSharePre.getString("last_ad_title", "");
        lastAdId = appContext.mSharePre.getString("last_ad_id", "");
        Logger.e("lastImgUrl==" + lastImgUrl + ",lastLinkType==" + lastLinkType);
        Logger.e("lastJumpLinkUrl==" + lastJumpLinkUrl + ",lastAdTitle==" + lastAdTitle);
        Logger.e("lastAdId==" + lastAdId);
        if (!isFirst)
        {
            // decodeFile yields null when the cache file is missing or unreadable. The null is
            // still set on the view, but an impression (type "3") is counted only for a real
            // bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(Constants.getCacheImg(getActivity()).getAbsolutePath());
            mImgAd.setImageBitmap(bitmap);
            if (bitmap != null)
            {
                backgroundAdStatistics.backgroundStatisticsAdCount(getActivity(), lastAdId, "3");
            }
        }


        // Relies on initView having built the timer already; the Fragment lifecycle runs
        // onViewCreated before onActivityCreated.
        submitCountTimer.start();

        if (adPassData != null)
        {
            // A new image URL is handed to SavePicService. The last* fields keep the values saved
            // before, so a tap now still follows the previously stored ad.
            if (!TextUtils.equals(adPassData.adImgUrl, lastImgUrl))
            {
                Intent intent = new Intent(getActivity(), SavePicService.class);
                intent.putExtra(SavePicService.class.getCanonicalName(), adPassData.adImgUrl);
                getActivity().startService(intent);
            }
            else
            {
                // Same image as last time: the tap targets take the title, id, link type and link
                // from the passed ad.
                lastAdTitle = adPassData.adTitle;
                lastAdId = adPassData.adDataId;
                lastLinkType = adPassData.adLinkType;
                lastJumpLinkUrl = adPassData.adJumpLink;
            }
            // Written in both branches, so the next launch compares against this ad's image URL.
            SharedPreferences.Editor editor = appContext.mSharePre.edit();
            editor.putString("last_ad_id", adPassData.adDataId);
            editor.putString("last_ad_link_url", adPassData.adImgUrl);
            editor.putString("last_ad_link_type", adPassData.adLinkType);
            editor.putString("last_ad_jump_linkurl", adPassData.adJumpLink);
            editor.putString("last_ad_title", adPassData.adTitle);
            editor.apply();
        }

    }

    /**
     * 初始化组件
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public int getFragmentLayoutId()
    {
        return R.layout.fragment_ad;
    }

    private void initView(View view)
    {
        mTvCountTime = (TextView) view.findViewById(R.id.id_countdown_time);
        mImgAd = (ImageView) view.findViewById(R.id.id_img_splash_ad);
        mRelativeSplash = (RelativeLayout) view.findViewById(R.id.id_rl_splash_ad);
        mTvCountTime.setOnClickListener(this);
        mImgAd.setOnClickListener(this);
        submitCountTimer = new SubmitCountTimer(TOTAL_TIME);
    }


    /**
     * 倒计式前往 ElfinFreeActivity 游戏或者网站页面
     */
    class SubmitCountTimer extends SecondTimer
    {
        public SubmitCountTimer(int totalSecond)
        {
            super(totalSecond);
        }

        @Override
        protected void onTick(int leaveSecond)
        {
            // Ticks can arrive after the fragment is detached, and getString needs an attached
            // fragment, so the text is only updated while added.
            if (isAdded())
            {

                mTvCountTime.setText(getString(R.string.countdown_time, leaveSecond));
            }

        }

        @Override
        public void onFinish()
        {
            toCallGamesOrFreeActivity();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        MobclickAgent.onPageStart(AdFragment.class.getCanonicalName());
        // An ad click that opened a page also dropped the timer; on return the screen moves on
        // instead of waiting forever.
        if (adPageOpened)
        {
            toCallGamesOrFreeActivity();
        }
    }

    private void toCallGamesOrFreeActivity()
    {
        // Example: Data.Type "2" with Path "p" and an empty saved recommend link opens the web
        // game p and sets default_entry_games. Type "1", a Path equal to the saved link, or no
        // switch answer yet all fall back to ElfinFreeActivity.
        if (gameSwitchBean != null && gameSwitchBean.Data != null)
        {
            if (!gameSwitchBean.Data.Path.equals(recommendGamesLink) && "2".equals(gameSwitchBean.Data.Type))
            {
                IntentUtils.toCallWebGamesActivity(getActivity(), gameSwitchBean.Data.Name, gameSwitchBean.Data.Path);
                appContext.mSharePre.edit().putBoolean("default_entry_games", true).apply();
            }
            else
            {
                Logger.e("广告图片：recommendGamesLink相同");
                ElfinFreeActivity.toCallActivity(getActivity());
            }
        }
        else
        {
            Logger.e("广告图片：recommendGames == null");
            ElfinFreeActivity.toCallActivity(getActivity());
        }

        // The host activity is finished in every branch, so the splash is not returned to.
        getActivity().finish();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(AdFragment.class.getCanonicalName());

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops a pending onFinish from starting an activity after the fragment is
        // gone. The field may already be null after a skip or an ad tap.
        if (submitCountTimer != null)
        {
            submitCountTimer.cancel();
            submitCountTimer = null;
        }
        VolleyManager.cancelAllReq();
        backgroundAdStatistics.cancelReqCountStatistics();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_img_splash_ad:

                // Link type "1" is a web link. Only a non-empty value starting with http is
                // opened, in an ACTION_VIEW activity with FLAG_ACTIVITY_NEW_TASK; any other value
                // leaves adPageOpened false and the countdown running.
                if (TextUtils.equals(lastLinkType, "1"))
                {
                    if (!TextUtils.isEmpty(lastJumpLinkUrl) && lastJumpLinkUrl.startsWith("http"))
                    {
                        Uri uri = Uri.parse(lastJumpLinkUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        adPageOpened = true;
                    }
                }
                else if (TextUtils.equals(lastLinkType, "2"))
                {
                    // Link type "2" is a game. A title equal to str_abnormal_game opens the game
                    // list; any other title opens details, with lastJumpLinkUrl used as the game
                    // Id.
                    if (lastAdTitle.equals(getString(R.string.str_abnormal_game)))
                    {
                        IntentUtils.toCallAbGames(getContext(), lastAdTitle);
                    }
                    else
                    {
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.Id = lastJumpLinkUrl;
                        gameInfo.Name = lastAdTitle;

                        IntentUtils.toAbGamesDetailsActivity(getContext(), gameInfo);
                    }
                    adPageOpened = true;
                }
                // The click statistic (type "1") is sent on every ad tap, even when the link type
                // matched nothing and no page opened.
                backgroundAdStatistics.backgroundStatisticsAdCount(getActivity(), lastAdId, "1");
                // Only a click that opened a page stops the countdown; otherwise it runs on.
                if (adPageOpened && submitCountTimer != null)
                {
                    submitCountTimer.cancel();
                    submitCountTimer = null;
                }
                break;
            case R.id.id_countdown_time:
                // Skipping stops the countdown, so neither its finish nor a second tap moves on again.
                if (submitCountTimer != null)
                {
                    submitCountTimer.cancel();
                    submitCountTimer = null;
                    toCallGamesOrFreeActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void imgAdResult(Ad ad)
    {

    }

    @Override
    public void gamesSwitch(GameSwitchBean gameSwitchBean)
    {
        // A null answer is ignored, so an earlier switch stays in place. Until one arrives,
        // toCallGamesOrFreeActivity falls back to ElfinFreeActivity.
        if (gameSwitchBean != null)
        {
            this.gameSwitchBean = gameSwitchBean;
        }
    }
}
