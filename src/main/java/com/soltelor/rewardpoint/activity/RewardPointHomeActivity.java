/*
 * Shows a reward-point goods screen with the user's point balance, the count returned by
 * getValidScoreList, a banner pager and a two-column staggered grid of goods paged from the
 * server. initViewsAndEvents builds the adapter and popup, wires the listeners, then fires four
 * independent requests, and each callback fills its views only while the activity is not
 * destroyed. Paging state is shared between the refresh/load-more listener, the tab and sort
 * handlers, getData and setData: startIndex, pageSize, isLoadMore, isLoading, isTotal and
 * orderType. An EventBus purchase event reloads the balance, the count and the first page.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BannerBean;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.widget.MyViewPager;
import com.soltelor.rewardpoint.adapter.RewardPointAdapter;
import com.soltelor.rewardpoint.bean.ScoreGoodsListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minminaya.widget.GeneralRoundRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardPointHomeActivity extends BaseActivity {

    /**
     * Holds the goods shown in the grid; setData replaces its contents on refresh and appends to
     * them on load more.
     */
    private RewardPointAdapter mAdapter;
    private List<ScoreGoodsListBean.Data> mList;
    private StaggeredGridLayoutManager mLayoutManager;
    private boolean isLoadMore;
    /**
     * Offset of the first item to request, moved in steps of pageSize: 0, then 10, 20 and so on as
     * load more runs.
     */
    private int startIndex = 0;
    /**
     * Page size sent to the server; setData also compares each load-more page against it, so a
     * page shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Sent with every goods request; true while the total tab is selected and false while the
     * buyable tab is selected, and the two tab handlers keep it in step with the tab styling.
     */
    private boolean isTotal = true;
    /**
     * Starts at 0 until a sort tab is picked, then holds 1 to 4 to match the tab that was tapped,
     * and is sent unchanged to the server.
     */
    private int orderType;
    /**
     * Passed to getScoreGoodsList on every request; this class never assigns it, so it stays null
     * here.
     */
    private String keyWord;
    private PopupWindow mPopWnd;
    private TextView mTvTab01;
    private TextView mTvTab02;
    private TextView mTvTab03;
    private TextView mTvTab04;
    private TextView mTvBg;

    /**
     * True from the moment getData sends a request until either callback runs; the tab handlers
     * return early while it is set, so a tab switch cannot overlap a request in flight.
     */
    private boolean isLoading;
    /**
     * Image views for the banner pager, in the same order as the banner list, because
     * instantiateItem fetches the view by page position.
     */
    private List<ImageView> mImageViewList;

    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_orders)
    TextView tvOrders;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rl_total)
    RelativeLayout rlTotal;
    @BindView(R.id.iv_total)
    ImageView ivTotal;
    @BindView(R.id.tv_buyable)
    TextView tvBuyable;
    @BindView(R.id.rl_buyable)
    RelativeLayout rlBuyable;
    @BindView(R.id.iv_buyable)
    ImageView ivBuyable;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_points)
    RelativeLayout rlPoints;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_select_tab)
    TextView tvSelectTab;
    @BindView(R.id.rl_order_sec)
    LinearLayout rlOrderSec;
    @BindView(R.id.iv_point_sec)
    ImageView ivPointSec;
    @BindView(R.id.ll_point_sec)
    LinearLayout llPointSec;
    @BindView(R.id.top_rl)
    GeneralRoundRelativeLayout topRl;
    @BindView(R.id.position_size)
    TextView positionSize;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, RewardPointHomeActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_home;
    }

    @Override
    protected void initViewsAndEvents() {
        // initPopup must run before setListener, because setListener attaches handlers to the tab
        // views that initPopup looks up; reversing them would hit null fields.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StatusBarUtil.setStatusBarHeight(this, rlTitle);
        // Registered here and unregistered in onDestroy, so the Event method receives purchase
        // events only for the life of this screen.
        EventBus.getDefault().register(this);
        mImageViewList = new ArrayList<>();
        mAdapter = new RewardPointAdapter();
        // The empty view starts in its loading state and is switched to a network or empty message
        // by initEmptyText after a request settles.
        mAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        // mList is empty at this point, so the adapter starts with no items until the first
        // getData result arrives.
        mAdapter.addData(mList);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        initPopup();
        setListener();
        // The four requests are independent, and their callbacks may finish in any order.
        getUserScores();
        getValidNumber();
        getData();
        getBanner();
    }

    private void getBanner() {
        // The argument "3" is passed as is to queryBanner; a failed request leaves the banner area
        // as it was in the layout.
        HttpManager.getInstance(this).queryBanner("3", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // isDestroy guards every callback in this class, so a response arriving after the
                // activity is gone never touches its views.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                BannerBean bannerBean = GsonUtil.getGson().fromJson(result, BannerBean.class);
                setViewPager(bannerBean.getData());

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }

    private void getValidNumber() {
        HttpManager.getInstance(this).getValidScoreList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBean response = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                // The label is rebuilt only for a non-empty data string; for example data "5"
                // gives the label text followed by "(5)", and an empty result keeps the previous
                // label.
                if (!TextUtils.isEmpty(response.getData())) {
                    tvBuyable.setText("我能兑换(" + response.getData() + ")");
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    private void getUserScores() {
        HttpManager.getInstance(this).getUserScore(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ResponseBean response = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                // The balance text is replaced only when the server returns a non-empty value, so
                // a blank response keeps the old number.
                if (!TextUtils.isEmpty(response.getData())) {
                    tvPoints.setText(response.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    private void initPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_reward_point_select, null);
        mPopWnd = new PopupWindow(this);
        mPopWnd.setContentView(popView);
        mPopWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable together with setOutsideTouchable lets a touch
        // outside the popup close it.
        mPopWnd.setBackgroundDrawable(new BitmapDrawable());
        mPopWnd.setOutsideTouchable(true);
        mTvTab01 = (TextView) popView.findViewById(R.id.tv_tab01);
        mTvTab02 = (TextView) popView.findViewById(R.id.tv_tab02);
        mTvTab03 = (TextView) popView.findViewById(R.id.tv_tab03);
        mTvTab04 = (TextView) popView.findViewById(R.id.tv_tab04);
        mTvBg = (TextView) popView.findViewById(R.id.tv_bg);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageSize 10, the first load more moves startIndex from 0 to 10; the failure
                // path in getData moves it back to 0.
                startIndex = startIndex + pageSize;
                // This flag tells setData and the failure path to append and close the load-more
                // footer instead of replacing the list and closing the refresh header; setData
                // and the failure path clear it again.
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets paging to the first page and reloads the balance and count as
                // well; isLoadMore is left as it is, so setData replaces the list only when no
                // load more is pending.
                startIndex = 0;
                getData();
                getUserScores();
                getValidNumber();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter rather than mList, so it matches whatever page
            // data the adapter currently holds.
            ScoreGoodsListBean.Data data = (ScoreGoodsListBean.Data) adapter.getItem(position);
            RewardPointDetailActivity.toActivity(RewardPointHomeActivity.this, data.getId() + "");
        });

        ivBack.setOnClickListener(v -> {
            finish();
        });

        ivSearch.setOnClickListener(v -> {
            RewardPointSearchActivity.toActivity(RewardPointHomeActivity.this);
        });

        //积分详情
        tvDetail.setOnClickListener(v -> {
            RewardPointHistoryActivity.toActivity(this);
        });

        //兑换记录
        tvOrders.setOnClickListener(v -> {
            RewardPointOrderListActivity.toActivity(this);
        });

        rlTotal.setOnClickListener(v -> {
            // Ignored while a request is in flight, and also when the total tab is already
            // selected, so tapping the active tab does nothing.
            if (isLoading) {
                return;
            }
            if (isTotal == true) {
                return;
            }
            isTotal = true;
            tvTotal.setTypeface(Typeface.DEFAULT_BOLD);
            ivTotal.setVisibility(View.VISIBLE);
            tvBuyable.setTypeface(Typeface.DEFAULT);
            ivBuyable.setVisibility(View.INVISIBLE);
            // Switching tabs restarts paging at offset 0 and reloads the balance and count,
            // because both depend on the list now being shown.
            startIndex = 0;
            getUserScores();
            getValidNumber();
            getData();
            // The scroll is wrapped so that any exception it raises is only printed and the tab
            // switch still completes.
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Mirror of the total tab handler with isTotal set to false; the same in-flight and
        // already-selected guards apply.
        rlBuyable.setOnClickListener(v -> {
            if (isLoading) {
                return;
            }
            if (isTotal == false) {
                return;
            }
            isTotal = false;
            tvBuyable.setTypeface(Typeface.DEFAULT_BOLD);
            ivBuyable.setVisibility(View.VISIBLE);
            tvTotal.setTypeface(Typeface.DEFAULT);
            ivTotal.setVisibility(View.INVISIBLE);
            startIndex = 0;
            getUserScores();
            getValidNumber();
            getData();
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        llPointSec.setOnClickListener(v -> {
            // The popup is made focusable before each show, and the same header tap toggles it
            // open or closed.
            mPopWnd.setFocusable(true);
            if (mPopWnd.isShowing()) {
                mPopWnd.dismiss();
            } else {
                mPopWnd.showAsDropDown(llPointSec);
            }
        });

        // The view behind the popup's tabs closes the popup when tapped, without changing the sort
        // order.
        mTvBg.setOnClickListener(v -> {
            mPopWnd.dismiss();
        });

        // Each sort tab highlights itself, greys the other three, updates the header label and
        // stores its orderType. autoRefresh then runs the onRefresh listener, which resets
        // startIndex and calls getData.
        mTvTab01.setOnClickListener(view -> {
            mPopWnd.dismiss();
            mTvTab01.setTextColor(getResources().getColor(R.color.text_683CF5));
            mTvTab02.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab03.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab04.setTextColor(getResources().getColor(R.color.text_504F54));
            tvSelectTab.setText("积分从低到高");
            orderType = 1;
            refreshLayout.autoRefresh();
            // Scrolling only when the adapter has items avoids scrolling an empty list.
            if (mAdapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Same steps as the first tab, with orderType 2.
        mTvTab02.setOnClickListener(view -> {
            mPopWnd.dismiss();
            mTvTab01.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab02.setTextColor(getResources().getColor(R.color.text_683CF5));
            mTvTab03.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab04.setTextColor(getResources().getColor(R.color.text_504F54));
            tvSelectTab.setText("积分从高到低");
            orderType = 2;
            refreshLayout.autoRefresh();
            if (mAdapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Same steps as the first tab, with orderType 3.
        mTvTab03.setOnClickListener(view -> {
            mPopWnd.dismiss();
            mTvTab01.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab02.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab03.setTextColor(getResources().getColor(R.color.text_683CF5));
            mTvTab04.setTextColor(getResources().getColor(R.color.text_504F54));
            tvSelectTab.setText("销量从低到高");
            orderType = 3;
            refreshLayout.autoRefresh();
            if (mAdapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Same steps as the first tab, with orderType 4.
        mTvTab04.setOnClickListener(view -> {
            mPopWnd.dismiss();
            mTvTab01.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab02.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab03.setTextColor(getResources().getColor(R.color.text_504F54));
            mTvTab04.setTextColor(getResources().getColor(R.color.text_683CF5));
            tvSelectTab.setText("销量从高到低");
            orderType = 4;
            refreshLayout.autoRefresh();
            if (mAdapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

    }

    private void getData() {
        // Set before the request is sent and cleared at the top of both callbacks, even when the
        // activity is already destroyed.
        isLoading = true;
        HttpManager.getInstance(RewardPointHomeActivity.this).getScoreGoodsList(startIndex, pageSize, orderType, isTotal, keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ScoreGoodsListBean response = GsonUtils.fromJson(result, ScoreGoodsListBean.class);
                // An empty or missing page switches the empty view to its empty message before
                // setData runs; setData still runs so the refresh or load-more indicator is
                // closed.
                if (response.getData() == null || response.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(response);

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the offset advance made in onLoadMore, so the next load more asks for
                    // the same page again.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // An errCode of NO_ANSWER shows the network message; any other code shows the empty
                // message.
                initEmptyText(errCode);
            }
        });
    }


    private void setViewPager(List<BannerBean.Banner> data) {
        // With no banners the banner block is hidden and no pager adapter is created.
        if (data != null && data.size() > 0) {
            topRl.setVisibility(View.VISIBLE);
        } else {
            topRl.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Every banner gets an image view so pages and banners stay aligned; only a cover URL
            // is loaded, and a failed image load shows the default image.
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(data.get(i).getCoverUrl())) {
                Glide.with(mContext).load(data.get(i).getCoverUrl()).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(image);
            }
            mImageViewList.add(image);
        }

        ShowImagePagerAdapter pa = new ShowImagePagerAdapter(data);
        viewpager.setAdapter(pa);
        // positionSize shows the total count, and positionTv shows the 1-based index of the
        // selected page; for example, page position 2 of 4 banners displays 3.
        positionSize.setText(String.valueOf(data.size()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                positionTv.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setData(ScoreGoodsListBean response) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging; for example 7 items against pageSize 10 calls
            // finishLoadMoreWithNoMoreData, while exactly 10 items leave load more available.
            if (response.getData() == null || response.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            // A null page still closes the footer but adds nothing to the adapter.
            if (response.getData() != null) {
                mAdapter.addData(response.getData());
            }
        } else {
            // Without a pending load more, the whole list is replaced by the response and the
            // refresh header is closed.
            mAdapter.setNewData(response.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only the purchase tag is handled; any other tag is ignored.
        switch (data.getTag()) {
            case "score_goods_buy_success":
                getUserScores();
                getValidNumber();
                // Reloads from offset 0 so the grid reflects the purchase; the isTotal and
                // orderType already selected are kept.
                startIndex = 0;
                getData();
                break;

        }
    }

    @Override
    public View initEmptyView() {
        // The empty view is inflated without a parent and kept in the base-class fields, so
        // initEmptyText can change its image and text later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // An errCode of 0 marks an empty successful page and shows the same image and text as any
        // other failure code.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViewsAndEvents, so the bus stops calling Event on this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the prebuilt views from mImageViewList rather than creating new ones, so page
     * position i always shows the image built for banner i.
     */
    private class ShowImagePagerAdapter extends PagerAdapter {
        private List<BannerBean.Banner> mBanners;

        public ShowImagePagerAdapter(List<BannerBean.Banner> listBanner) {
            mBanners = listBanner;
        }

        @Override
        public int getCount() {
            // The page count comes from the banner list, which setViewPager fills in step with
            // mImageViewList.
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view when its page is destroyed lets instantiateItem add the same view
            // again later without it still having a parent.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = mImageViewList.get(position);
            // A tap opens the banner's content URL with osType and the stored USER_ID appended,
            // then reports the banner id through addUserShow with no callback.
            imageView.setOnClickListener(v -> {
                WebActivity.startAction(RewardPointHomeActivity.this, mBanners.get(position).getContentUrl() + "&osType=1&userId=" + SPUtils.getInstance().getString("USER_ID"), false);
                HttpManager.getInstance(RewardPointHomeActivity.this).addUserShow("2", mBanners.get(position).getId(), null);
            });
            container.addView(imageView);
            return imageView;
        }
    }
}
