/*
 * Serves ViewPager pages straight from a caller-owned fragment list, and the page count is the
 * list size. As a FragmentPagerAdapter it keeps each visited fragment in the fragment manager and
 * only detaches its view, which suits a small fixed set of pages.
 */
package com.example.yuhao.ecommunity.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页等页面的ViewPager适配器，页面就是传入的fragment集合
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
