// Stand-in for the download kernel's service (not served by any registry): a service in the
// ":download_server" process that the app stops on exit; it does no work.
package com.kaopu.download.kernel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
