/*
 * Shows one topic's detail page: a collapsing header filled from a server lookup by the topic name
 * passed in the launching intent, plus two tabbed fragment pages for the same name.
 * initViewsAndEvents starts the lookup and builds the tabs. When the reply arrives, the header is
 * filled and mGambit is built, and until then the join-chat and publish buttons do nothing. The
 * header's scroll offset fades in the toolbar colour and reveals a compact title row, while the
 * tab and pager listeners keep each other in step. Video playback is released whenever the page
 * pauses.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.dating.utils.ExpandableTextView;
import com.soltelor.dating.utils.ShadowLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.GambitDetailsFragment;
import com.soltelor.lvliao.fragment.GambitDetailsFragmentHot;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GambitDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapseActionView)
    CollapsingToolbarLayout collapseActionView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    CustomCircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_chat1)
    TextView tvChat1;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.employCount_tv)
    TextView employCountTv;
    @BindView(R.id.huati_tv)
    TextView huatiTv;
    @BindView(R.id.description_tv)
    ExpandableTextView tvDescription;
    @BindView(R.id.sl_description)
    ShadowLayout slDescription;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> titles;
    private List<Fragment> fragments;
    private GambitDetailsFragment fragment1;
    private GambitDetailsFragmentHot fragment2;
    private int mDistanceY;
    private int toolbarHeight;
    private String gambitName;
    /**
     * Built only after a successful info lookup and null until then. The chat and publish handlers
     * check for null before using it.
     */
    private GambitModel.Gambit mGambit;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_gambit_home;
    }

    /**
     * Starts the page only when ClickUtils.isFastClick() returns true; otherwise the call is
     * dropped silently. The name travels as the "gambitName" extra, which initViewsAndEvents reads
     * back.
     */
    public static void toActivity(Context context, String gambitName) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GambitDetailsActivity.class);
            intent.putExtra("gambitName", gambitName);
            context.startActivity(intent);
        }
    }


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        toolbarHeight = SizeUtils.dp2px(80);
        // The offset listener is attached before any data arrives, so fading works even while the
        // header is still empty.
        setTitleChange();
        gambitName = getIntent().getStringExtra("gambitName");
        // The lookup and the tab fragments both use the same name, and initTab does not wait for
        // the lookup's reply.
        getGambitInfo(gambitName);
        initTab();
    }


    private void setTitleChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when the header is fully expanded to minus the total
                // scroll range when it is fully collapsed, so alpha goes from 0 to 1. For example,
                // with a range of 400 px and an offset of -240, alpha is 0.6 and the colour alpha
                // is round(0.6 × 255) = 153.
                float distance = Math.abs(verticalOffset * 1.0f);
                float alpha = distance / (appBarLayout.getTotalScrollRange());
                toolbar.setBackgroundColor(Color.argb(Math.round(alpha * 255), 104, 60, 245));
                // At 0.6 or more of the collapse, the small head, name and chat views appear in
                // the toolbar. Below that they are removed from layout with GONE.
                if (alpha >= 0.6) {
                    ivHead.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);
                    tvChat1.setVisibility(View.VISIBLE);
                } else {
                    ivHead.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                    tvChat1.setVisibility(View.GONE);
                }
            }
        });
    }


    private void getGambitInfo(final String gambitName) {
        HttpManager.getInstance(this).getDynamicGambitInfo(gambitName, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The reply can arrive after the activity is gone, so isDestroy stops the callback
                // from touching views that no longer exist.
                if (isDestroy) {
                    return;
                }

                if (result == null) {
                    return;
                }
                ResponseBeanObject data = GsonUtils.fromJson(result, ResponseBeanObject.class);
                final ResponseBeanObject.Data data1 = data.getData();
                // The reply's data feeds both the header views and a new Gambit marked as
                // selected, which the chat and publish actions use later.
                setData(data1);
                mGambit = new GambitModel.Gambit();
                mGambit.setSelect(true);
                mGambit.setCoverUrl(data1.getCoverUrl());
                mGambit.setGambitName(data1.getGambitName());
                mGambit.setId(data1.getId());
                mGambit.setTid(data1.getTid());
                mGambit.setDescription(data1.getDescription());
                mGambit.setEmployCount(data1.getEmployCount());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // A failure only shows a message. mGambit stays null, so the chat and publish
                // buttons remain inert.
                showMessage(errorMsg);
            }
        });
    }

    /**
     * The cover image is loaded twice, centre-cropped, into the large background and into the
     * round head shown when the header collapses. Each load falls back to default_image on error.
     */
    private void setData(ResponseBeanObject.Data data1) {
        Glide.with(mContext)
                .load(data1.getCoverUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.mipmap.default_image))
                .into(ivBg);
        Glide.with(mContext)
                .load(data1.getCoverUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.mipmap.default_image))
                .into(ivHead);
        tvName.setText(data1.getGambitName());
        tv.setText(data1.getGambitName());
        // employCount arrives as a string and is parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException here. The number is then formatted in the "CH" style
        // by RelativeNumberFormatTool before the suffix is added.
        employCountTv.setText(RelativeNumberFormatTool.relativeNumberFormat(Integer.valueOf(data1.getEmployCount()), "CH") + "人关注");
        // A null or empty description hides the whole description card instead of showing blank
        // text.
        if (TextUtils.isEmpty(data1.getDescription())) {
            slDescription.setVisibility(View.GONE);
        } else {
            slDescription.setVisibility(View.VISIBLE);
            huatiTv.setText(data1.getGambitName());
            tvDescription.setText(data1.getDescription());
        }
    }

    /**
     * titles and fragments are parallel lists. Index 0 pairs the first title with
     * GambitDetailsFragment and index 1 pairs the second with GambitDetailsFragmentHot, and the
     * adapter relies on that shared order.
     */
    private void initTab() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("最新");
        titles.add("最热");
        fragment1 = GambitDetailsFragment.newInstance(gambitName);
        fragment2 = GambitDetailsFragmentHot.newInstance(gambitName);
        fragments.add(fragment1);
        fragments.add(fragment2);
        for (int i = 0; i < titles.size(); i++) {
            // Each tab gets a custom view inflated from item_tab_gray. The selection listener
            // later looks up its tab_text and tab_iv children, so every tab must have this view.
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_gray, null);
            TextView title = (TextView) tabView.findViewById(R.id.tab_text);
            String charSequence = titles.get(i);
            title.setText(charSequence);
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(tabView);
        }
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With only two pages, an offscreen limit of 1 keeps both fragments alive while either
        // page is shown.
        viewPager.setOffscreenPageLimit(1);
        // The listeners must be registered before the selections below, or the styling callbacks
        // would not run.
        initListener();
        // Selecting tab 1 and then tab 0 sends tab 0 through onTabSelected and tab 1 through
        // onTabUnselected. Both custom views therefore get their selected or unselected styling,
        // and the pager ends on page 0.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView textView = (TextView) customView.findViewById(R.id.tab_text);
                ImageView imageView = (ImageView) customView.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.VISIBLE);
                // This call and the tab selection in onPageSelected call each other, but the loop
                // stops. Selecting the page that is already shown, or the tab that is already
                // selected, raises no new selection event.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView textView = (TextView) customView.findViewById(R.id.tab_text);
                ImageView imageView = (ImageView) customView.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_B2B2B2));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. The resulting tab selection calls
                // setCurrentItem with the page that is already shown.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_chat, R.id.tv_chat1, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_chat:
            case R.id.tv_chat1:
                //加群
                if (mGambit == null) {
                    return;
                }
                // Joins the topic's group with the stored USER_ID. Once the server replies with a
                // non-null body, this opens the team chat using the topic's tid.
                HttpManager.getInstance(mContext).addTeam(mGambit.getId(), "2", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy) {
                            return;
                        }

                        if (result == null) {
                            return;
                        }
                        SessionHelper.startTeamSession(GambitDetailsActivity.this, mGambit.getTid());
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
                break;
            case R.id.btn_publish:
                //发布动态
                if (mGambit != null) {
                    // Marks the topic as selected again before passing it, together with "1", to
                    // PublishDynamicActivity.
                    mGambit.setSelect(true);
                    PublishDynamicActivity.toActivity(this, "1", mGambit);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player's backPress returns true when it has handled the press itself, for example by
        // leaving full-screen video. Only otherwise does the page finish.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JZVideoPlayer instance when the page leaves the foreground, so video started
        // in the tab pages does not keep playing.
        JZVideoPlayer.releaseAllVideos();
    }
}
