/*
 * A plain ViewPager subclass; the two constructors let it be created in code or inflated from a
 * layout, and it adds no behavior.
 */
package com.zalrezo.elfin.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面选项卡的ViewPager
 */
public class RTDViewPager extends ViewPager {
    public RTDViewPager(Context context) {
        super(context);
    }

    public RTDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
