/*
 * Shows one shop's goods as a paged list. The shop id comes from the launching intent. A pull to
 * refresh reloads from index 0, and a load-more asks for the next page of pageSize items. Both
 * gestures call queryHomeGoodsList, whose callback passes the parsed list to querySuccess or the
 * error code to queryFailed. Those two share startIndex and isLoadMore, which decide whether
 * results replace or extend the adapter's list and how the refresh layout is finished.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.adapter.SearchResultAdapter;
import com.soltelor.shop.model.GoodsListModel;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class StopHomeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String shopId;

    private SearchResultAdapter adapter;

    /**
     * Starts the activity only when ClickUtils.isFastClick() returns true, and otherwise does
     * nothing. The shop id is passed as the string extra that initViewsAndEvents reads back.
     */
    public static void toActivity(Context context,String shopId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, StopHomeActivity.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        shopId = getIntent().getStringExtra("shopId");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchResultAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        setListener();

        // The listener is registered before autoRefresh, so the first page request goes through
        // onRefresh with startIndex 0.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Moves forward one page before the request, so 0 becomes 10 for the second page.
                // queryFailed moves it back if the request fails.
                startIndex += pageSize;
                queryHomeGoodsList(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                queryHomeGoodsList(startIndex, pageSize);
            }
        });
    }

    private int startIndex = 0;
    private int pageSize = 10;

    private boolean isLoadMore;

    private void queryHomeGoodsList(int startIndex, int pageSize) {
        HttpManager.getInstance(mContext).queryHomeGoodsList(startIndex, pageSize,shopId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(final String result) {
                // Skips parsing and all list and layout updates once the inherited isDestroy flag
                // is set. The failure callback below checks the same flag.
                if (isDestroy)
                    return;
                final List<GoodsListModel.GoodsList> data = GsonUtils.fromJson(result, GoodsListModel.class).getData();
                querySuccess(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy)
                    return;
                queryFailed(errCode);
            }
        });
    }

    private void querySuccess(List<GoodsListModel.GoodsList> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize, such as 7 items against 10, is treated as the last
            // page, and further load-more is switched off.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A refresh replaces the whole list instead of appending to it.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    private void queryFailed(int errCode) {
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the step made in onLoadMore, so 20 goes back to 10. The next load-more then
            // asks for the same failed page again.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        initEmptyText(errCode);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.stop_activity_home;
    }

    @OnClick({R.id.back_rl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_rl) {
            finish();
        }
    }
}
