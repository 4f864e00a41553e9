/*
 * Shows a two-column, paged list of entries fetched with getSpellGroupList, ten rows per request.
 * initViewsAndEvents builds the adapter and grid, wires the listeners, then loads the first page.
 * Pull-to-refresh and load-more both go through getData, whose callbacks feed setData or the empty
 * view. startIndex and isLoadMore are the shared paging state: the refresh listener resets them,
 * the load-more listener advances them, and the callbacks read them to choose between replacing
 * and appending rows. Header buttons go back, open search, orders and share, and scroll the grid
 * to the top.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.dating.adapter.GroupListAdapter;
import com.soltelor.dating.bean.GroupListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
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

/**
 * 拼团列表
 */
public class GroupListActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Not assigned in this class, so every getSpellGroupList call here passes a null keyword.
     */
    private String keyWord;
    private GroupListAdapter mGroupListAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Starts empty and is handed to the adapter once at setup; later pages go to the adapter
     * directly.
     */
    private List<GroupListBean.Data> mList;

    private boolean isLoadMore;    // 是否为加载更多
    private boolean isLoading; // 是否正在加载

    /**
     * Row offset of the page being requested, moving in steps of pageSize, e.g. 0, 10, 20 for the
     * first three pages.
     */
    private int startIndex = 0;
    /**
     * Rows per request; setData also compares each appended page's size against it to detect the
     * last page.
     */
    private int pageSize = 10;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StatusBarUtil.setStatusBarHeight(this, llTitle);

        // The empty view starts with a loading image and text; initEmptyText replaces them once a
        // reply or an error arrives.
        mGroupListAdapter = new GroupListAdapter();
        mGroupListAdapter.setEmptyView(initEmptyView());
        // Two columns scrolling vertically.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        mGroupListAdapter.addData(mList);

        recyclerView.setAdapter(mGroupListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setListener();
        // First request, sent with startIndex 0 and isLoadMore false, so its result replaces the
        // rows.
        getData();
    }

    private void setListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset moves forward before the request is sent. onReqFailed moves it back
                // when the load-more fails.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                // Sends the next page; because isLoadMore is now true, setData appends it instead
                // of replacing the list.
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The offset and the load-more flag are reset here, so the result replaces the
                // current rows.
                startIndex = 0;
                isLoadMore = false;
                getData();
            }
        });
        mGroupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail page only when ClickUtils.isFastClick() returns true, the same gate
            // toActivity uses; the row's id is passed as a string.
            if (ClickUtils.isFastClick()) {
                GroupDetailActivity.toActivity(GroupListActivity.this, mGroupListAdapter.getItem(position).getId() + "");
            }
        });

        ivBack.setOnClickListener(view -> finish());
        ivSearch.setOnClickListener(view -> {
            GroupListSearchActivity.toActivity(mContext);
        });
        ivMoveTop.setOnClickListener(view -> {
            recyclerView.smoothScrollToPosition(0);
        });
        ivOrder.setOnClickListener(view -> {
            if(!ClickUtils.isFastClick()) { return; }

            GroupOrderActivity.toActivity(GroupListActivity.this);
        });
        ivShare.setOnClickListener(v -> {
            ShareDialogActivity.toActivity(this,"18","","");
        });
    }

    private void getData() {
        // Set before the request; both callbacks clear it first, ahead of the destroyed check.
        isLoading = true;

        HttpManager.getInstance(this).getSpellGroupList(startIndex, pageSize, keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // Stops once the activity is destroyed, so no view is touched after teardown.
                if (isDestroy) return;

                if (result == null) return;

                // The empty-view text is set before setData, so a refresh that returns no rows
                // ends showing the "no data" message.
                GroupListBean listBean = GsonUtils.fromJson(result, GroupListBean.class);
                if (listBean.getData()==null  ||
                     listBean.getData().size() <= 0 ){
                     initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;

                if (isLoadMore) { // 加载更多时，返回失败，要继续加载更多
                    // Example: a failed load at offset 20 goes back to 10, so the next load-more
                    // asks for 20 again.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    // On a refresh failure only the header closes; the rows already shown stay as
                    // they were.
                    refreshLayout.finishRefresh();
                }

                showMessage(errorMsg);
                // NO_ANSWER shows the network message. Every other code shows the same text as an
                // empty list.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * On load-more, appends the page and closes the footer. Otherwise replaces all rows and closes
     * the refresh header. isLoadMore is cleared on this path and by a refresh.
     */
    private void setData(GroupListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;

            // Example: with pageSize 10, a page of 7 rows is taken as the last one and the footer
            // stops offering more; a full page of 10 keeps it open.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) { // 加载到最后一页
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }

            if (listBean.getData() != null) {
                mGroupListAdapter.addData(listBean.getData());
            }
        } else {
            // Replaces every row with the new page, including on the first load; the data list is
            // passed through as returned.
            mGroupListAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Starts the list only when ClickUtils.isFastClick() returns true, so a rejected tap does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, GroupListActivity.class));
        }
    }

    @Override
    public View initEmptyView() {
        // Inflated without a parent because the adapter hosts it as its empty view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);

        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);

        // Loading state, shown until the first reply reaches initEmptyText.
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");

        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // 0 and any code other than NO_ANSWER currently show the same image and text.
        emptyView.setVisibility(View.VISIBLE);

        // 无网
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");

        } else if (errCode == 0) { // 无数据
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");

        } else { // 报错
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
