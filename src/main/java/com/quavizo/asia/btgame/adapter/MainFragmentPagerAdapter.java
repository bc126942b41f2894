/*
 * Serves a list of Fragments, supplied by the caller and kept by reference, to a ViewPager by
 * index.
 */
package com.quavizo.asia.btgame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页 ViewPager 的三个页面：游戏中心、推荐、开服
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never reached for it.
        return mFragments == null ? 0 : mFragments.size();
    }
}
