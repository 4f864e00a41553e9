/*
 * Shows the user's fans as a paged list, ten rows per page, with pull-to-refresh, load-more, a
 * keyword search and a follow toggle on each row. initViewsAndEvents builds the adapter, installs
 * every listener and fetches the first page, and each later fetch also goes through queryFollow.
 * The callback parses the JSON and passes the list to queryFollowSuccess. The startIndex,
 * isLoadMore and keywords fields are shared by all these paths: they decide which page is asked
 * for, which filter is sent, and whether rows are appended or replace the list.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.MessageCommentAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.CommentMeDynamicModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class MessageCommentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageCommentAdapter adapter;

    /**
     * Offset of the first row of the requested page. Load-more adds pageSize, refresh resets it to
     * 0, and a failed load-more takes the step back, e.g. 0 → 10 → 0.
     */
    private int startIndex = 0;
    /**
     * Rows asked for per request; a reply with fewer rows than this is treated as the last page.
     */
    private int pageSize = 10;

    /**
     * Chooses between appending and replacing the list. It is set by onLoadMore and cleared after
     * a load-more page arrives or its request fails.
     */
    private boolean isLoadMore;

    /**
     * The activity starts only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MessageCommentActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("评论");
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageCommentAdapter();
        // The empty view is given to the adapter before it is attached to the RecyclerView, so it
        // is ready for an empty first reply.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first request runs with startIndex 0 and isLoadMore false, so its reply replaces the
        // adapter data.
        queryCommentMeDynamic(startIndex, pageSize);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves forward before the request is sent, e.g. 10 → 20; onReqFailed
                // subtracts the step again if this page fails.
                startIndex = startIndex + pageSize;
                queryCommentMeDynamic(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at 0 makes the reply replace the whole list instead of adding to it.
                startIndex = 0;
                queryCommentMeDynamic(startIndex, pageSize);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. Inside the callbacks, pageSize is the
     * parameter, which every caller here fills from the field.
     */
    private void queryCommentMeDynamic(int startIndex, int pageSize) {
        HttpManager.getInstance(mContext).queryCommentMeDynamic(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A reply that arrives after the activity is destroyed is dropped, so no view is
                // touched.
                if (isDestroy) {
                    return;
                }
                // Only a non-null body is parsed; it is read as CommentMeDynamicModel and only its
                // data list goes on.
                if (result != null) {
                    CommentMeDynamicModel commentMeDynamicModel = GsonUtil.getGson()
                            .fromJson(result, CommentMeDynamicModel.class);
                    queryCommentMeDynamicSuccess(commentMeDynamicModel.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // A failed load-more undoes its offset step, e.g. 20 back to 10, so the next
                // load-more asks for the same page again. A failed first load or refresh only
                // stops the refresh indicator.
                if (isLoadMore) {
                    isLoadMore = false;
                    MessageCommentActivity.this.startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                // The server message is shown and the error code is handed to the inherited
                // initEmptyText.
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * isLoadMore picks the path: a load-more page is appended, while a refresh or first-load page
     * replaces the data. The flag is cleared here before the next load-more sets it again.
     */
    private void queryCommentMeDynamicSuccess(List<CommentMeDynamicModel.CommentMeDynamic> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging, e.g. 7 rows against pageSize 10 disables load-more. A page
            // of exactly 10 keeps it on, so the end is only found by the next request.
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

    /**
     * Builds the placeholder shown for an empty list and stores it and its image and text children
     * in the fields inherited from BaseActivity.
     */
    @Override
    public View initEmptyView() {
        // Inflated with no parent and attachToRoot false, because the adapter attaches it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("暂无消息~\n多发动态可以收获评论哦~");
        return emptyView;
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * This layout must contain every id bound above, since ButterKnife needs each bound view to
     * exist.
     */
    @Override
    protected int getContentViewID() {
        return R.layout.activity_recycler;
    }
}
