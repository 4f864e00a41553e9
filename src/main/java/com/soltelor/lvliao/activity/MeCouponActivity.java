/*
 * Builds a three-tab coupon screen with one CouponFragment per status code, paged by a ViewPager
 * whose TabLayout shows the matching titles. All pages are created up front and kept alive, and
 * the back arrow leaves through onBackPressed.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.CouponFragment;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My coupons by status: "0" unused, "1" used, "2" expired (the statuses CouponAdapter draws).
 */
public class MeCouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, MeCouponActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_me_tabs;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("我的优惠券");
        List<Fragment> fragments = new ArrayList<>();
        // The status order here and the title order in the adapter call go in side by side, so
        // index 1 is status "1" under the second title; change both lists together.
        for (String status : new String[]{"0", "1", "2"}) {
            fragments.add(CouponFragment.newInstance(status));
        }
        viewPager.setAdapter(new TabPageAdapter(getSupportFragmentManager(), fragments, Arrays.asList("未使用", "已使用", "已过期")));
        // A limit equal to the page count (3) keeps every tab's fragment in memory, so switching
        // tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
