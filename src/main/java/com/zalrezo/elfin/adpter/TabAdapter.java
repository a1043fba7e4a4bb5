/*
 * Feeds the main screen's pager from a fragment list supplied by the caller and titles each tab
 * from a fixed resource table.
 */
package com.zalrezo.elfin.adpter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalrezo.elfin.R;

import java.util.List;

/**
 * 主界面选项卡：设置参数和游戏说明
 */
public class TabAdapter extends FragmentPagerAdapter {
    /**
     * Titles are matched by position, so the fragment list must be in the same order and hold at
     * most two entries, or getPageTitle indexes past this array.
     */
    private static final int[] TITLES = {R.string.tab_option, R.string.tab_description};
    private Context mContext;
    private List<Fragment> mFragments;

    public TabAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolved on each call, so titles follow the current locale.
        return mContext.getString(TITLES[position]);
    }
}
