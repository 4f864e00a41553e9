/*
 * Shows a two-column staggered grid of group entries that the user can pull to refresh and page
 * through, with header buttons for back, search, ordering and scroll-to-top. The refresh/load-more
 * listener moves startIndex, sets isLoadMore and calls GroupListPresenter.getGroupListData. The
 * presenter answers through getSuccess or getFailed. Those read the same isLoadMore flag to decide
 * whether to append or replace rows, which indicator to close, and whether to roll the offset
 * back. The callbacks therefore depend on the flag still describing the request they answer.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.dating.adapter.GroupListAdapter;
import com.soltelor.dating.bean.GroupListBean;
import com.soltelor.dating.presenter.GroupListPresenter;
import com.soltelor.dating.view.IGroupListView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class VGroupListActivity extends BaseActivity implements IGroupListView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    private GroupListAdapter mGroupListAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private List<GroupListBean.Data> mList;
    private boolean isLoadMore;
    private boolean isLoading;
    /**
     * Offset of the first row to request, not a page number; with pageSize 10 the requests go 0,
     * 10, 20 and so on.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private GroupListPresenter mPresenter;
    /**
     * Nothing in this class assigns keyWord, so every request here passes null as the keyword.
     */
    private String keyWord;//搜索关键词

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarHeight(this, llTitle);
        mPresenter = new GroupListPresenter(this);
        mGroupListAdapter = new GroupListAdapter();
        // The empty view is attached before any data, so the adapter can show it whenever the list
        // ends up empty.
        mGroupListAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        mGroupListAdapter.addData(mList);
        recyclerView.setAdapter(mGroupListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        setListener();
        //首次进入自动刷新
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is advanced before the request is sent. If it fails, getFailed
                // subtracts pageSize again, so a retry asks for the same page.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                mPresenter.getGroupListData(startIndex, pageSize,keyWord);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page; setData then replaces the rows
                // rather than appending.
                startIndex = 0;
                mPresenter.getGroupListData(startIndex, pageSize,keyWord);
            }
        });
        mGroupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked item's id is turned into a String by concatenation before it is handed
            // to the detail screen.
            GroupDetailActivity.toActivity(VGroupListActivity.this, mGroupListAdapter.getItem(position).getId() + "");
        });
        ivBack.setOnClickListener(v -> finish());
        ivSearch.setOnClickListener(v -> {
            GroupListSearchActivity.toActivity(mContext);
        });
        ivMoveTop.setOnClickListener(v -> recyclerView.smoothScrollToPosition(0));

        ivOrder.setOnClickListener(v -> {
            GroupOrderActivity.toActivity(VGroupListActivity.this);
        });
    }

    private void setData(GroupListBean bean) {
        // A load-more page shorter than pageSize is taken as the last one. For example, 7 rows
        // with pageSize 10 ends paging, while exactly 10 rows keeps load-more enabled.
        if (isLoadMore) {
            isLoadMore = false;
            if (bean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            mGroupListAdapter.addData(bean.getData());
        } else {
            mGroupListAdapter.setNewData(bean.getData());
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadingProgress() {

    }

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, VGroupListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public View initEmptyView() {
        // Fills the inherited emptyView, emptyIv and emptyTv fields, which initEmptyText later
        // changes when a request fails.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("还没找到合适的求带\n快去看看其它地方吧~");
        return emptyView;
    }

    @Override
    public void getSuccess(String data) {
        GroupListBean bean = GsonUtils.fromJson(data, GroupListBean.class);
        setData(bean);
    }

    @Override
    public void getFailed(int httpCode, String errMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the advance made in onLoadMore, for example 20 back to 10, so startIndex
            // again points at the last page that arrived.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        showMessage(errMsg);
        // Lets the empty view reflect the failure's HTTP code; it only shows when the adapter has
        // no rows.
        initEmptyText(httpCode);
    }


    @Override
    public void loadingStart() {
        isLoading = true;
    }

    @Override
    public void loadingComplete() {
        isLoading = false;
    }

    @Override
    public void loadingFail() {
        isLoading = false;
    }
}
