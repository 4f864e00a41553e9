/*
 * Shows circles in a two-column staggered grid fetched page by page, with a horizontal strip of
 * the user's own circles above it; the strip is hidden when that list is empty or fails to load.
 * initViewsAndEvents wires the adapters and listeners and then requests both lists, and onStart
 * plus the join/create EventBus tags reload them. Paging state (startIndex, isLoadMore) is shared
 * by the refresh listener, gambitList and its callbacks: load-more advances the offset before the
 * request, and a failure rolls it back. Tapping a circle or its join control calls addTeam and, on
 * a non-null reply, opens the team session.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CircleMineAdapter;
import com.soltelor.lvliao.adapter.CircleMoreAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.CircleListResponseBean;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's join callback so a join control inside a grid card is routed to
 * onJoinClickListener.
 */
public class CircleActivity extends BaseActivity implements CircleMoreAdapter.JoinClickListener {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_mine)
    RecyclerView recyclerViewMine;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_shadow)
    TextView tvShadow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CircleMoreAdapter adapter;
    private CircleMineAdapter adapterMine;

    /**
     * Offset of the next grid page: 0 on refresh, raised by pageSize on each load-more, and
     * lowered again if that load fails.
     */
    private int startIndex = 0;
    /**
     * Page size sent with every grid request; a returned page shorter than this is treated as the
     * last one.
     */
    private int pageSize = 20;

    private String keywords;
    private boolean isLoading;
    /**
     * True only while a load-more request is pending; the success and failure callbacks read it to
     * choose between appending and replacing, then clear it.
     */
    private boolean isLoadMore;

    /**
     * Cached result of getMyGambit; the strip's click handler indexes into it by position, so it
     * must stay in step with the data given to adapterMine.
     */
    private List<CircleListResponseBean.Data> mMyCircleList;

    public static void toActivity(Context mContext) {
        // Starts the screen only when ClickUtils.isFastClick returns true, so that guard decides
        // which taps open it.
        if (ClickUtils.isFastClick()) {
            mContext.startActivity(new Intent(mContext, CircleActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_circle;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StatusBarUtil.setStatusBarHeight(this, rlTitle);
        // Registered here and unregistered in onDestroy, so Event receives broadcasts only while
        // the activity exists.
        EventBus.getDefault().register(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleMoreAdapter();
        adapter.setEmptyView(initEmptyView());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        adapterMine = new CircleMineAdapter();
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMine.setLayoutManager(linearManager);
        recyclerViewMine.setAdapter(adapterMine);
        setListener();
        // Both lists are requested at once and independently; neither waits on the other.
        getMyGambit();
        gambitList();
    }

    /**
     * 获取我的圈子列表
     */
    final void getMyGambit() {
        // Asks for the first 20 of the user's circles with an empty keyword; this strip is never
        // paged.
        HttpManager.getInstance(mContext).getMyGambitCircleList("", 0, 20, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                CircleListResponseBean bean = GsonUtil.getGson().fromJson(result, CircleListResponseBean.class);
                // Replaces the cache on each success; a null or empty list hides the header,
                // shadow and strip together.
                mMyCircleList = bean.getData();
                if (mMyCircleList != null && mMyCircleList.size() > 0) {
                    rlMine.setVisibility(View.VISIBLE);
                    tvShadow.setVisibility(View.VISIBLE);
                    recyclerViewMine.setVisibility(View.VISIBLE);
                    setMineData();
                } else {
                    recyclerViewMine.setVisibility(View.GONE);
                    rlMine.setVisibility(View.GONE);
                    tvShadow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // After showing the error, hides the strip exactly as for an empty list.
                showMessage(errorMsg);
                recyclerViewMine.setVisibility(View.GONE);
                rlMine.setVisibility(View.GONE);
                tvShadow.setVisibility(View.GONE);
            }
        });
    }

    private void setMineData() {
        adapterMine.setNewData(mMyCircleList);
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Flag and offset are set before the request so the callbacks know to append; e.g.
                // offset 0 becomes 20 for the second page.
                isLoadMore = true;
                startIndex = startIndex + pageSize;
                gambitList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0, and because isLoadMore is false the success path
                // replaces the grid contents.
                startIndex = 0;
                gambitList();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            CircleListResponseBean.Data item = ((CircleListResponseBean.Data) adapter.getItem(position));
            // Joins the tapped circle with the user id stored in SPUtils; a null reply is ignored,
            // otherwise the team chat opens and the strip is reloaded since membership may have
            // changed.
            HttpManager.getInstance(mContext).addTeam("" + item.getId(), "3", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    SessionHelper.startTeamSession(CircleActivity.this, item.getTid());
                    getMyGambit();
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            CircleListResponseBean.Data item = ((CircleListResponseBean.Data) adapter.getItem(position));
            ShareDialogActivity.toActivity(mContext, "29", "" + item.getId(), "");
            // Returns true, so the long press is consumed and no click follows it.
            return true;
        });
        adapterMine.setOnItemClickListener((adapter, view, position) -> {
            // Reads the item from mMyCircleList by position rather than from the adapter, and
            // unlike a grid tap does not reload the strip afterwards.
            HttpManager.getInstance(mContext).addTeam("" + mMyCircleList.get(position).getId(), "3", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    SessionHelper.startTeamSession(CircleActivity.this, mMyCircleList.get(position).getTid());
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        });
        ivBack.setOnClickListener(v -> finish());
        // Loads a bundled image, circle-cropped, into the strip's background view, with a default
        // image on error.
        Glide.with(mContext)
                .load(R.mipmap.circlemine)
                .apply(new RequestOptions().error(R.mipmap.default_image).circleCrop())
                .into(ivBg);
        rlMine.setOnClickListener(v -> CircleMineActivity.toActivity(mContext));
        ivSearch.setOnClickListener(v -> CircleSearchActivity.toActivity(mContext, 0));
        // Dismissing the tip hides both the tip text and its close button.
        iv_close.setOnClickListener(v -> {
            iv_close.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
        });
        ivPub.setOnClickListener(v -> CirclePublishActivity.toActivity(mContext, null));
        ivShare.setOnClickListener(v -> ShareDialogActivity.toActivity(this, "31", "", ""));
    }

    private void gambitList() {
        isLoading = true;
        // keywords is never assigned in this class, so every grid page is requested with a null
        // keyword.
        HttpManager.getInstance(mContext).getGambitCircleList(keywords, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Cleared before the destroyed check so the flag resets even when the result is
                // dropped.
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                CircleListResponseBean bean = GsonUtil.getGson().fromJson(result, CircleListResponseBean.class);
                gambitListSuccess(bean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Rolls the offset back so the next load-more asks for the same page again;
                    // e.g. a failed load at 40 returns to 20 and the retry asks for 40.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void gambitListSuccess(List<CircleListResponseBean.Data> data) {
        // Load-more appends and ends the footer; with pageSize 20, a page of 12 items finishes
        // with no-more-data so no further load is offered, while 20 items leave it open.
        if (isLoadMore) {
            isLoadMore = false;
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only these two tags trigger a reload; this grid reload keeps the current startIndex,
        // unlike onStart, which resets it to 0.
        if (data.getTag().equals("circle_join_success") || data.getTag().equals("circle_create_success")) {
            getMyGambit();
            gambitList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, reloading the strip and the grid from offset 0.
        getMyGambit();
        startIndex = 0;
        gambitList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onJoinClickListener(CircleListResponseBean.Data data) {
        // Same join flow as a grid tap: dropped if destroyed or if the reply is null, otherwise
        // opens the team session and reloads the strip; failures only show the message.
        HttpManager.getInstance(mContext).addTeam("" + data.getId(), "3", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                SessionHelper.startTeamSession(CircleActivity.this, data.getTid());
                getMyGambit();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }
}
