/*
 * Hosts a two-page pager with an EntrustFragment first and a RouteFragment second, and keeps two
 * custom tab headers in step with it. The starting page comes from the "pagePos" extra, which is
 * read before initTab builds the adapter and selects that page. SizerActivity is opened for result
 * with request code 1. Its returned sendNation, harvestNation and timeStr are shown in a banner
 * and pushed into both fragments. The other header buttons open search, a publish-choice dialog
 * and a share screen.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.EntrustFragment;
import com.soltelor.lvliao.fragment.RouteFragment;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteBuyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tab_tv1)
    TextView tabTv1;
    @BindView(R.id.tab_iv1)
    ImageView tabIv1;
    @BindView(R.id.tab_ll1)
    LinearLayout tabLl1;
    @BindView(R.id.tab_tv2)
    TextView tabTv2;
    @BindView(R.id.tab_iv2)
    ImageView tabIv2;
    @BindView(R.id.tab_ll2)
    LinearLayout tabLl2;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.screen_rl)
    RelativeLayout screenRl;
    @BindView(R.id.sendArea_tv)
    TextView sendAreaTv;
    @BindView(R.id.sizer_tv)
    TextView sizerTv;
    @BindView(R.id.endArea_tv)
    TextView endAreaTv;

    /**
     * Index-aligned with titles: index 0 is the entrust page titled 求带 and index 1 is the route
     * page titled 出行.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private RouteFragment mRouteFragment;
    private EntrustFragment mEntrustFragment;
    private int lastPosition = 0;
    /**
     * Index of the page on screen. It starts from the intent, follows onPageSelected, and is
     * handed to SizerActivity.
     */
    private int pagerPosition = 0;
    /**
     * Filled only from the SizerActivity result in onActivityResult.
     */
    private String sendNation, harvestNation, timeStr;
    private UserDialog mUserDialog;

    private List<ImageView> indicatorImages = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StatusBarUtil.setStatusBarHeight(this, rlTitle);

        ivBack.setOnClickListener(view -> finish());

        // Must run before initTab, which selects pagerPosition. It stays 0 when the extra is
        // absent.
        pagerPosition = getIntent().getIntExtra("pagePos", pagerPosition);

        initTab();
        setListener();
    }

    /**
     * pos is a page index: 0 opens the entrust page and 1 opens the route page.
     */
    public static void toActivity(Context context, int pos) {
        Intent intent = new Intent(context, RouteBuyActivity.class);
        intent.putExtra("pagePos", pos);
        context.startActivity(intent);
    }

    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps pagerPosition current so that SizerActivity receives the page shown when
                // it is opened.
                pagerPosition = i;
                setTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Tab clicks only move the pager. The page change fires onPageSelected, which does the
        // restyling, so tab styling lives in one place.
        tabLl1.setOnClickListener(view -> {
            viewPager.setCurrentItem(0);
        });

        tabLl2.setOnClickListener(view -> {
            viewPager.setCurrentItem(1);
        });

        ivSearch.setOnClickListener(view -> SearchActivity.toActivity(mContext));

        sizerTv.setOnClickListener(view -> {
            // Launches only when ClickUtils.isFastClick() returns true. The result comes back
            // through onActivityResult under request code 1.
            if (ClickUtils.isFastClick()) {
                Intent intent = new Intent(mContext, SizerActivity.class);
                intent.putExtra("pagerPosition", pagerPosition);
                startActivityForResult(intent, 1);
            }
        });

        ivPublish.setOnClickListener(view -> {
            // A new dialog is made per click and kept in the field so both choice callbacks can
            // dismiss it after starting their screen.
            mUserDialog = new UserDialog(this);
            mUserDialog.showChuQiuPublish(routeView -> {
                PublishRouteActivity.toActivity(mContext);
                mUserDialog.dismiss();
            }, entrustView -> {
                PublishEntrustActivity.toActivity(mContext);
                mUserDialog.dismiss();
            });
        });

        ivShare.setOnClickListener(v -> {
            ShareDialogActivity.toActivity(this, "16", "", "");
        });

    }

    /**
     * 0 highlights the first tab; any other value, not just 1, highlights the second one.
     */
    private void setTab(int i) {
        if (i == 0) {
            tabTv1.setTypeface(Typeface.DEFAULT_BOLD);
            tabTv2.setTypeface(Typeface.DEFAULT);

            tabIv1.setVisibility(View.VISIBLE);
            tabIv2.setVisibility(View.INVISIBLE);
        } else {
            tabTv2.setTypeface(Typeface.DEFAULT_BOLD);
            tabTv1.setTypeface(Typeface.DEFAULT);

            tabIv2.setVisibility(View.VISIBLE);
            tabIv1.setVisibility(View.INVISIBLE);
        }
    }

    private void initTab() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("求带");
        titles.add("出行");

        mEntrustFragment = EntrustFragment.newInstance("");
        mRouteFragment = RouteFragment.newInstance("");

        fragments.add(mEntrustFragment);
        fragments.add(mRouteFragment);

        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive. onActivityResult calls autoRefresh on both,
        // including the one not shown.
        viewPager.setOffscreenPageLimit(2);
        // setListener runs after initTab, so no page listener exists yet and selecting the page
        // here fires nothing. setTab is therefore called by hand to style the tabs.
        viewPager.setCurrentItem(pagerPosition);
        setTab(pagerPosition);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_route_buy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled result or one without an Intent leaves the banner and fragments
            // untouched.
            if (resultCode != RESULT_OK || data == null) return;
            sendNation = data.getStringExtra("sendNation");
            harvestNation = data.getStringExtra("harvestNation");
            timeStr = data.getStringExtra("timeStr");
            // isClick goes only to the entrust fragment and timeStr only to the route fragment;
            // both fragments get the two nations.
            boolean isClick = data.getBooleanExtra("isClick", false);
            // Once a result has arrived the banner is shown and nothing here hides it again.
            screenRl.setVisibility(View.VISIBLE);
            sendAreaTv.setText(sendNation);
            endAreaTv.setText(harvestNation);
            mEntrustFragment.autoRefresh(sendNation, harvestNation, isClick);
            mRouteFragment.autoRefresh(sendNation, harvestNation, timeStr);
        }
    }
}
