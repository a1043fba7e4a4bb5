/*
 * Base for the app's services: onCreate stores the Application cast to AppContext, so subclasses
 * can use appContext after super.onCreate().
 */
package com.zalrezo.elfin.services;

import android.app.Service;

import com.zalrezo.elfin.AppContext;

/**
 * Service基类
 */
public abstract class BaseService extends Service {
    protected AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = (AppContext) getApplication();
    }
}
