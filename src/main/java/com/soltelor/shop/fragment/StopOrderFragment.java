/*
 * Builds the shop order screen as five tabs over a ViewPager. Each tab holds a
 * StopOrderListFragment created with its tab index as the order filter, so the order of titles in
 * strings fixes which filter each tab shows.
 */
package com.soltelor.shop.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.widget.TabPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商城订单
 */
public class StopOrderFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String[] strings={"全部","待付款","待发货","待收货","评价"};
    private List<String> titles;
    private List<Fragment> fragments;
    @Override
    protected int getContentViewID() {
        return R.layout.stop_frag_order;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initTabView();
    }

    private void initTabView() {
        titles=new ArrayList<>();
        fragments=new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            titles.add(strings[i]);
            // Index i is the filter passed down, so "全部" gets 0 and "评价" gets 4.
            fragments.add(StopOrderListFragment.newInstance(i));
        }
        TabPageAdapter tabPageAdapter=new TabPageAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(tabPageAdapter);
        // A limit of 5 keeps all five pages alive once created, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
    }
}
