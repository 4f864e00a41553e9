/*
 * Opens a two-tab customer-service screen whose pages are CallCenterFragment instances built from
 * a shop id and a type. toActivity packs both values into the launching intent. initViewsAndEvents
 * reads them back before initTabView, since the fragments are created with them. The pager and tab
 * strip are linked so each tab shows one fragment. The cancel button closes the screen with bottom
 * slide animations.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.shop.fragment.CallCenterFragment;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

//联系客服
public class CallCenterActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> titles;
    private List<Fragment> fragments;
    private String shopId;
    private String type;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true. Otherwise the call does
     * nothing and no intent is sent.
     */
    public static void toActivity(Context context, String shopId, String type) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, CallCenterActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_call_center;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        // Read here, before initTabView, because the fragments are built from these values. Either
        // one is null when the launching intent lacks it.
        shopId = getIntent().getStringExtra("shopId");
        type = getIntent().getStringExtra("type");
        initTabView();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("在线客服");
        titles.add("电话客服");

        // The third argument tells each fragment which tab it serves: "0" goes with the first
        // title (online service) and "1" with the second (phone service). The order of the
        // fragment list must match the order of the titles.
        fragments.add(CallCenterFragment.newInstance(shopId, type, "0"));
        fragments.add(CallCenterFragment.newInstance(shopId, type, "1"));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping between them.
        viewPager.setOffscreenPageLimit(2);
        // Must follow setAdapter, because the tabs are created from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.cancel_tv)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_tv) {
            finish();
            // Called right after finish so that closing uses the bottom slide animations instead
            // of the default transition.
            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
        }
    }
}
