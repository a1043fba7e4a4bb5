/*
 * Checks the server for a newer app version with a Volley GET and reports one of three outcomes to
 * the UpdateVersionView: success with an UpdateInfo, empty when there is nothing newer, or
 * failure. The query carries the app id and version from string resources and the package name
 * from the constructor's context. The response handler sorts the body into empty, unparseable, or
 * an array whose first element is passed on with the caller's context attached.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class UpdateVersionByVolleyPresenter implements BasePresenter {
    private Context mContext;
    private CommonLog commonLog;
    /**
     * A body holding exactly the text "null" is treated the same as an empty body, meaning no
     * update.
     */
    private static final String EMPTY_VALUE_NULL = "null";
    private UpdateVersionView updateVersionView;

    public UpdateVersionByVolleyPresenter(Context context, UpdateVersionView updateVersionView) {
        this.mContext = context;
        this.commonLog = new CommonLog();
        this.updateVersionView = updateVersionView;
    }

    /**
     * isToast only decides whether the empty-body outcome also shows a long toast. context is not
     * used to build or send the request; it is stored on the returned UpdateInfo. mContext
     * supplies the resources, the package name and the Volley helper.
     */
    public void updateVersion(final boolean isToast, final Context context) {
        String appId = mContext.getString(R.string.pay_appid);
        String packageName = mContext.getPackageName();
        String version = mContext.getString(R.string.pay_vsersion);

        commonLog.e("appid>>>" + appId);
        commonLog.e("packageName>>>" + packageName);
        commonLog.e("version>>>" + version);
        commonLog.e("appid:" + appId + ",packageName=" +
                packageName + ",version:" + version);

        // The builder's appendQueryParameter encodes each value, so the request ends in
        // ?AppId=...&PackageName=...&Version=... in that order.
        String mURL = MyBuildConfig.getBuilder("api.service.example",
                "Update")
                .appendQueryParameter("AppId", appId)
                .appendQueryParameter("PackageName", packageName)
                .appendQueryParameter("Version", version)
                .build()
                .toString();

        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--1" + mURL);
        VolleyManager.requestStringGet(mURL, UpdateVersionByVolleyPresenter.class.getCanonicalName(), new VolleyRequestManager(mContext) {
            @Override
            public void onRequestSuccessRes(String result) {
                // An empty string and the literal "null" both count as no update. The view hears
                // onUpdateEmpty before any toast, and the toast uses the application instance, not
                // the caller's context.
                if (TextUtils.isEmpty(result) || EMPTY_VALUE_NULL.equals(result)) {
                    updateVersionView.onUpdateEmpty();
                    Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--2");
                    if (isToast) {
                        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--3");
                        ToastUtils.showToastLong(AppContext.getInstance(), R.string.update_newest);
                    }
                    return;
                }

                Gson gson = new Gson();
                Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--4");

                // The body must be a JSON array, and only its first element is used; any other
                // answer is a failure.
                UpdateInfo[] updateInfos;
                try {
                    // Gson throws JsonSyntaxException, a subclass of JsonParseException, when the
                    // body is not an array of matching objects (for example a bare JSON object
                    // {}). That case reaches onUpdateFailure with Gson's message.
                    updateInfos = gson.fromJson(result, UpdateInfo[].class);
                } catch (JsonParseException e) {
                    updateVersionView.onUpdateFailure(e.getMessage());
                    return;
                }
                // A body of [] gives length 0 and [null] gives a null first element. Both end in
                // onUpdateEmpty, but without the toast that the empty-body branch can show.
                UpdateInfo updateInfo = updateInfos != null && updateInfos.length > 0 ? updateInfos[0] : null;
                if (updateInfo != null) {
                    Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--5");
                    // The caller's context is set on the info before the view receives it.
                    updateInfo.mContext = context;
                    updateVersionView.onUpdateSuccessful(updateInfo);
                } else {
                    Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--6");
                    updateVersionView.onUpdateEmpty();
                }
            }

            @Override
            public void onRequestErrorRes(String errorMsg) {
                Log.e("zzz", "UpdateVersionPresenter--updateVersion--onFailure--" + errorMsg);
                updateVersionView.onUpdateFailure(errorMsg);
            }
        });
    }
}
