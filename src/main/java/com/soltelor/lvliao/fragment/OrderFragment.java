/*
 * Hosts the two order lists, route orders first and entrust orders second, in a ViewPager under a
 * tab strip. initTab builds matching title and fragment lists, gives them to TabPageAdapter, and
 * links the tabs to the pager.
 */
package com.soltelor.lvliao.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.TabPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单(出行，求带)
 */
public class OrderFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initTab();
    }

    private void initTab() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Titles and fragments are paired by index, so both lists must keep the same order.
        titles.add("出行");
        titles.add("求带");

        fragments.add(OrderRouteFragment.newInstance());
        fragments.add(OrderEntrustFragment.newInstance());

        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }
}
