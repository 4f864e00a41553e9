/*
 * Shows goods matching the `"keywords"` intent extra in a two-column staggered grid with
 * pull-to-refresh and load-more. Refresh resets the offset to zero and replaces the adapter's
 * data. Load-more advances the offset by `pageSize` and appends. The `isLoadMore` flag tells the
 * shared success and failure callbacks which case they are finishing. Responses that arrive after
 * the activity is destroyed are dropped.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.adapter.StopAdapter;
import com.soltelor.shop.model.GoodsListModel;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_tv)
    TextView searchTv;

    private String keywords;
    /**
     * An item offset rather than a page number, stepping 0, 10, 20 with the default page size,
     * even though it is passed as `pageNum`.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Set by load-more and cleared by either callback, so a refresh response is recognised by this
     * being false.
     */
    private boolean isLoadMore;
    private StopAdapter adapter;

    /**
     * Opens only when `ClickUtils.isFastClick()` returns true, and the keyword may be empty when
     * the search screen sends an empty term.
     */
    public static void toActivity(Context context, String keywords) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("keywords", keywords);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.stop_activity_search_result;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        keywords = getIntent().getStringExtra("keywords");
        searchTv.setText(keywords);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new StopAdapter();
        // The empty view is shown by the adapter whenever it holds no items.
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // Triggers `onRefresh` below, which issues the first request; nothing else loads data at
        // startup.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Items in the adapter are `GoodsList` objects, so the cast holds.
            GoodsListModel.GoodsList item= (GoodsListModel.GoodsList) adapter1.getData().get(position);
            StopDetailsActivity.toActivity(mContext,item.getId());
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves before the request, for example from 0 to 10, and the failure
                // path steps it back.
                startIndex = startIndex + pageSize;
                queryGoodsList(startIndex, pageSize);
            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at zero makes the success path replace the list instead of appending.
                startIndex = 0;
                queryGoodsList(startIndex, pageSize);
            }
        });
    }

    private void queryGoodsList(int pageNum, int pageSize) {
        HttpManager.getInstance(mContext).queryGoodsList(pageNum, pageSize, "", keywords, Constants.shopType, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String str) {
                // Skips all view updates once the activity is destroyed, since its views may be
                // gone.
                if (!isDestroy) {
                    GoodsListModel model = GsonUtils.fromJson(str, GoodsListModel.class);
                    List<GoodsListModel.GoodsList> data = model.getData();
                    queryGoodsListSuccess(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errMsg) {
                if (!isDestroy) {
                    queryGoodsListFailed(errCode);
                }
            }
        });
    }

    private void queryGoodsListSuccess(List<GoodsListModel.GoodsList> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page, for example 7 items when 10 were asked for, is taken as the end of the
            // list and disables further load-more.
            if (data.size() < pageSize) {
                //通常表示加载到底
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A refresh swaps in the whole new list rather than appending.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    private void queryGoodsListFailed(int errCode) {
        if (isLoadMore) {
            isLoadMore = false;
            // Step the offset back so the failed page is requested again.
            startIndex = startIndex - pageSize;
            // Stepping back from 10 to 0 makes the next load-more request offset 10 again.
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        // Both failure paths pass the error code to `initEmptyText`.
        initEmptyText(errCode);
    }

    @OnClick({R.id.back_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            // Tapping the keyword text behaves like back, returning to the previous screen.
            case R.id.search_tv:
                onBackPressed();
                break;
        }
    }

}
