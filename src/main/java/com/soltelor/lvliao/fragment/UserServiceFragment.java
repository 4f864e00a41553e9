/*
 * Drives a home screen that shows a banner, a two-page grid of shortcut entries, the current city
 * and its weather, and a paged two-column recommendation list with pull-to-refresh and load-more.
 * initViewsAndEvents starts everything in order: the search hint and entry grid are built first,
 * then location permission leads to a single location fix and then a weather forecast query, while
 * the banner, the user's profile tags and the first list page are requested in parallel. pageCount
 * and isLoadMore are shared by getData, setData and the failure callback so that a failed
 * next-page load rolls back cleanly. The isTagComplete flag and the shared mTranBean built from
 * the tags reply are pushed into the pager adapter, and decide what the match entry opens.
 * EventBus registration and the location client are tied to the view's lifetime, and banner
 * autoplay follows onStart and onStop.
 */
package com.soltelor.lvliao.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.soltelor.dating.activity.GroupDetailActivity;
import com.soltelor.dating.activity.GroupListActivity;
import com.soltelor.dating.activity.PersonalDatingDetailActivity;
import com.soltelor.dating.activity.PersonalDatingListActivity;
import com.soltelor.dating.bean.MultiItemInfoBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.dating.utils.TextSwitcherUD;
import com.soltelor.driver.activity.DriverListActivity;
import com.soltelor.guide.activity.GuideListActivity;
import com.soltelor.lightmap.activity.MapHomeActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.CircleActivity;
import com.soltelor.lvliao.activity.EntrustDetailsActivity;
import com.soltelor.lvliao.activity.ExchangeActivity;
import com.soltelor.lvliao.activity.MakeFriendActivity;
import com.soltelor.lvliao.activity.RouteBuyActivity;
import com.soltelor.lvliao.activity.RouteDetailsActivity;
import com.soltelor.lvliao.activity.VideoActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.adapter.HomeEntryAdapter;
import com.soltelor.lvliao.adapter.UserServiceAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BannerBean;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.UserServiceResponseBean;
import com.soltelor.lvliao.util.PageIndicator;
import com.soltelor.match.activity.CompleteTagSexActivity;
import com.soltelor.match.activity.MatchActivity;
import com.soltelor.match.bean.UserTagsResponseBean;
import com.soltelor.pet.activity.PetListActivity;
import com.soltelor.rewardpoint.activity.RewardPointHomeActivity;
import com.soltelor.rewardpoint.activity.SignPointActivity;
import com.soltelor.shop.activity.ShopMainActivity;
import com.soltelor.shop.activity.StopDetailsActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visat.activity.VisaDetailActivity;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the weather-search listener so that initWeather can register this fragment for the
 * query results.
 */
public class UserServiceFragment extends BaseFragment implements WeatherSearch.OnWeatherSearchListener {

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvsw)
    TextSwitcherUD tvsw;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    PageIndicator indicator;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.iv_toTop)
    ImageView ivToTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    private UserServiceAdapter mAdapter;
    /**
     * The list first given to mAdapter. Later pages reach the adapter through setNewData and
     * addData in setData, not through this field.
     */
    private List<UserServiceResponseBean.Data> mList;
    private List<MultiItemInfoBean> mEntryList;
    private HomeEntryAdapter mHomeEntryAdapter;
    /**
     * True while a recommendation request is pending. getData sets it, and both callbacks clear it
     * before their detached check, so it is reset even when the reply comes after detach.
     */
    private boolean isLoading;
    /**
     * Marks the pending request as a next-page load. onLoadMore sets it, and setData or
     * onReqFailed clear it after using it to choose how the refresh layout finishes.
     */
    private boolean isLoadMore;
    private WeatherSearchQuery mQuery;
    private WeatherSearch mWeatherSearch;
    //创建List对象
    private ArrayList<String> strings = new ArrayList<String>();
    /**
     * One-based page number sent to getRecommendList. onRefresh resets it to 1, onLoadMore
     * increments it, and a failed load-more decrements it. For example, with page 3 shown a
     * load-more asks for 4, and on failure the value returns to 3, so the next pull asks for 4
     * again.
     */
    private int pageCount = 1;
    private HorizontalScrollAdapter mScrollAdapter;
    /**
     * Set in getTags only when eight profile text fields are non-empty and the interest list has
     * at least one entry. Read by both entry-grid click listeners to choose between the match
     * screen and the profile completion screen.
     */
    private boolean isTagComplete;//是否补充了个人资料
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * One instance, filled in place by getTags and handed to mScrollAdapter. The adapter therefore
     * holds the same object and sees later updates.
     */
    private TranBean mTranBean = new TranBean();

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_user_service;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Paired with the unregister in onDestroyView. Event only receives tag-save notifications
        // while this registration is active.
        EventBus.getDefault().register(this);
        Glide.with(mContext).asGif().load(R.mipmap.homepage_av_intergal).into(ivSign);
        initSearch();
        // addMenu creates mScrollAdapter, which the getTags success callback writes into. It
        // therefore has to run before getTags is issued.
        addMenu();
        initPermission();
        getBanner();
        getTags();
        mList = new ArrayList<>();
        mAdapter = new UserServiceAdapter(mList);
        // initEmptyView stores emptyView, emptyIv and emptyTv, which initEmptyText later changes.
        // It must run before getData can reply.
        mAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        // setListener attaches the item click handler to mAdapter, so the adapter has to exist
        // first. getData comes last so the first reply finds adapter and listeners in place.
        setListener();
        getData();
    }

    /**
     * Loads the user's profile tags, derives isTagComplete, copies the fields into mTranBean, and
     * pushes both into the pager adapter. It is called at start, on refresh while the profile is
     * incomplete, and after a tag-save event.
     */
    private void getTags() {
        HttpManager.getInstance(mContext).getUserTags(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A reply after the fragment detached is dropped before touching any view or
                // adapter.
                if (isDetached) return;
                if (result == null) {
                    return;
                }
                UserTagsResponseBean.Data data = GsonUtil.getGson().fromJson(result, UserTagsResponseBean.class).getData();
                // Every listed string must be non-empty and the interest list non-empty. For
                // example, all eight fields filled but zero interest tags gives false.
                if (!TextUtils.isEmpty(data.getSex()) && !TextUtils.isEmpty(data.getEmotion()) && !TextUtils.isEmpty(data.getBirthday()) && !TextUtils.isEmpty(data.getHeight()) && !TextUtils.isEmpty(data.getOccupation()) && !TextUtils.isEmpty(data.getEducationBackground()) && !TextUtils.isEmpty(data.getAnnualIncome()) && !TextUtils.isEmpty(data.getArea()) && data.getInterestTagList() != null && data.getInterestTagList().size() > 0) {
                    isTagComplete = true;
                } else {
                    isTagComplete = false;
                }
                mTranBean.setSex(data.getSex());
                mTranBean.setLoveState(data.getEmotion());
                mTranBean.setBirthday(data.getBirthday());
                mTranBean.setHeight(data.getHeight());
                mTranBean.setJob(data.getOccupation());
                StringBuilder builder = new StringBuilder();
                StringBuilder builder1 = new StringBuilder();
                // Builds two parallel comma-joined strings, one of tag names and one of tag ids.
                // For tags A with id 3 and B with id 7, this yields "A,B" and "3,7". The loop
                // checks for a null list on each pass, so a null list leaves both strings empty.
                for (int i = 0; data.getInterestTagList() != null && i < data.getInterestTagList().size(); i++) {
                    // A comma is written only when the builder already has text. If a leading tag
                    // name is empty, the next name is therefore appended without a comma.
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(data.getInterestTagList().get(i).getTagName());
                    } else {
                        builder.append(",");
                        builder.append(data.getInterestTagList().get(i).getTagName());
                    }
                    if (TextUtils.isEmpty(builder1.toString())) {
                        builder1.append(data.getInterestTagList().get(i).getId() + "");
                    } else {
                        builder1.append(",");
                        builder1.append(data.getInterestTagList().get(i).getId() + "");
                    }
                }
                String interest = builder.toString();
                String interestCode = builder1.toString();
                mTranBean.setInterest(interest);
                mTranBean.setInterestCode(interestCode);

                mTranBean.setGradeLevel(data.getEducationBackground());
                mTranBean.setSalary(data.getAnnualIncome());
                mTranBean.setAddress(data.getArea());
                // The pager's click listener reads these adapter fields at click time, so pages
                // that were already built use the new values without being rebuilt.
                mScrollAdapter.setTags(isTagComplete);
                mScrollAdapter.setTranBean(mTranBean);
            }

            // Failures are ignored. isTagComplete keeps its previous value (false at start), and
            // onRefresh retries for as long as it stays false.
            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * 获取轮播图数据
     */
    private void getBanner() {
        // The reply is parsed into BannerBean and passed to initBanner. Null replies and replies
        // after detach are dropped.
        HttpManager.getInstance(mContext).queryBanner("1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) return;
                if (result == null) {
                    return;
                }
                BannerBean bean = GsonUtil.getGson().fromJson(result, BannerBean.class);
                initBanner(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Wires pull-to-refresh and load-more to the paging state, sends list item clicks to detail
     * screens by type, and hooks up the sign-in and back-to-top buttons.
     */
    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent. onReqFailed undoes it
                // when the load fails.
                pageCount++;
                isLoadMore = true;
                getData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts over from page 1. isLoadMore is not set here, so setData treats the reply
                // as a full replacement.
                pageCount = 1;
                getData();
                // The banner and tags are fetched again only while they have not yet loaded: the
                // banner is still GONE, or the profile is still incomplete.
                if (banner.getVisibility() == View.GONE) {
                    getBanner();
                }
                if (!isTagComplete) {
                    getTags();
                }
            }
        });
        // Item type picks the detail screen for types 1 to 6, and each screen receives the tradeId
        // as a string. Any other type does nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserServiceResponseBean.Data item = (UserServiceResponseBean.Data) adapter.getItem(position);

            switch (item.getType()) {
                case 1:
                    VisaDetailActivity.toActivity(mContext, item.getTradeId() + "", item.getTitle());
                    break;

                case 2:
                    StopDetailsActivity.toActivity(mContext, item.getTradeId() + "");
                    break;
                case 3:
                    // This screen takes an extra leading argument, and an empty string is passed
                    // for it here.
                    PersonalDatingDetailActivity.toActivity(mContext, "", item.getTradeId() + "");
                    break;
                case 4:
                    GroupDetailActivity.toActivity(mContext, item.getTradeId() + "");
                    break;
                case 5:
                    EntrustDetailsActivity.toActivity(mContext, item.getTradeId() + "");
                    break;
                case 6:
                    RouteDetailsActivity.toActivity(mContext, item.getTradeId() + "");
                    break;
            }
        });
        ivSign.setOnClickListener((v) -> {
            SignPointActivity.toActivity(mContext);
        });
        // The back-to-top button reuses scrollToTop, which also expands the app bar.
        ivToTop.setOnClickListener((v) -> {
            scrollToTop();
        });
    }

    /**
     * Jumps the list to its first item and expands the app bar so the header is fully visible
     * again. Any exception is printed and swallowed.
     */
    public void scrollToTop() {
        try {
            recyclerView.scrollToPosition(0);
            appbar.setExpanded(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推荐服务数据
     */
    private void getData() {
        // Requests page pageCount. Both callbacks use isLoadMore to decide between appending and
        // replacing, and between the load-more and refresh finish calls.
        isLoading = true;
        HttpManager.getInstance(mContext).getRecommendList(pageCount, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Cleared before the detached check so the flag never stays set after a late
                // reply.
                isLoading = false;
                if (isDetached) return;
                if (result == null) {
                    return;
                }
                UserServiceResponseBean bean = GsonUtils.fromJson(result, UserServiceResponseBean.class);
                // An empty or missing page switches the empty view to the no-data state with code
                // 0. The bean is still passed to setData, so a refresh clears the list and a
                // load-more reports that no more data remains.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDetached) return;
                // A failed next-page load rolls pageCount back and finishes the load-more spinner.
                // A failed refresh only finishes the refresh spinner.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageCount--;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The request's error code chooses the network-error or no-data look of the empty
                // view.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * For a load-more, the page is appended, and the footer ends as finished, or as "no more data"
     * when the page is empty or null. Otherwise the page replaces the adapter's contents and the
     * refresh finishes.
     */
    private void setData(UserServiceResponseBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            if (listBean.getData() != null && listBean.getData().size() > 0) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            mAdapter.addData(listBean.getData());
        } else {
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Feeds four fixed lines to the rotating hint view above the search box. A search with a blank
     * field uses the hint currently shown.
     */
    private void initSearch() {//先保存字符串数组
        strings.add("人生得意须尽欢");
        strings.add("莫使金樽空对月");
        strings.add("天生我材必有用");
        strings.add("千金散尽还复来");

        //设置tv加载的数据资源
        tvsw.getResource(strings);
        // Forwards each touch on the root view to the host activity's onTouchEvent. Returning
        // false lets the fragment's own views still handle the event.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getActivity().onTouchEvent(event);
                return false;
            }
        });
        // On the keyboard's search action, the typed text or the current hint is shown as a toast
        // and the soft keyboard is hidden. No request is made. Returning false leaves the editor's
        // default action handling in place.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                        ToastUtil.showToast(((TextView) tvsw.getCurrentView()).getText().toString());
                    } else {
                        ToastUtil.showToast(searchEt.getText().toString().trim());
                    }
                    //隐藏软键盘
                    //获取InputMethodManager系统服务
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return false;
            }

        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rotating hint stays visible while the field is blank after trimming. Typing
                // only spaces keeps it shown.
                if ("".equals(s.toString().trim())) {
                    tvsw.setVisibility(View.VISIBLE);
                } else {
                    tvsw.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns without changing the banner when the bean, its list, or the list contents are
     * missing. Otherwise it makes the banner visible and binds one page per cover URL.
     */
    private void initBanner(BannerBean bannerBean) {
        if (bannerBean == null) {
            return;
        }
        if (bannerBean.getData() == null) {
            return;
        }
        if (bannerBean.getData().size() <= 0) {
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<String> urls = new ArrayList<>();
        List<BannerBean.Banner> data = bannerBean.getData();
        // URLs are collected in list order, so a click position in the banner also indexes
        // bannerBean.getData().
        for (int i = 0; i < data.size(); i++) {
            urls.add(data.get(i).getCoverUrl());
        }
        banner.setAdapter(new ImageAdapter(urls))
                .setIndicator(new RectangleIndicator(getActivity()))
                .setOnBannerListener((data1, position) -> {
                    // Inside this listener the local name banner refers to the clicked item, not
                    // the Banner view field.
                    BannerBean.Banner banner = bannerBean.getData().get(position);
                    String jumpType = banner.getJumpType();
                    if (TextUtils.isEmpty(jumpType)) {
                        return;
                    }
                    // jumpType "2" opens a web page with the user id and osType appended.
                    // jumpTypes "3" to "6" open detail screens with jumpId. An empty or any other
                    // jumpType does nothing.
                    if ("2".equals(jumpType)) {
                        String url = bannerBean.getData().get(position).getContentUrl();
                        String uid = SPUtils.getInstance().getString("USER_ID");
                        // Picks the separator from whether the URL already has a query. For
                        // example, "p?x=1" becomes "p?x=1&userId=…&osType=1", and "p" becomes
                        // "p?userId=…&osType=1".
                        url += url.contains("?") ? "&" : "?";
                        url = url + "userId=" + uid + "&osType=1";
                        WebActivity.startAction(getActivity(), url, false);
                        // Reports the view after the page is opened, with "2" and the banner id,
                        // and passes no callback.
                        HttpManager.getInstance(getActivity()).addUserShow("2", bannerBean.getData().get(position).getId(), null);
                    } else if ("3".equals(jumpType)) {
                        //签证服务
                        VisaDetailActivity.toActivity(mContext, banner.getJumpId(), "");
                    } else if ("4".equals(jumpType)) {
                        StopDetailsActivity.toActivity(mContext, banner.getJumpId());
                    } else if ("5".equals(jumpType)) {
                        GroupDetailActivity.toActivity(mContext, banner.getJumpId());
                    } else if ("6".equals(jumpType)) {
                        PersonalDatingDetailActivity.toActivity(mContext, "", banner.getJumpId());
                    }
                });
    }

    /**
     * Builds a ten-entry first page and a two-entry second page for the shortcut pager. Clicks are
     * dispatched by comparing the label text, so every label set here must match a case string in
     * the click listeners exactly.
     */
    private void addMenu() {
        mEntryList = new ArrayList<>();

        MultiItemInfoBean info = new MultiItemInfoBean();
        info.setImgId(R.mipmap.matchentry);
        info.setNickName("匹配");
        info.setItemType(1);
        mEntryList.add(info);

        MultiItemInfoBean info2 = new MultiItemInfoBean();
        info2.setImgId(R.mipmap.circleenter);
        info2.setNickName("圈子");
        info2.setItemType(1);
        mEntryList.add(info2);

        MultiItemInfoBean info3 = new MultiItemInfoBean();
        info3.setImgId(R.mipmap.visabg);
        info3.setNickName("签证");
        info3.setItemType(1);
        mEntryList.add(info3);

        MultiItemInfoBean info4 = new MultiItemInfoBean();
        info4.setImgId(R.mipmap.groupnewbg);
        info4.setNickName("国内游");
        info4.setItemType(1);
        mEntryList.add(info4);

        MultiItemInfoBean info31 = new MultiItemInfoBean();
        info31.setImgId(R.mipmap.dateingbg);
        info31.setNickName("约伴同游");
        info31.setItemType(1);
        mEntryList.add(info31);

        MultiItemInfoBean info32 = new MultiItemInfoBean();
        info32.setImgId(R.mipmap.chuxingbg);
        info32.setNickName("出行求带");
        info32.setItemType(1);
        mEntryList.add(info32);

        MultiItemInfoBean info33 = new MultiItemInfoBean();
        info33.setImgId(R.mipmap.scorebg);
        info33.setNickName("积分商城");
        info33.setItemType(1);
        mEntryList.add(info33);

        MultiItemInfoBean info5 = new MultiItemInfoBean();
        info5.setImgId(R.mipmap.guidebg);
        info5.setNickName("导游达人");
        info5.setItemType(1);
        mEntryList.add(info5);

        MultiItemInfoBean info6 = new MultiItemInfoBean();
        info6.setImgId(R.mipmap.driverbg);
        info6.setNickName("包车租车");
        info6.setItemType(1);
        mEntryList.add(info6);

        MultiItemInfoBean info7 = new MultiItemInfoBean();
        info7.setImgId(R.mipmap.citypp);
        info7.setNickName("城市泡泡");
        info7.setItemType(1);
        mEntryList.add(info7);


        List<MultiItemInfoBean> mEntryList2 = new ArrayList<>();
        MultiItemInfoBean infox = new MultiItemInfoBean();
        infox.setImgId(R.mipmap.shangchengbg);
        infox.setNickName("旅聊好物");
        infox.setItemType(1);
        mEntryList2.add(infox);

        MultiItemInfoBean infoy = new MultiItemInfoBean();
        infoy.setImgId(R.mipmap.dreamplan);
        infoy.setNickName("圆梦计划");
        infoy.setItemType(1);
        mEntryList2.add(infoy);

        List<List<MultiItemInfoBean>> pages = new ArrayList<>();
        pages.add(mEntryList);
        pages.add(mEntryList2);
        // Seeded with the current isTagComplete and the shared mTranBean. getTags overwrites both
        // when its reply arrives.
        mScrollAdapter = new HorizontalScrollAdapter(mContext, pages);
        mScrollAdapter.setTags(isTagComplete);
        mScrollAdapter.setTranBean(mTranBean);
        viewpager.setAdapter(mScrollAdapter);
        // The indicator is bound after the adapter is set, so it reads the page count of two.
        indicator.setViewPager(viewpager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);

        mHomeEntryAdapter = new HomeEntryAdapter(mEntryList);
        // Dispatches on the clicked entry's label. Unlike the pager's listener, it passes null
        // instead of mTranBean to the profile completion screen.
        mHomeEntryAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = ((MultiItemInfoBean) adapter.getItem(position)).getNickName();
            switch (item) {
                case "匹配":
                    if (isTagComplete) {
                        MatchActivity.toActivity(mContext);
                    } else {
                        CompleteTagSexActivity.toActivity(mContext, null,false,false);
                    }
                    break;
                case "圈子":
                    CircleActivity.toActivity(mContext);
                    break;
                case "签证":
                    // The visa home screen opens only when ClickUtils.isFastClick returns true.
                    if (ClickUtils.isFastClick()) {
                        VisaHomeActivity.toActivity(mContext,0);
                    }
                    break;
                case "国内游":
                    GroupListActivity.toActivity(mContext);
                    break;
                case "约伴同游":
                    PersonalDatingListActivity.toActivity(mContext);
                    break;
                case "出行求带":
                    RouteBuyActivity.toActivity(mContext, 0);
                    break;
                case "圆梦计划":
                    String url = "http://www.travelapp.example/activity/plansList?osType=1&userId=" + SPUtils.getInstance().getString("USER_ID");
                    WebActivity.startAction(mContext, url, false);
                    break;
                case "导游达人":
                    GuideListActivity.toActivity(mContext);
                    break;
                case "汇率换算":
                    ExchangeActivity.toActivity(mContext);
                    break;
                case "包车租车":
                    DriverListActivity.toActivity(mContext);
                    break;
                case "宠物趴":
                    PetListActivity.toActivity(mContext);
                    break;
                case "点亮中国":
                    MapHomeActivity.toActivity(mContext);
                    break;
                case "城市泡泡":
                    MakeFriendActivity.toActivity(mContext);
                    break;
                case "旅聊好物":
                    // Sets the shared static shop type before the shop screen opens, so the screen
                    // can read it on start.
                    Constants.shopType = "2";
                    ShopMainActivity.toActivity(mContext);
                    break;
                case "积分商城":
                    RewardPointHomeActivity.toActivity(mContext);
                    break;
            }
        });
    }

    private class TestAdapter extends BannerAdapter<List<MultiItemInfoBean>, ImageAdapter.BannerViewHolder> {

        public TestAdapter(List<List<MultiItemInfoBean>> datas) {
            super(datas);
        }

        @Override
        public ImageAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindView(ImageAdapter.BannerViewHolder holder, List<MultiItemInfoBean> data, int position, int size) {

        }
    }

    /**
     * Shows each banner URL in a full-size, center-cropped ImageView that is created in code, not
     * inflated.
     */
    public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // Glide loads the URL and falls back to the default image when the load fails.
            Glide.with(mContext)
                    .load(data)
                    .error(R.mipmap.default_image)
                    .into(holder.imageView);//加载失败默认图片
        }

        /**
         * Keeps the ImageView so onBindView can load into it without looking it up.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull ImageView view) {
                super(view);
                this.imageView = view;
            }
        }

    }

    @Override
    public void onStart() {
        // Autoplay restarts each time the fragment starts. onStop stops it and onDestroy releases
        // the banner.
        super.onStart();
        //开始轮播
        banner.start();
    }

    /**
     * 横向滑动列表适配器
     */
    private static class HorizontalScrollAdapter extends PagerAdapter {
        /**
         * Static class, so it holds no reference to the fragment. It gets the profile state only
         * through setTags and setTranBean.
         */
        private Context context;
        private List<List<MultiItemInfoBean>> pages;
        /**
         * Read inside the click listener when a click happens, not when the page is built.
         */
        private boolean isTags;
        private TranBean tranBean;

        public HorizontalScrollAdapter(Context context, List<List<MultiItemInfoBean>> pages) {
            this.context = context;
            this.pages = pages;
        }

        public void setTags(boolean tags) {
            isTags = tags;
        }

        public void setTranBean(TranBean tranBean) {
            this.tranBean = tranBean;
        }

        @Override
        public int getCount() {
            // One pager page per inner list. addMenu supplies two.
            return pages.size();
        }

        /**
         * Builds a new five-column RecyclerView for the page with its own HomeEntryAdapter. The
         * view itself is returned as the page key, which isViewFromObject and destroyItem rely on.
         */
        @SuppressLint("WrongConstant")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            recyclerView.setLayoutManager(gridLayoutManager);

            HomeEntryAdapter mHomeEntryAdapters = new HomeEntryAdapter(pages.get(position));
            recyclerView.setAdapter(mHomeEntryAdapters);
            // Uses the same label dispatch as the fragment's own listener. It also handles a
            // short-video label, and it passes tranBean to the profile completion screen.
            mHomeEntryAdapters.setOnItemClickListener((adapter, view, pos) -> {
                String item = ((MultiItemInfoBean) adapter.getItem(pos)).getNickName();
                switch (item) {
                    case "匹配":
                        if (isTags) {
                            MatchActivity.toActivity(context);
                        } else {
                            // tranBean holds whatever getTags has filled in so far. Before the
                            // first tags reply arrives, that is a freshly created bean.
                            CompleteTagSexActivity.toActivity(context, tranBean, false, false);
                        }
                        break;
                    case "圈子":
                        CircleActivity.toActivity(context);
                        break;
                    case "签证":
                        if (ClickUtils.isFastClick()) {
                            VisaHomeActivity.toActivity(context,0);
                        }
                        break;
                    case "国内游":
                        GroupListActivity.toActivity(context);
                        break;
                    case "约伴同游":
                        PersonalDatingListActivity.toActivity(context);
                        break;
                    case "出行求带":
                        RouteBuyActivity.toActivity(context, 0);
                        break;
                    case "圆梦计划":
                        String url = "http://www.travelapp.example/activity/plansList?osType=1&userId=" + SPUtils.getInstance().getString("USER_ID");
                        WebActivity.startAction(context, url, false);
                        break;
                    case "导游达人":
                        GuideListActivity.toActivity(context);
                        break;
                    case "汇率换算":
                        ExchangeActivity.toActivity(context);
                        break;
                    case "包车租车":
                        DriverListActivity.toActivity(context);
                        break;
                    case "宠物趴":
                        PetListActivity.toActivity(context);
                        break;
                    case "点亮中国":
                        MapHomeActivity.toActivity(context);
                        break;
                    case "城市泡泡":
                        MakeFriendActivity.toActivity(context);
                        break;
                    case "旅聊好物":
                        Constants.shopType = "2";
                        ShopMainActivity.toActivity(context);
                        break;
                    case "短视频":
                        VideoActivity.toActivity(context);
                        break;
                    case "积分商城":
                        RewardPointHomeActivity.toActivity(context);
                        break;
                }
            });
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page's view as its key
            // object.
            return view == (o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, using the key object as that view.
            container.removeView((View) object);
        }
    }

    /**
     * Created by initLocation once permission is granted. onDestroyView stops and destroys it only
     * if it was created.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Asks for coarse and fine location together. If granted, it starts a single location fix and
     * prints any exception. If denied, it only shows a message. Nothing happens while the fragment
     * has no activity.
     */
    public void initPermission() {
        if (getActivity() != null) {
            PermissionUtils.requestPermission(getActivity(), isGranted -> {
                if (isGranted) {
                    try {
                        initLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage("你没有打开定位权限");
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }


    /**
     * Uses the forecast query type, so the results arrive in onWeatherForecastSearched. The
     * listener is set before the asynchronous search starts so the reply is not missed.
     */
    private void initWeather(String cityname) throws AMapException {
        //检索参数为城市和天气类型，实时天气为1、天气预报为2
        mQuery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        mWeatherSearch = new WeatherSearch(mContext);
        mWeatherSearch.setOnWeatherSearchListener(this);
        mWeatherSearch.setQuery(mQuery);
        mWeatherSearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * Privacy display and consent flags are updated before the client is constructed. The client
     * uses the application context rather than the fragment's.
     */
    private void initLocation() throws Exception {
        // 隐私合规设置
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
        mLocationClient = new AMapLocationClient(Application.getContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // 设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        // Together with the single-fix option, this returns one fix and prefers the most recent
        // one.
        mLocationOption.setOnceLocationLatest(true);

        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Error code 0 means a valid fix. The label shows the city, or the country when the city is
     * empty, and the weather is queried with the city value as given. Other codes are only logged,
     * and a null location is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Recorded on each successful fix.
                    isLocation = true;
                    String country = amapLocation.getCountry();
                    String procinve = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    if (TextUtils.isEmpty(city)) {
                        locationTv.setText(country);
                    } else {
                        locationTv.setText(city);
                    }
                    try {
                        initWeather(amapLocation.getCity());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() +
                            ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };
    private boolean isLocation;

    /**
     * Runs on the main thread. A "user_tags_save_success" event reloads the tags, so a newly
     * completed profile updates isTagComplete and the pager adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {

        if (data.getTag().equals("user_tags_save_success")) {
            getTags();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }

    /**
     * Shows the temperature and the weather text when a live result is present, and a no-result
     * toast when the result is empty.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Any code but success shows a failure toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive localWeatherlive = weatherLiveResult.getLiveResult();
                String temperature = localWeatherlive.getTemperature();
                String weather = localWeatherlive.getWeather();
                tvWeather.setText(temperature + "℃  " + weather);//天气 温度
            } else {
                ToastUtil.showToast("查询无结果");
            }
        } else {
            ToastUtil.showToast("天气信息获取失败");
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            LocalWeatherForecast localWeatherforecast = localWeatherForecastResult == null ? null : localWeatherForecastResult.getForecastResult();
            if (localWeatherforecast == null || localWeatherforecast.getWeatherForecast() == null || localWeatherforecast.getWeatherForecast().isEmpty()) {
                ToastUtil.showToast("查询无结果");
                return;
            }
            LocalDayWeatherForecast localDayWeatherForecast = localWeatherforecast.getWeatherForecast().get(0);
            String dawan = localDayWeatherForecast.getNightTemp();
            String tian = localDayWeatherForecast.getDayTemp();
            String info = localDayWeatherForecast.getDayWeather();

            tvWeather.setText(dawan + "~" + tian + "℃  " + info);//天气 温度
        } else {
            ToastUtil.showToast("天气信息获取失败");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            banner.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            banner.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        ((RelativeLayout) emptyView.findViewById(R.id.empty_rl)).setBackgroundColor(getResources().getColor(R.color.bg_gray_f7f7f7));
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER is the code this method treats as a network failure; 0 and every other code show
        // the no-data state.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            //网络问题
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            //无数据
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
