/*
 * A started service that downloads one image and saves it as a JPEG to the file that
 * Constants.getCacheImg returns. The URL arrives as a string extra keyed by this class's canonical
 * name. Each start command spawns a new background thread, and that thread calls stopSelf when it
 * finishes, whether it succeeded or not. A successful save also clears the "ad_is_first" flag in
 * the app's shared preferences if it is still set.
 */
package com.zalrezo.elfin.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zalrezo.elfin.constant.Constants;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SavePicService extends BaseService {
    /**
     * 100 is the top of the 0–100 quality range that Bitmap.compress accepts.
     */
    private static final int PIC_HIGH_QUALITY = 100;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service, so binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("开启服务的对象：" + this + ",intent=" + intent);
        // The system can pass a null intent when it restarts the service. Then there is no URL, no
        // thread starts, and stopSelf is not called from here.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        final String urlpath = intent.getStringExtra(SavePicService.class.getCanonicalName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream outputStream = null;
                try {
                    // A missing extra leaves urlpath null, and new URL throws. The catch logs it,
                    // and finally still closes the streams and stops the service.
                    URL url = new URL(urlpath);
                    is = url.openStream();
                    // decodeStream returns null for data it cannot decode, so compress then throws
                    // and lands in the same catch.
                    Bitmap mbitmap = BitmapFactory.decodeStream(is);
                    File file = Constants.getCacheImg(SavePicService.this);
                    // With no cache file nothing is written. The return still runs finally, which
                    // closes the input stream and stops the service.
                    if (file == null) {
                        return;
                    }
                    outputStream = new FileOutputStream(file);
                    mbitmap.compress(Bitmap.CompressFormat.JPEG, PIC_HIGH_QUALITY, outputStream);
                    outputStream.flush();
                    // The flag is cleared only after the JPEG has been compressed and flushed, so
                    // a failed download leaves it true.
                    if (appContext.mSharePre.getBoolean("ad_is_first", true)) {
                        appContext.mSharePre.edit().putBoolean("ad_is_first", false).apply();
                        Logger.e("加载图片缓存完毕");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called without a start id, so it ends the service as a whole, whichever
                    // start command this thread came from.
                    stopSelf();
                }
            }
        }).start();
        // Returns at once while the download carries on in the thread started above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("关闭开启服务缓存图片");
    }
}
