/*
 * Base for the app's fragments: each subclass names its layout through getFragmentLayoutId and the
 * base inflates it without attaching it to the container, leaving that to the fragment framework.
 */
package com.zalrezo.elfin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.elfin.AppContext;

/**
 * Fragment基类：加载getFragmentLayoutId()的布局
 */
public abstract class BaseFragement extends Fragment {
    protected AppContext appContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until the fragment is attached; the cast holds only while the application class is
        // AppContext.
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    public abstract int getFragmentLayoutId();
}
