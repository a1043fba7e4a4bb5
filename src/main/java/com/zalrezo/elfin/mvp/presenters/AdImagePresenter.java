/*
 * Asks AdImageManager to fetch the ad for a site and task, hands a successful Ad to the
 * AdImageView, and passes click reports straight to the same manager. The manager is created and
 * owned by this presenter, while the view comes from the caller and is held for the presenter's
 * lifetime.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.content.Context;

import com.zalrezo.elfin.activity.SplashActivity;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.fragment.AdFragment;
import com.zalrezo.elfin.mvp.managers.AdImageManager;
import com.zalrezo.elfin.mvp.managers.Callback;
import com.zalrezo.elfin.mvp.views.AdImageView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class AdImagePresenter implements BasePresenter {
    private AdImageView adImageView;
    private AdImageManager adImageManager;

    public AdImagePresenter(AdImageView adImageView) {
        this.adImageView = adImageView;
        adImageManager = new AdImageManager();
    }

    /**
     * site is final so the anonymous callback can still read it when the manager reports an error;
     * the result reaches the view only through finish.
     */
    public void adShow(Context context, final int site, String taskId) {
        adImageManager.adShow(site, taskId, new Callback<Ad>() {
            @Override
            public void finish(Ad r) {
                adImageView.imgAdResult(r);
            }

            @Override
            public void error(String msg) {
                Logger.e("error message:" + msg);
                // Only a failure for VALUE_SITE posts a MsgItem on the default EventBus. Other sites
                // fail silently apart from the log.
                if (site == AdFragment.VALUE_SITE) {
                    EventBus.getDefault().post(new MsgItem(SplashActivity.MSG_AD_FAILURE));
                }
            }
        }, context);
    }

    /**
     * Plain delegation: no view method is called after a click is reported.
     */
    public void adClicker(String taskId, String imgId, Context context) {
        adImageManager.adClicker(taskId, imgId, context);
    }
}
