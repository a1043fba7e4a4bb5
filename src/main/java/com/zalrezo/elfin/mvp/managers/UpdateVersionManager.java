/*
 * Acts as the view for UpdateVersionByVolleyPresenter: updateVersion hands the check to a new
 * presenter, which reports back through one of the three result methods. Only a found update
 * produces visible output, an alert with the version and notes whose positive button starts
 * DownloadApkService with the new URL. Empty and failed results do nothing here. The optional
 * listener from setDismissBack is attached to that alert.
 */
package com.zalrezo.elfin.mvp.managers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.mvp.presenters.UpdateVersionByVolleyPresenter;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;
import com.zalrezo.elfin.services.DownloadApkService;

/**
 * 检测更新：有新版本时弹出更新对话框，更新按钮下载APK
 */
public class UpdateVersionManager implements UpdateVersionView {
    private DialogInterface.OnDismissListener dismissBack;

    /**
     * Returns a fresh instance each time, so one check's dismiss listener never carries over to
     * another.
     */
    public static UpdateVersionManager builder() {
        return new UpdateVersionManager();
    }

    /**
     * 更新对话框关闭时的回调，可为null
     */
    public UpdateVersionManager setDismissBack(DialogInterface.OnDismissListener dismissBack) {
        this.dismissBack = dismissBack;
        return this;
    }

    /**
     * Both arguments go to the presenter unchanged; this manager is registered as its view.
     */
    public void updateVersion(boolean isToast, Context context) {
        new UpdateVersionByVolleyPresenter(context, this).updateVersion(isToast, context);
    }

    @Override
    public void onUpdateSuccessful(final UpdateInfo updateInfo) {
        // The dialog is built on the Context stored in the UpdateInfo, not the one given to
        // updateVersion, so that field must be set before this runs.
        final Context context = updateInfo.mContext;
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title, updateInfo.Version))
                .setMessage(updateInfo.UpdateContent)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike game downloads, no EXTRA_ID is added, so the service receives
                        // only the URL.
                        Intent intent = new Intent(context, DownloadApkService.class);
                        intent.putExtra(DownloadApkService.EXTRA_URL, updateInfo.DownloadUrl);
                        context.startService(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dismissBack)
                .show();
    }

    @Override
    public void onUpdateEmpty() {
    }

    @Override
    public void onUpdateFailure(String msg) {
    }
}
