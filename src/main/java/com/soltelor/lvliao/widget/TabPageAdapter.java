/*
 * Serves fragments and titles from the two lists by index; both lists are kept as passed, not
 * copied.
 */
package com.soltelor.lvliao.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：fragments 与 titles 一一对应；按页签可见性回调 setUserVisibleHint（懒加载的页面靠它）
 */
public class TabPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older behaviour of calling setUserVisibleHint
        // as the current page changes.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles may be null or shorter than fragments; such pages get a null title instead of an
        // exception.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
