// Stand-in for the script engine's service (not served by any registry): a service that can be
// started and stopped and does no work.
package com.zalrezo.mq.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IpcService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
