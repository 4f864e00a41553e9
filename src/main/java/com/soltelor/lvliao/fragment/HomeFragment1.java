/*
 * Builds a home screen with four parts: a banner area sized from the screen width, a banner
 * carousel with dot indicators filled from an asynchronous banner request, two child list
 * fragments in a ViewPager with a hand-made tab strip, and a one-shot location lookup that writes
 * a city or country into locationTv once permission is granted. The filter screen is started for
 * result with request code 1. Its reply shows the filter bar and passes the chosen nations to both
 * child fragments, while the clear button hides the bar and refreshes them with empty values. The
 * toolbar background fades from transparent to white as the app bar collapses. mEntrustFragment
 * and mRouteFragment are created in initTab, so the clicks and results that use them rely on
 * initViewsAndEvents having run first.
 */
package com.soltelor.lvliao.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ExchangeActivity;
import com.soltelor.lvliao.activity.SearchActivity;
import com.soltelor.lvliao.activity.SizerActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.adapter.CustomViewAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BannerBean;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.visa.activities.VisaActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.UIAdapterUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment1 extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * One dot per banner, in banner order, built by initIndicator; the banner page listener
     * indexes it by page position wrapped by banners.size().
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Raw page position last reported by the banner listener; its dot is reset to unselected
     * before the new one is marked. It starts at 0 to match the dot that initIndicator marks as
     * selected.
     */
    private int lastPosition = 0;
    /**
     * Index of the tab page currently selected (0 or 1), kept by onPageSelected and sent to the
     * filter screen as the pagerPosition extra.
     */
    private int pagerPosition = 0;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.sendArea_tv)
    TextView sendAreaTv;
    @BindView(R.id.endArea_tv)
    TextView endAreaTv;
    @BindView(R.id.screen_rl)
    RelativeLayout screenRl;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.main_visa)
    ImageView main_visa;

    private List<Fragment> fragments;
    private List<String> titles;
    private List<BannerBean.Banner> banners;
    private EntrustFragment mEntrustFragment;
    private RouteFragment mRouteFragment;
    private String sendNation;
    private String harvestNation;
    private String timeStr;
    /**
     * Drawable for the selected dot; every other dot uses mIndicatorUnselectedResId.
     */
    private int mIndicatorSelectedResId = R.drawable.indicator;
    private int mIndicatorUnselectedResId = R.drawable.indicator2;
    @BindView(R.id.banner_ll)
    RelativeLayout bannerLl;
    @BindView(R.id.tab_tv1)
    TextView tabTv1;
    @BindView(R.id.tab_tv2)
    TextView tabTv2;
    @BindView(R.id.tab_iv1)
    ImageView tabIv1;
    @BindView(R.id.tab_iv2)
    ImageView tabIv2;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_home1;
    }

    /**
     * The banner request is asynchronous. The tab listener (initTab) and the visa entry (setViews)
     * are set here, not on its reply, so they work also when the banner fails or comes late.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {
        setTitleRlHeight(titleRl);
        setViews();
        setAvatorChange();
        queryBanner();
        initTab();
        // Location starts only inside the permission callback, so locationTv stays unchanged until
        // a grant arrives and a fix succeeds.
        initPermission();
    }

    private void setViews() {
        // The cast requires bannerLl to sit inside a LinearLayout. Height is derived from width,
        // so the banner area keeps the same width-to-height ratio on any screen, truncated to
        // whole pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerLl.getLayoutParams();
        // A 1080 px wide screen gives a height of 1922 px.
        double d = ScreenUtils.getScreenWidth() * 1.78;
        params.height = (int) d;
        bannerLl.setLayoutParams(params);

        main_visa.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                startActivity(new Intent(getContext(), VisaActivity.class));
            }
        });
    }

    public void initPermission() {
        // When getActivity returns null, no permission is requested and location never starts.
        if (getActivity() != null) {
            PermissionUtils.requestPermission(getActivity(),
                    granted -> {
                        if (granted) {
                            // Only a grant creates the location client, so mLocationClient stays
                            // null after a denial.
                            initLocation();
                        } else {
                            showMessage("你没有打开定位权限");
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }


    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 is the success case. Any other code is only logged and leaves
            // isLocation false, so a later tap on locationTv starts the permission and location
            // flow again.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Once true, taps on locationTv no longer restart the lookup.
                    isLocation = true;
                    String country = amapLocation.getCountry();    //国家信息
                    String province = amapLocation.getProvince();    //省份信息
                    String city = amapLocation.getCity();    //城市信息
                    // Shows the city, or the country when the city is null or empty.
                    if (TextUtils.isEmpty(city)) {
                        locationTv.setText(country);
                    } else {
                        locationTv.setText(city);
                    }
                } else {
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * True after a successful fix; read by the location_tv click.
     */
    private boolean isLocation = false;

    /**
     * Builds a fresh client on the application context, stores it in mLocationClient and starts a
     * single high-accuracy fix whose result arrives in mLocationListener.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(Application.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式
        // 为AMapLocationMode.Hight_Accuracy 高精度模式
        // AMapLocationMode.Battery_Saving 低功耗模式
        //AMapLocationMode.Device_Sensors 仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //设置是否返回最近最花费的定位结果，默认false
        mLocationOption.setOnceLocationLatest(true);
        // The options are applied before startLocation so that this start uses them.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void queryBanner() {
        HttpManager.getInstance(mContext).queryBanner("1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Both callbacks do nothing while isDetached is true, so a late reply neither
                // parses into nor touches the views.
                if (!isDetached) {
                    // The JSON body is parsed into BannerBean; its data list then drives both the
                    // dots and the carousel pages.
                    BannerBean bannerBean = GsonUtil.getGson().fromJson(result, BannerBean.class);
                    queryBannerSuccess(bannerBean);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (!isDetached) {
                    showMessage(errorMsg);
                }
            }
        });

    }

    private void queryBannerSuccess(BannerBean bannerBean) {
        banners = bannerBean.getData();
        // initIndicator runs before initBanner because the banner page listener indexes
        // indicatorImages, which must already hold one dot per banner.
        initIndicator();
        initBanner(banners);
    }

    private void initTab() {
        // Titles and fragments are added in the same order, so index 0 is the entrust list and
        // index 1 the route list; setTab and the tab_ll clicks rely on that order.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("求带");
        titles.add("出行");

        mEntrustFragment = EntrustFragment.newInstance("");
        mRouteFragment = RouteFragment.newInstance("");

        fragments.add(mEntrustFragment);
        fragments.add(mRouteFragment);
        TabPageAdapter tabPageAdapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabPageAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setTab styles position 0 as the first tab and any other position as the second.
                pagerPosition = position;
                setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initBanner(List<BannerBean.Banner> banners) {

        // Autoplay moves to the next page every 5000 ms (5 s) using the Scale transformer.
        banner.setAutoPlay(true)
                //设置图片加载器 绑定数据
                .setPages(banners, new CustomViewAdapter(mContext))
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.Scale)
                .setDelayTime(5000)
                //开始调用的方法，启动轮播图。
                .start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Adding the size before taking the remainder wraps positions into 0..size-1. With
                // 3 banners, position -1 gives (-1+3)%3 = 2 and position 4 gives (4+3)%3 = 1.
                indicatorImages.get((lastPosition + banners.size()) % banners.size()).setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get((position + banners.size()) % banners.size()).setImageResource(mIndicatorSelectedResId);
                // Stored unwrapped; the wrap is applied when it is next read.
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initIndicator() {
        // Dot 0 starts selected to match lastPosition's initial value. Each dot gets 4 dp of left
        // and right margin, converted to pixels for the device density.
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams indicatorL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorL.leftMargin = UIAdapterUtil.dip2px(mContext, 4);
            indicatorL.rightMargin = UIAdapterUtil.dip2px(mContext, 4);
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, indicatorL);
        }
    }

    /**
     * Receives the clicks for the nine listed ids, which HomeFragment1_ViewBinding wires with
     * debouncing listeners.
     */
    @OnClick({R.id.sizer_tv, R.id.clean_iv, R.id.search_tv, R.id.location_tv, R.id.exchange_tv, R.id.embargo_tv, R.id.express_tv, R.id.tab_ll1, R.id.tab_ll2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sizer_tv:
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(getContext(), SizerActivity.class);
                    // Request code 1 must match the check in onActivityResult; pagerPosition tells
                    // the filter screen which tab is showing.
                    intent.putExtra("pagerPosition", pagerPosition);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.clean_iv:
                // Hides the filter bar and reloads both lists with empty filters, undoing what
                // onActivityResult applied.
                screenRl.setVisibility(View.GONE);
                mEntrustFragment.autoRefresh("", "", false);
                mRouteFragment.autoRefresh("", "", "");
                break;
            case R.id.search_tv:
                // 搜索
                SearchActivity.toActivity(mContext);
                break;
            case R.id.location_tv:
                // 地址
                if (!isLocation) {
                    initPermission();
                }
                break;
            case R.id.exchange_tv:
                // 实时汇率
                ExchangeActivity.toActivity(mContext);
                break;
            case R.id.embargo_tv:
                // 各国禁带
                WebActivity.startAction(mContext, "http://www.app-host.example/page/embargo");
                break;
            case R.id.express_tv:
                // 物流
                WebActivity.startAction(mContext, "https://m.kuaidi100.com/");
                break;
            case R.id.tab_ll1:
                // When this changes the page, onPageSelected updates pagerPosition and the tab
                // styling.
                viewPager.setCurrentItem(0);

                break;
            case R.id.tab_ll2:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void setTab(int position) {
        // Bold text and a visible marker image show the selected tab. The other tab's marker is
        // INVISIBLE rather than GONE, so it keeps its space and the tab row does not shift.
        if (position == 0) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing Intent returns early, leaving the filter bar and both
        // lists as they were.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            sendNation = data.getStringExtra("sendNation");
            harvestNation = data.getStringExtra("harvestNation");
            timeStr = data.getStringExtra("timeStr");
            // isClick defaults to false when the extra is absent; only the entrust list takes it,
            // while the route list takes timeStr.
            boolean isClick = data.getBooleanExtra("isClick", false);
            screenRl.setVisibility(View.VISIBLE);
            sendAreaTv.setText(sendNation);
            endAreaTv.setText(harvestNation);
            // Missing string extras come back as null from getStringExtra and are passed on to
            // both lists as null.
            mEntrustFragment.autoRefresh(sendNation, harvestNation, isClick);
            mRouteFragment.autoRefresh(sendNation, harvestNation, timeStr);
        }
    }

    private void setAvatorChange() {
        // verticalOffset runs from 0 when expanded down to minus the total scroll range when
        // collapsed, so alpha runs from 0 to 1. Exceptions are swallowed, so a failed update only
        // skips that offset change.
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            try {
                if (toolbar != null) {
                    float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                    toolbar.setBackgroundColor(changeAlpha(Color.WHITE, alpha));
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * Keeps the RGB of color and scales its alpha by fraction, truncating toward zero. For
     * example, white at 0.5 gives 255 * 0.5 = 127.5, which becomes alpha 127.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the client only exists once location permission was granted
        if (mLocationClient != null) {
            // The listener writes into locationTv, so the client is stopped and released together
            // with the view.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
