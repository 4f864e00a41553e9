/*
 * Shows two customer-service pages under a tab strip and closes on the cancel button. Both pages
 * are CallCenterFragment instances told apart by a mode argument. The layout id comes from
 * getContentViewID, and setup runs in initViewsAndEvents, both overrides of BaseActivity.
 * initViewsAndEvents styles the status bar, then builds the title and fragment lists and connects
 * the tab layout to the view pager through a TabPageAdapter.
 */
package com.soltelor.visa.activities;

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
import com.soltelor.visa.fragment.CallCenterFragment;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CallCenterActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing, and no activity is launched.
     */
    public static  void toActivity(Context ctx,String shopId){
        if ( ClickUtils.isFastClick() ){
            Intent intent = new Intent(ctx,CallCenterActivity.class);
            intent.putExtra("shopId",shopId);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_call_center;
    }

    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);

        initTabView();
    }

    private void initTabView() {

        titles=new ArrayList<>();
        fragments=new ArrayList<>();

        titles.add("在线客服");
        titles.add("电话客服");
        // Both pages use the same fragment class, so the second argument, "0" or "1", is what
        // distinguishes them. Its order must match the titles added above, so the first tab gets
        // mode "0".
        fragments.add(CallCenterFragment.newInstance("","0"));
        fragments.add(CallCenterFragment.newInstance("","1"));
        TabPageAdapter adapter =new TabPageAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while either one is shown, so switching tabs does
        // not rebuild the other fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick(R.id.cancel_tv)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.cancel_tv:
                onBackPressed();
                break;
        }
    }
}
