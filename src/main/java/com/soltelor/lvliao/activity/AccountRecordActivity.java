/*
 * Lists trade records fetched page by page from HttpManager.getTradeList into a RecyclerView, with
 * pull-to-refresh and load-more driven by a SmartRefreshLayout. The refresh listener resets
 * startIndex to 0 and the load-more listener advances it by pageSize; both then call getTradeList,
 * whose callback parses the JSON into UserTradeModel and passes the list to getTradeListSuccess.
 * The shared isLoadMore flag tells the success and failure paths whether to append or replace data
 * and which finish call to make on the refresh layout. When a load-more fails, the offset is
 * rolled back so the next attempt requests the same page.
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
import com.soltelor.lvliao.adapter.AccountRecordAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UserTradeModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class AccountRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Offset of the next page. With pageSize 10 it goes 0, 10, 20 as pages load, and returns to 0
     * on refresh.
     */
    private int startIndex = 0;//分页起始索引
    private int pageSize = 10;//一页多少条
    /**
     * Set only by onLoadMore and cleared when that request finishes, so a result arriving while it
     * is false is treated as a full refresh.
     */
    private boolean isLoadMore;
    private AccountRecordAdapter adapter;

    /**
     * Does nothing when ClickUtils.isFastClick() returns false; otherwise starts this screen.
     */
    public static void toActivity(Context context) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, AccountRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_account_record;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("交易记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AccountRecordAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        // Listeners must be in place before autoRefresh, since autoRefresh triggers onRefresh,
        // which loads the first page.
        setListener();
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = true;
                // The offset moves forward before the request, and onReqFailed subtracts pageSize
                // again so a failed page is retried; for example 20 becomes 30 and falls back to
                // 20.
                startIndex = startIndex + pageSize;
                getTradeList(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page, and because isLoadMore stays
                // false the result replaces the adapter's data.
                startIndex = 0;
                getTradeList(startIndex, pageSize);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    /**
     * The parameters shadow the fields of the same name, which is why the failure path writes
     * AccountRecordActivity.this.startIndex.
     */
    public void getTradeList(int startIndex, int pageSize) {
        HttpManager.getInstance(mContext).getTradeList(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Responses that arrive once isDestroy is set are dropped, so no views are touched
                // after teardown.
                if (isDestroy) {
                    return;
                }
                UserTradeModel model = GsonUtil.getGson().fromJson(result, UserTradeModel.class);
                List<UserTradeModel.UserTrade> dataList = model.getData();
                getTradeListSuccess(dataList);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    AccountRecordActivity.this.startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                // Here initEmptyText receives the error code, while initEmptyView passes it a
                // string; both forms are inherited.
                initEmptyText(errCode);
                showMessage(errorMsg);
            }
        });
    }

    private void getTradeListSuccess(List<UserTradeModel.UserTrade> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize is taken as the last one, so further load-more is
            // turned off. For example, 7 rows with pageSize 10 ends paging, while exactly 10 rows
            // leaves it on.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // On refresh the whole list is replaced rather than appended to.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // Stores the inflated layout and its image and text views in inherited fields, sets its
        // default text, and starts it as GONE.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        initEmptyText("暂交易信息");
        return emptyView;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
