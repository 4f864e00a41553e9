/*
 * Builds a visa home screen: an image banner fetched from a remote service, and a row of tabs
 * whose titles come from a tag query, each tab backed by a VisaListFragment page in a ViewPager.
 * initViewsAndEvents wires click listeners and starts the two requests, which proceed
 * independently. The tag reply builds the tabs and pages, then attaches listeners that keep tabs
 * and pages in step, plus the app-bar scroll listener. That scroll listener sets isTop, which the
 * tab-selection listener reads so that a newly selected tab's text color matches the collapsed or
 * expanded header.
 */
package com.soltelor.visat.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.model.BannerBean;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.visa.activities.CountrySearchActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签证列表
 */
public class VisaHomeFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_tag_bg)
    ImageView ivTagBg;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * titles and fragments are parallel lists: index i holds the label and the page for the same
     * tag, and index 0 is the recommended entry inserted in initViewPager.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * True while the app bar is collapsed by at least 60% of its scroll range. It is set only by
     * the offset listener in setTitleChange and read when styling a newly selected tab.
     */
    private boolean isTop;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_visa_home;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Both lists are created before the tag request is sent, because initViewPager appends to
        // them when the reply arrives.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        initListener();
        getBanner();
        getData();

    }

    /**
     * Registered only after the tabs exist, because every offset change reads the selected tab's
     * custom view.
     */
    private void setTitleChange() {
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and grows negative as the bar collapses, so
            // alpha runs from 0 to 1. For example, offset -150 with a total range of 300 gives
            // 0.5, a toolbar alpha of round(127.5) = 128, and the expanded styling, since 0.5 is
            // below 0.6.
            float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
            toolbar.setBackgroundColor(Color.argb(Math.round(255.0f * alpha), 0x1d, 0x20, 0x88));
            // At 0.6 or more the header counts as collapsed: the selected tab's text turns white,
            // the tag background becomes the solid color, and the toolbar search icon appears.
            // Below 0.6 each of these is reversed.
            if (alpha >= 0.6) {
                isTop = true;
                TextView tv_new = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_text);
                tv_new.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                ivTagBg.setBackgroundResource(R.color.text_1D2088);
                ivSearch.setVisibility(View.VISIBLE);
            } else {
                isTop = false;
                TextView tv_new = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tab_text);
                tv_new.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
                ivTagBg.setBackgroundResource(R.mipmap.visa_tab_bg);
                ivSearch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests banners of type "2". A failed request is ignored, so initBanner never runs and this
     * code does not make the banner visible.
     */
    private void getBanner() {
        HttpManager.getInstance(mContext).queryBanner("2", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Returns early when the inherited isDetached flag is set, so a late reply does
                // not touch the views.
                if (isDetached) return;
                if (result == null) return;
                BannerBean banner1 = GsonUtil.getGson().fromJson(result, BannerBean.class);
                initBanner(banner1);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * A null bean, null data or an empty list each leave the banner untouched. Otherwise the
     * banner is shown with one image per entry, in reply order.
     */
    private void initBanner(BannerBean banner1) {
        if (banner1 == null) return;
        if (banner1.getData() == null) return;
        if (banner1.getData().size() <= 0) return;

        banner.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        List<BannerBean.Banner> values = banner1.getData();
        for (int i = 0; i < values.size(); i++) {
            list.add(values.get(i).getCoverUrl());
        }
        // 配置间距
        IndicatorConfig.Margins margin = new IndicatorConfig.Margins();
        margin.bottomMargin = SizeUtils.dp2px(30);
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new ImageAdapter(list))
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorMargins(margin)
                .setOnBannerListener((data, position) -> {
                    // position indexes banner1's list directly; the URL list handed to the adapter
                    // was built from it in the same order.
                    String Url = banner1.getData().get(position).getContentUrl();
                    if (TextUtils.isEmpty(Url)) return;
                    // Appends the stored user id and osType=1, using "&" if the URL already has a
                    // query. For example, "/p?a=1" becomes "/p?a=1&userId=42&osType=1", while "/p"
                    // becomes "/p?userId=42&osType=1".
                    Url = Url + (Url.contains("?") ? "&" : "?") + "userId=" + SPUtils.getInstance().getString("USER_ID") + "&osType=1";
                    WebActivity.startAction(getActivity(), Url, false);
                    // After the page opens, the tap is reported for this banner's id with type "2"
                    // and no callback.
                    HttpManager.getInstance(getActivity()).addUserShow("2", banner1.getData().get(position).getId(), null);
                });
    }

    /**
     * Fetches tags of type "11". As with the banner, a failure is ignored and no tabs or pages are
     * built.
     */
    private void getData() {
        HttpManager.getInstance(mContext).queryTags("11", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) return;
                if (result == null) return;
                ResponseBeanList resp = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                initViewPager(resp);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Does nothing unless at least one tag came back. Otherwise it fills the parallel lists,
     * creates one custom tab per title, and attaches the adapter and listeners.
     */
    private void initViewPager(ResponseBeanList resp) {
        if (resp == null) return;
        if (resp.getData() == null) return;
        if (resp.getData().size() <= 0) return;

        List<ResponseBeanList.Data> list = resp.getData();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getTagName());
            // Each page gets the tag name as its country argument and an empty shop id.
            fragments.add(VisaListFragment.newInstance(list.get(i).getTagName(), ""));
        }

        // Inserted at index 0 of both lists after the loop so they stay aligned; tags A and B give
        // titles [推荐, A, B]. VisaListFragment sends an empty country for this title.
        titles.add(0, "推荐");
        fragments.add(0, VisaListFragment.newInstance("推荐", ""));
        for (int i = 0; i < titles.size(); i++) {
            // Each tab uses a custom view so that its text and indicator image can be restyled on
            // selection. The view is attached to the tab after addTab.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa, null);
            TextView title = view.findViewById(R.id.tab_text);
            title.setText(titles.get(i));

            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }

        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so nearby lists are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        tabListener();

        // Tab 0 is given the selected look here by hand, matching onTabSelected, because the
        // listener is registered only after the tabs were added.
        View view_old1 = tabLayout.getTabAt(0).getCustomView();
        TextView tv_old1 = view_old1.findViewById(R.id.tab_text);
        ImageView iv_old1 = view_old1.findViewById(R.id.tab_iv);
        tv_old1.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
        tv_old1.setTextSize(Dimension.SP, 16);
        tv_old1.setTypeface(Typeface.DEFAULT_BOLD);
        iv_old1.setVisibility(View.VISIBLE);

        // The offset listener is attached last, once a selected tab with a custom view exists.
        setTitleChange();
    }

    /**
     * Links tabs and pages both ways: choosing a tab moves the pager, and swiping to a page
     * selects its tab, which runs onTabSelected and restyles both tabs.
     */
    private void tabListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View view_new = tab.getCustomView();
                TextView tv_new = view_new.findViewById(R.id.tab_text);
                ImageView iv_new = view_new.findViewById(R.id.tab_iv);
                // The selected color follows isTop, so the text stays readable on the current
                // header: white when collapsed, the text_1D2088 color when expanded.
                if (isTop) {
                    tv_new.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                } else {
                    tv_new.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
                }
                tv_new.setTextSize(Dimension.SP, 16);
                tv_new.setTypeface(Typeface.DEFAULT_BOLD);
                iv_new.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Unselected tabs always get the text_999999 color at 14sp regular and hide their
                // indicator image, whatever isTop is.
                LogUtil.i("======我未被选中====");
                View view_old = tab.getCustomView();
                TextView tv_old = view_old.findViewById(R.id.tab_text);
                ImageView iv_old = view_old.findViewById(R.id.tab_iv);
                tv_old.setTextColor(mContext.getResources().getColor(R.color.text_999999));
                tv_old.setTextSize(Dimension.SP, 14);
                tv_old.setTypeface(Typeface.DEFAULT);
                iv_old.setVisibility(View.INVISIBLE);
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
                // A swipe reaches the tab styling through this call; the tab listener's
                // setCurrentItem then targets the page already shown.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The search bar, the tag label and the toolbar search icon (visible only when collapsed) all
     * open the same country search screen.
     */
    private void initListener() {
        ivBack.setOnClickListener(v -> getActivity().finish());
        ivShare.setOnClickListener(v -> ShareDialogActivity.toActivity(getActivity(), "14", "", ""));
        rlSearch.setOnClickListener(v -> CountrySearchActivity.open(mContext));
        tvTag.setOnClickListener(v -> CountrySearchActivity.open(mContext));
        ivSearch.setOnClickListener(v -> CountrySearchActivity.open(mContext));
    }

    /**
     * Feeds the banner one full-size, center-cropped ImageView per cover URL. Glide loads each
     * image and falls back to a default image on error.
     */
    public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {
        public ImageAdapter(List<String> mDatas) {
            //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
            super(mDatas);
        }

        //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            Glide.with(mContext).load(data).error(R.mipmap.default_image).into(holder.imageView);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }
}
