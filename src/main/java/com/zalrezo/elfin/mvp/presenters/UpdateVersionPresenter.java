/*
 * Runs the same update check as UpdateVersionByVolleyPresenter, but sends it through the xUtils
 * HTTP client to URLConstant.UPDATE_URL. It issues a GET with the app id, package name and version
 * as query parameters. The answer becomes onUpdateSuccessful, onUpdateEmpty or onUpdateFailure on
 * the UpdateVersionView, and only the empty-body case can add a toast when isToast is true.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.constant.URLConstant;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;
import com.zalrezo.elfin.net.xutils.XUtilsHttpClient;
import com.zalrezo.elfin.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class UpdateVersionPresenter implements BasePresenter {
	private Context mContext;
	private CommonLog commonLog;
	/**
	 * A body equal to the text "null" is handled like an empty body.
	 */
	private static final String EMPTY_VALUE_NULL = "null";
	private UpdateVersionView updateVersionView;

	public UpdateVersionPresenter(Context context, UpdateVersionView updateVersionView) {
		this.mContext = context;
		this.commonLog = new CommonLog();
		this.updateVersionView = updateVersionView;
	}

	/**
	 * context is only attached to the resulting UpdateInfo; the request itself is built and sent
	 * with mContext.
	 */
	public void updateVersion(final boolean isToast, final Context context) {
		String appId = mContext.getString(R.string.pay_appid);
		String packageName = mContext.getPackageName();
		String version = mContext.getString(R.string.pay_vsersion);

		commonLog.e("appid>>>" + appId);
		commonLog.e("packageName>>>" + packageName);
		commonLog.e("version>>>" + version);
		commonLog.e("appid:" + appId + ",packageName=" + packageName + ",version:" + version);

		// RequestParams gathers the three values that xUtils appends to UPDATE_URL as the GET
		// query string.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("AppId", appId);
		params.addQueryStringParameter("PackageName", packageName);
		params.addQueryStringParameter("Version", version);

		// The shared client is looked up with mContext, and exactly one of the two callbacks below
		// reports the outcome.
		XUtilsHttpClient.getInstance(mContext).send(HttpRequest.HttpMethod.GET, URLConstant.UPDATE_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("zzz", "UpdateVersionPresenter--updateVersion--onFailure--" + msg);
						// The failure text joins xUtils' msg and the exception message with no
						// separator, so "timeout" and "connect timed out" become "timeoutconnect
						// timed out".
						updateVersionView.onUpdateFailure(msg + error.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						commonLog.e("responseInfo.result>>>" + responseInfo.result);
						Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--1-"+responseInfo.result);
						// The empty case is checked before any parsing, so Gson never sees an
						// empty string or "null".
						if (TextUtils.isEmpty(responseInfo.result) || EMPTY_VALUE_NULL.equals(responseInfo.result)) {
							updateVersionView.onUpdateEmpty();
							Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--2");
							if (isToast) {
								Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--3");
								ToastUtils.showToastLong(AppContext.getInstance(),
										R.string.update_newest);
							}
							return;
						}
						Gson gson = new Gson();
						Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--4");

						// Only the first element of the JSON array is used; any other answer is a failure.
						UpdateInfo[] updateInfos;
						try {
							// A JSON object or other malformed body throws JsonParseException
							// here, and the view gets Gson's message as the failure.
							updateInfos = gson.fromJson(responseInfo.result, UpdateInfo[].class);
						} catch (JsonParseException e) {
							updateVersionView.onUpdateFailure(e.getMessage());
							return;
						}
						// Both [] and a null first element fall through to onUpdateEmpty, without
						// the toast.
						UpdateInfo updateInfo = updateInfos != null && updateInfos.length > 0 ? updateInfos[0] : null;
						if (updateInfo != null) {
							Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--5");
							updateInfo.mContext = context;
							updateVersionView.onUpdateSuccessful(updateInfo);
						}else{
							Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--6");
							updateVersionView.onUpdateEmpty();
						}
					}
				});
	}
}
