/*
 * Shows a paged list fetched by queryLikeMeDynamic, ten entries per page, with pull-to-refresh and
 * load-more, and tapping a row opens that entry's detail screen. initViewsAndEvents wires the
 * adapter and listeners and then loads the first page. Refresh and load-more change startIndex and
 * call the same query, whose callback parses the JSON into LikeMeDynamicModel and passes its list
 * to queryLikeSuccess. The isLoadMore flag connects the request to its reply: it decides whether
 * rows are appended or replace the list, and whether a failure rolls the offset back.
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
import com.soltelor.lvliao.adapter.MessageLikeAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.LikeMeDynamicModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class MessageLikeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageLikeAdapter adapter;

    /**
     * Offset of the first requested row. It goes 0 → 10 → 20 on load-more, back to 0 on refresh,
     * and drops by one page when a load-more fails.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    /**
     * Set only by onLoadMore and cleared when that page succeeds or fails; it selects append and
     * the rollback path.
     */
    private boolean isLoadMore;

    public static void toActivity(Context context) {
        // The activity starts only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MessageLikeActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("喜欢");
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageLikeAdapter();
        // The adapter gets its empty view before it is attached.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first load runs with isLoadMore false, so its reply replaces the list.
        queryLikeMeDynamic(startIndex, pageSize);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves before the call, e.g. 10 → 20, and onReqFailed reverses it if
                // the page fails.
                startIndex = startIndex + pageSize;
                queryLikeMeDynamic(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts from 0 so the reply replaces the whole list.
                startIndex = 0;
                queryLikeMeDynamic(startIndex, pageSize);
            }
        });
        // A tap opens the detail screen for the id of the tapped row in the adapter's current
        // data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<LikeMeDynamicModel.LikeMeDynamic> data = adapter.getData();
            DynamicDetailsActivity.toActivity(mContext, data.get(position).getId());
        });
    }

    /**
     * The parameters shadow the fields. In the failure callback, pageSize is the parameter, which
     * callers always fill from the field.
     */
    private void queryLikeMeDynamic(int startIndex, int pageSize) {
        HttpManager.getInstance(mContext).queryLikeMeDynamic(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Replies after the activity is destroyed are ignored, so no view is touched.
                if (isDestroy) {
                    return;
                }
                // Only a non-null body is parsed, and only its data list is used.
                if (result != null) {
                    LikeMeDynamicModel likeMeDynamicModel = GsonUtil.getGson()
                            .fromJson(result, LikeMeDynamicModel.class);
                    queryLikeSuccess(likeMeDynamicModel.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // A failed load-more gives back its page step, e.g. 20 → 10, so the next load-more
                // retries the same page.
                if (isLoadMore) {
                    isLoadMore = false;
                    MessageLikeActivity.this.startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                // The error message is shown and the code is passed to the inherited
                // initEmptyText.
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Load-more pages are appended and checked for the end; other replies replace the data and
     * close the refresh indicator.
     */
    private void queryLikeSuccess(List<LikeMeDynamicModel.LikeMeDynamic> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize ends paging, e.g. 3 of 10. A full page leaves load-more
            // enabled for one more request.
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
     * Creates the placeholder for an empty list and stores it and its image and text in the
     * inherited fields.
     */
    @Override
    public View initEmptyView() {
        // No parent and attachToRoot false, because the adapter attaches the view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("暂无喜欢~\n多发动态可以收获喜欢哦~");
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

    @Override
    protected int getContentViewID() {
        // Shared list layout, which must hold every id bound above.
        return R.layout.activity_recycler;
    }
}
