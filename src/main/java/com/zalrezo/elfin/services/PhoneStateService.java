/*
 * Service with nothing beyond BaseService setup; onBind returns null, so it can only be started.
 */
package com.zalrezo.elfin.services;

import android.content.Intent;
import android.os.IBinder;

/**
 * 电话状态服务，退出时停止
 */
public class PhoneStateService extends BaseService {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
