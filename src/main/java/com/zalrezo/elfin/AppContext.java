/*
 * Holds process-wide state for the app. onCreate publishes the single instance through
 * getInstance, opens the private elfin_config preferences that other screens write into, and sets
 * up the logger. initService starts IpcService and initParams reads ANDROID_ID into the device
 * identifier; neither runs on its own, and getMobileIMIE returns null until initParams has been
 * called.
 */
package com.zalrezo.elfin;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.zalrezo.elfin.constant.BuildConfig;
import com.zalrezo.elfin.util.ToastUtils;
import com.zalrezo.mobileanjian.ipc.uip.UipHelper;
import com.zalrezo.mq.service.IpcService;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用全局对象：配置、设备标识和脚本引擎服务
 */
public class AppContext extends Application {
    private static AppContext instance;
    /**
     * 校验状态，由主界面设置
     */
    public int isVerifyPass;
    public UipHelper mUipHelper;
    public SharedPreferences mSharePre;
    private String mobileIMIE;

    /**
     * Null until onCreate has run; screens such as WebGamesActivity reach mSharePre through it.
     */
    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mSharePre = getSharedPreferences("elfin_config", MODE_PRIVATE);
        Logger.init("elfin").logLevel(BuildConfig.getLogLevelByLog());
    }

    /**
     * 启动脚本引擎服务
     */
    public void initService() {
        startService(new Intent(this, IpcService.class));
    }

    /**
     * 读取设备标识
     */
    public void initParams() {
        // The value comes from Settings.Secure.ANDROID_ID, not from the telephony IMEI the field
        // name suggests.
        mobileIMIE = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getMobileIMIE() {
        return mobileIMIE;
    }

    public void showToast(int resId) {
        ToastUtils.showToastShort(this, resId);
    }

    /**
     * 进程结束前关闭统计会话
     */
    public void onKillProcess() {
        MobclickAgent.onKillProcess(this);
    }
}
