/*
 * Shows the user's reward-point balance and a paged, pull-to-refresh list of point records.
 * initViewsAndEvents builds the list, hooks the app-bar fade and the click and refresh listeners,
 * then requests the first page and the balance. The fields startIndex, pageSize and isLoadMore are
 * shared by the refresh listener, getData and setData. They decide whether a response replaces the
 * list or is appended to it, and a failed load-more rolls the offset back. A single empty view
 * serves as the loading, empty and network-error placeholder.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.rewardpoint.adapter.RePointHistoryAdapter;
import com.soltelor.rewardpoint.bean.ScoreDetailBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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

public class RewardPointHistoryActivity extends BaseActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapseActionView)
    CollapsingToolbarLayout collapseActionView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_point_method)
    TextView tvPointMethod;
    /**
     * Offset of the next page to request; it moves in steps of pageSize, e.g. 0, 10, 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * True while a load-more request is in flight, so its response is appended instead of
     * replacing the list.
     */
    private boolean isLoadMore;

    private RePointHistoryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<ScoreDetailBean.Data> mList;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_history;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // 100 dp in pixels; only toolBarColor uses it, as the scroll distance over which the
        // toolbar becomes fully opaque.
        toolbarHeight = SizeUtils.dp2px(100);
        // The adapter must exist before getData, because its response handler calls setData, which
        // writes to mAdapter.
        initListInfo();
        setAvatorChange();
        setListener();
        getData();
        getUserScores();
    }


    private void getUserScores() {
        HttpManager.getInstance(this).getUserScore(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Skips the response when the activity is already destroyed, since the bound views
                // may no longer be usable.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // The balance arrives as the response's data string and is shown as it is; an
                // empty value keeps the previous text.
                ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                if (!TextUtils.isEmpty(responseBean.getData())) {
                    tvPoints.setText(responseBean.getData());
                }

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }


    private void initListInfo() {
        mAdapter = new RePointHistoryAdapter();
        // The empty view starts in its loading state, so the list area shows progress until the
        // first response arrives.
        mAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        // Adds an empty list, so the adapter starts with no rows and shows the empty view.
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
    }


    private void setAvatorChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Fraction of the app bar scrolled away, from 0 to 1. For example, offset -60 with
                // a scroll range of 300 gives 0.2, so the toolbar alpha is round(51) and the icons
                // switch to black.
                float alpha = (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                toolbar.setBackgroundColor(Color.argb(Math.round(255 * alpha), 255, 255, 255));
                // At 20% collapse or more, the back icon and texts turn black to stay visible on
                // the lightening toolbar; below that they stay white.
                if (alpha >= 0.2) {
                    ivBack.setImageResource(R.mipmap.hei);
                    tvTitle.setTextColor(getResources().getColor(com.faceunity.R.color.black));
                    tvRecord.setTextColor(getResources().getColor(com.faceunity.R.color.black));
                } else {
                    ivBack.setImageResource(R.mipmap.bai);
                    tvTitle.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tvRecord.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                }
            }
        });

    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances by one page before requesting, e.g. 10 becomes 20; onReqFailed undoes
                // this if the request fails.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page and clears the load-more flag, so
                // the response replaces the list.
                startIndex = 0;
                isLoadMore = false;
                getData();
            }
        });
        ivBack.setOnClickListener(view -> finish());
        btnCheck.setOnClickListener(view -> finish());
        tvRecord.setOnClickListener(view -> RewardPointOrderListActivity.toActivity(RewardPointHistoryActivity.this));

        // Opens the points rules page in the in-app web view.
        tvPointMethod
                .setOnClickListener(view -> WebActivity.startAction(mContext, "http://www.rewards.example/agreement/scoreIntegrationRule"));
    }


    private void getData() {
        // Sends the current startIndex and pageSize; the callback then reads isLoadMore to decide
        // how to apply the result.
        HttpManager.getInstance(this).getScoreDetailList(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ScoreDetailBean listBean = GsonUtils.fromJson(result, ScoreDetailBean.class);
                // An empty or missing page switches the placeholder to its empty-data text, and
                // setData still runs to finish the refresh or load-more state.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // Takes back the offset the load-more added, e.g. 20 returns to 10, so the next
                // attempt asks for the same page again.
                if (isLoadMore) {
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The failure code picks the placeholder's message, so a network failure shows the
                // network text instead of the loading text.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(ScoreDetailBean listBean) {
        // The flag is cleared first, so a later refresh response is never treated as an append.
        if (isLoadMore) {
            isLoadMore = false;
            // A null page ends paging without touching the adapter.
            if (listBean.getData() == null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // A short page means the end of the data. For example, 7 rows with pageSize 10 stops
            // further load-more, while exactly 10 leaves it enabled.
            if (listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            mAdapter.addData(listBean.getData());
        } else {
            // A refresh replaces all rows with the new page.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Running sum of vertical scroll deltas from the list's scroll listener.
     */
    private int mDistanceY;
    private int toolbarHeight;

    /**
     * toolbar滑动监听
     */
    private void toolBarColor() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDistanceY += dy;
                // Icons turn black after a tenth of toolbarHeight; for example, 300 px gives a
                // threshold of 30 px.
                if (mDistanceY >= toolbarHeight / 10) {
                    ivBack.setImageResource(R.mipmap.hei);
                    tvTitle.setTextColor(getResources().getColor(com.faceunity.R.color.black));
                    tvRecord.setTextColor(getResources().getColor(com.faceunity.R.color.black));
                } else {
                    ivBack.setImageResource(R.mipmap.bai);
                    tvTitle.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tvRecord.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                }


                // Alpha grows linearly up to toolbarHeight. For example, 150 of 300 px gives scale
                // 0.5 and alpha 127 after the int cast; beyond 300 px the toolbar is set to solid
                // white.
                if (mDistanceY <= toolbarHeight) {
                    float scale = (float) mDistanceY / toolbarHeight;
                    float alpha = (255 * scale);
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    toolbar.setBackgroundResource(com.just.agentweb.R.color.white);
                }
            }
        });

    }

    public static void toActivity(Context activity) {
        // Quick repeated taps are ignored, so one tap opens only one screen.
        if (!ClickUtils.isFastClick())
            return;
        Intent intent = new Intent(activity, RewardPointHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public View initEmptyView() {
        // Inflated without a parent; the adapter places it in the list when there are no rows.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Makes the placeholder visible again, since it may have been hidden after earlier data
        // was shown.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER selects the network message, and 0 means the page came back empty.
        if (errCode == OKHttpRequest.NO_ANSWER) { //网络
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) { //数据为0
            //暂无积分记录 积分商城
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("暂无相关积分记录\n快去积分商城看看吧~");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("暂无相关积分记录\n快去积分商城看看吧~");
        }
    }
}
