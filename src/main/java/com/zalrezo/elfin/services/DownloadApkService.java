/*
 * Started service that streams the APK at the URL extra into the app's external files directory,
 * naming the file after the URL's last path segment. On success it requests the completion count
 * before it opens the package installer on the file. Any exception is only logged.
 */
package com.zalrezo.elfin.services;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.zalrezo.elfin.download.DownloadCountOpera;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载EXTRA_URL的APK到应用目录，完成后打开安装；有EXTRA_ID(异常游戏)时统计下载完成
 */
public class DownloadApkService extends BaseService {
    public static final String EXTRA_URL = "apk_url";
    public static final String EXTRA_ID = "game_id";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String apkUrl = intent.getStringExtra(EXTRA_URL);
        final String gameId = intent.getStringExtra(EXTRA_ID);
        // Network and file I/O run on their own thread because onStartCommand is called on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(getExternalFilesDir(null), Uri.parse(apkUrl).getLastPathSegment());
                    try (InputStream in = new URL(apkUrl).openStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    Logger.e("APK下载完成:" + file);
                    if (gameId != null) {
                        DownloadCountOpera.requestDownloadCompleteCount(gameId, DownloadApkService.this);
                    }
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
                    // context.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } catch (Exception e) {
                    Logger.e("APK下载失败:" + e);
                } finally {
                    // stopSelf(startId) stops the service only if this is the latest start, so a
                    // newer download that is still running keeps it alive.
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }
}
