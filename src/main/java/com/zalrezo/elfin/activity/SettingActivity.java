/*
 * Settings screen showing the version text, built from the pay_vsersion string and the SvnVersion
 * value, plus a button that runs an update check.
 */
package com.zalrezo.elfin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.SvnVersion;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.mvp.managers.UpdateVersionManager;

/**
 * 设置：版本号和检查更新
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.setting_version)).setText(getString(R.string.setting_version,
                getString(R.string.pay_vsersion), new SvnVersion().getAnjianVipSvnVersion()));
        findViewById(R.id.setting_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No dismiss listener is needed here; true is passed on to UpdateVersionByVolleyPresenter
        // as isToast.
        UpdateVersionManager.builder().setDismissBack(null).updateVersion(true, this);
    }
}
