/*
 * Shows the user's exchanged reward-point orders as a paged list that reloads from the top on
 * refresh and appends on load-more. initViewsAndEvents builds an empty adapter with a loading
 * placeholder, wires the listeners and fires the first getData. Each pull gesture sets startIndex
 * and isLoadMore before it calls getData. The network callback then either appends or replaces the
 * adapter rows through setData and closes the matching indicator. Empty pages and failures switch
 * the placeholder through initEmptyText, so initEmptyView must have run first.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.rewardpoint.adapter.RewardPointOrderAdapter;
import com.soltelor.rewardpoint.bean.ScoreOrderListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardPointOrderListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds the displayed rows; mList stays empty and only seeds the adapter at
     * start-up.
     */
    private RewardPointOrderAdapter mAdapter;
    private List<ScoreOrderListBean.Data> mList;
    /**
     * Offset of the next page to request, moved by pageSize: after two load-mores it is 20, and if
     * the second of them fails it goes back to 10.
     */
    private int startIndex = 0;
    /**
     * Used as the request size and as the threshold in setData: a page with fewer rows than this
     * ends paging.
     */
    private final int pageSize = 10;
    private boolean isLoadMore;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_order_list;
    }


    @Override
    protected void initViewsAndEvents() {
        // 状态栏设为白色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        // The placeholder from initEmptyView is installed before any rows exist, so it is what
        // shows until the first response arrives.
        mAdapter = new RewardPointOrderAdapter();
        mAdapter.setEmptyView(initEmptyView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        setListener();
        // The first load runs with startIndex 0 and isLoadMore false, so its result replaces the
        // adapter contents.
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                startIndex = startIndex + pageSize;
                // Tells the callbacks which indicator to finish and whether to append or replace;
                // the callbacks clear it.
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at offset 0, and setData replaces every row with the new
                // first page.
                startIndex = 0;
                getData();
            }
        });


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail screen is opened with the row's goods id as text.
            RewardPointDetailActivity.toActivity(RewardPointOrderListActivity.this,
                    mAdapter.getItem(position).getGoodsId() + "");
        });
        ivBack.setOnClickListener(view -> finish());
    }


    private void getData() {
        HttpManager.getInstance(this).getExchangedScoreGoodsList(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Responses that arrive after the activity is destroyed are dropped, so no view is
                // touched.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ScoreOrderListBean listBean = GsonUtils.fromJson(result, ScoreOrderListBean.class);
                // An empty or missing page switches the placeholder to the empty-list state.
                // setData still runs so the indicator closes and, on refresh, the old rows are
                // replaced.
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
                // A failed load-more rolls startIndex back by pageSize so the next pull asks for
                // the same page again.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The error code chooses between the network placeholder and the empty-list
                // placeholder.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(ScoreOrderListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // With pageSize 10, a page of 7 rows or no rows means there is no further page, so the
            // footer switches to its no-more-data state.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // A non-load-more response replaces all rows rather than appending.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }


    public static void toActivity(Context context) {
        // The launch is gated by ClickUtils.isFastClick; when it returns false nothing starts.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, RewardPointOrderListActivity.class));
        }
    }

    @Override
    public View initEmptyView() {
        // emptyView, emptyIv and emptyTv are kept in fields so initEmptyText can later change the
        // same placeholder the adapter shows.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    /**
     * NO_ANSWER shows the network message; 0 and every other code show the same empty-list text.
     */
    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else {
            if (errCode == 0) {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            } else {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            }
        }
    }

}
