/*
 * Serves pages from a fragment list and a parallel title array, both read at the same position;
 * both are kept by reference, so changes to them show only after notifyDataSetChanged.
 */
package com.example.yuhao.ecommunity.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 社区信息页面的ViewPager适配器：每个公告类型一页，标题为类型名。
 * 切换小区时页面整个重建，所以用会移除旧fragment的FragmentStatePagerAdapter。
 */
public class InfViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public InfViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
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
        // The title array needs at least as many entries as the fragment list; asking for position
        // 3 with a three-entry array throws ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
