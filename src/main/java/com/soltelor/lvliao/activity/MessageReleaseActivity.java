/*
 * Shows a paged list of the user's own posted items under a pull-to-refresh layout and opens the
 * matching detail screen when a row is tapped. initViewsAndEvents builds the list and requests the
 * first page. The refresh and load-more listeners then move startIndex and call
 * queryFollowUserAdd, whose callback parses the JSON and passes the rows to
 * queryFollowUserAddSuccess. The isLoadMore flag is set before a load-more request and cleared
 * when it completes. It decides whether rows are appended or replace the list, and which finish
 * call the refresh layout receives.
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
import com.soltelor.lvliao.adapter.MessageReleaseAdapter;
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

public class MessageReleaseActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MessageReleaseAdapter adapter;
    /**
     * Offset of the last page requested. It moves ahead by pageSize on each load-more and goes
     * back to 0 on refresh.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * True while a load-more request is outstanding. Both request callbacks read it to choose
     * between appending and replacing.
     */
    private boolean isLoadMore;

    /**
     * Opens the screen only when ClickUtils.isFastClick returns true, so rapid repeated taps are
     * filtered by that check.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MessageReleaseActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("发布");
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageReleaseAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first page uses offset 0 and asks for 10 rows.
        queryFollowUserAdd(startIndex, pageSize);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves ahead before the request, e.g. from 0 to 10. A failed request
                // moves it back.
                startIndex = startIndex + pageSize;
                queryFollowUserAdd(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                queryFollowUserAdd(startIndex, pageSize);
            }
        });
        // Types 1, 2 and 3 open dynamic, entrust and route details with the row's trade id. Any
        // other type does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<LikeMeDynamicModel.LikeMeDynamic> dataList = adapter.getData();
            LikeMeDynamicModel.LikeMeDynamic share = dataList.get(position);
            int type = share.getType();
            //1动态，2委托，3路线
            if (type == 1) {
                DynamicDetailsActivity.toActivity(mContext, share.getTradeId());
            } else if (type == 2) {
                EntrustDetailsActivity.toActivity(mContext, share.getTradeId());
            } else if (type == 3) {
                RouteDetailsActivity.toActivity(mContext, share.getTradeId());
            }

        });
    }

    /**
     * 我新增的关注
     */
    private void queryFollowUserAdd(int startIndex, int pageSize) {
        HttpManager.getInstance(mContext).queryFollowUserAdd(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Responses that arrive after the activity is destroyed, or that have no body, are
                // dropped so no view is touched.
                if (isDestroy || result == null) {
                    return;
                }
                LikeMeDynamicModel activityModel = GsonUtil.getGson().fromJson(result, LikeMeDynamicModel.class);
                queryFollowUserAddSuccess(activityModel.getData());

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the step taken in onLoadMore, e.g. from 10 back to 0, so the next
                    // load-more asks for the same page again.
                    MessageReleaseActivity.this.startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // Shows the server message and passes the error code to initEmptyText for the
                // placeholder text.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * 我的关注数据
     */
    private void queryFollowUserAddSuccess(List<LikeMeDynamicModel.LikeMeDynamic> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page means there are no more rows. With pageSize 10, a page of 7 rows ends
            // load-more, while a page of 10 leaves it enabled.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // The first load and every refresh replace all rows with this page instead of
            // appending.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // Builds the placeholder the adapter shows when it has no rows, with an image and a
        // two-line hint. It fills the base class's emptyView, emptyIv and emptyTv fields.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("还没有发布动态\n快来发布你的第一条动态吧~");
        return emptyView;
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }
}
