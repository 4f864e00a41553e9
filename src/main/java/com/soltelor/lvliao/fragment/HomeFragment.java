/*
 * Builds the home screen: a banner carousel with dot indicators, a filter bar, two tabbed lists,
 * shortcuts to other screens, and a location label filled from a single location fix. Setup binds
 * the layout and starts the banner request. It then builds the tabs and asks for location
 * permission; the location client is created only after a grant. Filters chosen in the sizer
 * screen come back through onActivityResult and are pushed into both tab fragments, and the clear
 * button resets them. pagerPosition carries the selected tab from the pager listener to the filter
 * launch.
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
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BannerBean;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.soltelor.shop.activity.ShopMainActivity;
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

public class HomeFragment extends BaseFragment{
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    @BindView(R.id.location_tv)
    TextView locationTv;

    //顶部轮播
    @BindView(R.id.banner_ll)
    RelativeLayout bannerLl;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Banner entries from the last successful query. It is null until queryBanner succeeds, and
     * its size is used to wrap positions in the banner page listener.
     */
    private List<BannerBean.Banner> banners;

    //搜索和筛选
    @BindView(R.id.sendArea_tv)
    TextView sendAreaTv;
    @BindView(R.id.endArea_tv)
    TextView endAreaTv;
    @BindView(R.id.screen_rl)
    RelativeLayout screenRl;

    //tab
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_tv1)
    TextView tabTv1;
    @BindView(R.id.tab_iv1)
    ImageView tabIv1;
    @BindView(R.id.tab_tv2)
    TextView tabTv2;
    @BindView(R.id.tab_iv2)
    ImageView tabIv2;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragments;
    private EntrustFragment mEntrustFragment;
    private RouteFragment mRouteFragment;


    //轮播图标索引
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Banner position selected last, so its dot can be switched back to unselected on the next
     * page change.
     */
    private int lastPosition = 0;
    /**
     * Index of the selected tab (0 for the entrust list, 1 for the route list). It is sent to the
     * sizer screen as the pagerPosition extra.
     */
    private int pagerPosition = 0;

    private int mIndicatorSelectedResId = R.drawable.indicator;
    private int mIndicatorUnselectedResId = R.drawable.indicator2;

    /**
     * 声明一个AMapLocationClient类对象，定位发起端
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明mLocationOption对象，定位参数
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 是否定位到了
     */
    private boolean isLocation = false;
    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only error code 0 counts as a fix. The label then shows the city, or the country
            // when the city is empty. Any other code is only logged, which leaves the label and
            // isLocation unchanged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    isLocation =true;
                    //可在其中解析amapLocation获取相应内容。
                    String country = amapLocation.getCountry();
                    amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    if(TextUtils.isEmpty(city)){
                        locationTv.setText(country);
                    }else{
                        locationTv.setText(city);
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    LogUtil.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }

    };

    /**
     * Sizes the title bar and banner, hooks the toolbar fade, starts the banner request and builds
     * the tabs. Location permission is requested last; its grant starts locating.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {
        setTitleRlHeight(titleRl);
        setViews();
        setAvatorChange();
        queryBanner();
        initTab();
        initPermission();
    }

    private void setViews(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLl.getLayoutParams();
        //根据屏幕宽度设置banner高度
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 1.78);
        bannerLl.setLayoutParams(layoutParams);
    }

    /**
     * Coarse and fine location are requested together. Only a grant creates and starts the
     * location client; a refusal shows a message. This is called again from the location label
     * while no fix has been received.
     */
    public void initPermission() {
        if(getActivity()!=null){
            PermissionUtils.requestPermission(getActivity(),granted -> {
                if (granted) {
                    initLocation();
                } else {
                    showMessage("你没有打开定位权限");
                }
            },Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Configures a single high-accuracy fix that is reported through mLocationListener, which sets
     * the label. The client uses the application context rather than the fragment's.
     */
    private void initLocation(){
        //初始化定位
        mLocationClient = new AMapLocationClient(Application.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Requests banners of type "1". Both callbacks check the inherited isDetached flag, so a late
     * reply is not applied to a detached fragment.
     */
    private void queryBanner(){
        HttpManager.getInstance(mContext).queryBanner("1",new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(final String result) {
                if(!isDetached){
                    BannerBean bannerBean = GsonUtil.getGson().fromJson(result, BannerBean.class);
                    queryBannerSuccess(bannerBean);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(!isDetached){
                    showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * The dots are built before the banner starts, so the page listener in initBanner finds a dot
     * for every wrapped position.
     */
    private void queryBannerSuccess(BannerBean bannerBean){
        banners = bannerBean.getData();
        initIndicator();
        initBanner(banners);

    }

    /**
     * Titles and fragments share indexes: 0 is the entrust list and 1 is the route list. setTab,
     * the tab clicks and the pager listener rely on the same indexes.
     */
    private void initTab(){
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("求带");
        titles.add("出行");
        mEntrustFragment = EntrustFragment.newInstance("");
        mRouteFragment = RouteFragment.newInstance("");
        fragments.add(mEntrustFragment);
        fragments.add(mRouteFragment);

        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        //防止Fragment被回收，保持页面的状态
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that a later filter launch sends the tab that is currently showing.
                pagerPosition = position;
                setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Autoplays with a scale transition and a 5000 ms delay, and each page is drawn by
     * CustomViewAdapter.
     */
    private void initBanner(final List<BannerBean.Banner> banners) {
        banner.setAutoPlay(true)
                //1.设置适配器
                .setPages(banners, new CustomViewAdapter(mContext))
                //2.设置样式
                .setBannerStyle(0)
                //3.设置动画效果
                .setBannerAnimation(Transformer.Scale)
                //4.设置切换延时
                .setDelayTime(5000)
                //5.开始轮播
                .start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Both positions are wrapped into the dot range by adding the size and taking the
                // remainder. With 3 banners, a new position 4 lights dot (3+4)%3 = 1, and a
                // previous position 0 clears dot (0+3)%3 = 0.
                indicatorImages.get((lastPosition + banners.size()) % banners.size()).setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get((banners.size() + position) % banners.size()).setImageResource(mIndicatorSelectedResId);
                lastPosition = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    /**
     * Adds one wrap-content dot per banner with 4 dp margins on each side. Only the first dot
     * starts selected, which matches the initial lastPosition of 0.
     */
    private void initIndicator() {
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UIAdapterUtil.dip2px(mContext, 4);
            params.rightMargin = UIAdapterUtil.dip2px(mContext, 4);
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, params);
        }
    }

    /**
     * Dispatches every bound click by view id. Request code 1, used for the sizer screen, is the
     * only code onActivityResult handles.
     */
    @OnClick({R.id.exchange_tv, R.id.search_tv, R.id.sizer_tv, R.id.clean_iv, R.id.tab_ll1, R.id.tab_ll2,R.id.location_tv,R.id.express_tv,
            R.id.embargo_tv,R.id.main_commodity, R.id.main_visa,R.id.route_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.exchange_tv:
                ExchangeActivity.toActivity(mContext);
                break;
            case R.id.search_tv:
                SearchActivity.toActivity(mContext);
                break;
            case R.id.sizer_tv:
                // The sizer screen opens only when ClickUtils.isFastClick() returns true, and it
                // receives the current tab index.
                if(ClickUtils.isFastClick()){
                    intent = new Intent(getContext(), SizerActivity.class);
                    intent.putExtra("pagerPosition",pagerPosition);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.clean_iv:
                // Clearing hides the filter bar and reloads both lists with empty filter values.
                screenRl.setVisibility(View.GONE);
                mEntrustFragment.autoRefresh("","",false);
                mRouteFragment.autoRefresh("","","");
                break;
            case R.id.tab_ll1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_ll2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.express_tv:
                //打开快递查询
                WebActivity.startAction(mContext,"https://m.kuaidi100.com/");
                break;
            case R.id.embargo_tv:
                //打开禁运
                WebActivity.startAction(mContext,"http://www.tourchat.net/page/embargo");
                break;
            case R.id.location_tv:
                // Tapping the label retries permission and location only until a fix has set
                // isLocation.
                if(!isLocation){
                    initPermission();
                }
                break;
            case R.id.main_commodity:
                // Constants.shopType is shared static state set just before the shop screen opens:
                // "2" for the commodity entry and "3" for the route entry.
                Constants.shopType = "2";
                ShopMainActivity.toActivity(mContext);
                break;
            case R.id.main_visa:
                if(ClickUtils.isFastClick()){
                    intent = new Intent(getContext(), VisaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.route_tv:
                Constants.shopType = "3";
                ShopMainActivity.toActivity(mContext);
                break;

        }
    }

    /**
     * Bolds the selected tab title and shows only that tab's indicator image. Any position other
     * than 0 selects the second tab.
     */
    private void setTab(int position){
        if(position == 0){
            tabTv1.setTypeface(Typeface.DEFAULT_BOLD);
            tabTv2.setTypeface(Typeface.DEFAULT);
            tabIv1.setVisibility(View.VISIBLE);
            tabIv2.setVisibility(View.INVISIBLE);
        }else{
            tabTv2.setTypeface(Typeface.DEFAULT_BOLD);
            tabTv1.setTypeface(Typeface.DEFAULT);
            tabIv2.setVisibility(View.VISIBLE);
            tabIv1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Last filter values returned from the sizer screen.
     */
    private String sendNation;
    private String harvestNation;
    private String timeStr;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A filter is applied only for RESULT_OK with non-null data. Any other result
                // leaves the current filter and lists untouched.
                if (Activity.RESULT_OK != resultCode) {
                    //返回码不是RESULT_OK时不处理
                    return;
                }
                if (data == null) {
                    return;
                }
                // 获取筛选条件
                sendNation = data.getStringExtra("sendNation");
                harvestNation = data.getStringExtra("harvestNation");
                timeStr = data.getStringExtra("timeStr");
                boolean isClick = data.getBooleanExtra("isClick",false);
                // Shows the filter bar with the origin and destination, then refreshes both lists.
                // The entrust list takes the isClick flag and the route list takes the time
                // string.
                screenRl.setVisibility(View.VISIBLE);
                sendAreaTv.setText(sendNation);
                endAreaTv.setText(harvestNation);
                mEntrustFragment.autoRefresh(sendNation, harvestNation,isClick);
                mRouteFragment.autoRefresh(sendNation, harvestNation,timeStr);
                break;
        }

    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_home;
    }

    /**
     * Fades the toolbar from transparent to white as the app bar collapses. Any exception thrown
     * inside the listener is swallowed.
     */
    private void setAvatorChange() {
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            try {
                // Alpha is the collapsed share of the scroll range: an offset of -150 on a 300 px
                // range gives 0.5.
                if(toolbar!=null){
                    // 设置渐变
                    float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                    toolbar.setBackgroundColor(changeAlpha(Color.WHITE, alpha));
                }
            } catch (Exception e) {
            }
        });
    }
    /**
     * Scales only the alpha channel of color by fraction and keeps red, green and blue. White at
     * 0.5 gets alpha (int)(255 * 0.5) = 127.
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
        // 未授予定位权限时定位客户端未创建
        if (mLocationClient != null) {
            // Stops locating first and then releases the client when the fragment's view is
            // destroyed.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
