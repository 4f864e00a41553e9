/*
 * Lists the current user's circles in a two-column staggered grid, paged 20 at a time through
 * getMyGambitCircleList with pull-to-refresh and load-more. setListener wires the paging listener,
 * whose callbacks share startIndex and isLoadMore with gambitList and gambitListSuccess: the
 * offset advances before a load-more request and drops back if it fails. Tapping a card or its
 * join control calls addTeam and opens the team session on a non-null reply. The list loads once
 * from initViewsAndEvents; this class has no onStart reload or EventBus subscription.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CircleMoreAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.CircleListResponseBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

/**
 * Receives join taps from CircleMoreAdapter cards through onJoinClickListener.
 */
public class CircleMineActivity extends BaseActivity implements CircleMoreAdapter.JoinClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CircleMoreAdapter adapter;
    /**
     * Offset of the next page: reset to 0 on refresh, advanced by pageSize for load-more, and
     * restored when that load fails.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private String keywords;
    private boolean isLoading;
    /**
     * Set only by onLoadMore and cleared by whichever callback handles that response, so it
     * decides between appending and replacing.
     */
    private boolean isLoadMore;

    public static void toActivity(Context mContext) {
        // Opens only when ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) {
            mContext.startActivity(new Intent(mContext, CircleMineActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_circle_mine;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleMoreAdapter();
        adapter.setEmptyView(initEmptyView());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        setListener();
        // Single initial load; afterwards the list changes only through pull-to-refresh or
        // load-more.
        gambitList();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                startIndex = startIndex + pageSize;
                gambitList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                gambitList();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            CircleListResponseBean.Data item = ((CircleListResponseBean.Data) adapter.getItem(position));
            // Joins with the stored user id; on success it opens the team session without
            // reloading any list.
            HttpManager.getInstance(mContext).addTeam("" + item.getId(), "3", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    SessionHelper.startTeamSession(CircleMineActivity.this, item.getTid());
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
            // Returns false, so the long press is reported as not consumed after the share screen
            // is started.
            return false;
        });
        ivBack.setOnClickListener(v -> finish());
        // Passes 1 to the search screen, where the main circle screen passes 0.
        ivSearch.setOnClickListener(v -> CircleSearchActivity.toActivity(mContext, 1));
    }

    private void gambitList() {
        isLoading = true;
        // keywords is never set in this class, so every page is requested with a null keyword.
        HttpManager.getInstance(mContext).getMyGambitCircleList(keywords, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Cleared before the destroyed check so the flag resets even when the response is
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
                    // Undoes the offset advance; e.g. a failed load at offset 20 goes back to 0,
                    // so the next load-more asks for 20 again.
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
        if (isLoadMore) {
            isLoadMore = false;
            // With pageSize 20, a short page such as 7 items marks the end so no further load-more
            // is offered; a full page keeps it enabled.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // Refresh or initial load replaces the whole grid and stops the refresh indicator.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onJoinClickListener(CircleListResponseBean.Data data) {
        // Same as a card tap: dropped after destroy or on a null reply, otherwise opens the team
        // session; failures only show the message.
        HttpManager.getInstance(mContext).addTeam("" + data.getId(), "3", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                SessionHelper.startTeamSession(CircleMineActivity.this, data.getTid());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }
}
