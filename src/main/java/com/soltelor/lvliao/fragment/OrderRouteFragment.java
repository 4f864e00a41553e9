/*
 * Shows the user's own route orders in a paged, pull-to-refresh list. Refresh and load-more call
 * presenter.queryAround with a row offset and pageSize. The results come back through
 * queryAroundSuccess or queryAroundFailed, which use isLoadMore to append or replace and then
 * finish the refresh layout. A refresh starts on each onStart, tapping a row opens its route
 * details, and an empty list offers a button to publish a route.
 */
package com.soltelor.lvliao.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.OrderRouteDetailsActivity;
import com.soltelor.lvliao.activity.PublishRouteActivity;
import com.soltelor.lvliao.adapter.OrderRouteAdapter;
import com.soltelor.lvliao.contract.RouteContract;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.presenter.RoutePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 订单 -> 出行
 */
public class OrderRouteFragment extends BaseFragment implements RouteContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OrderRouteAdapter adapter;

    private RoutePresenter presenter;

    /**
     * Set by onLoadMore and cleared in queryAroundSuccess or queryAroundFailed, to choose between
     * append and replace.
     */
    private boolean isLoadMore;
    /**
     * startIndex is a row offset. It grows by pageSize on each load-more and goes back to 0 on
     * refresh, so the third page starts at 20.
     */
    private int startIndex = 0, //开始条数索引
            pageSize = 10; //每页加载条数

    public static OrderRouteFragment newInstance() {
        return new OrderRouteFragment();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        presenter = new RoutePresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderRouteAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from offset 0 every time the fragment starts.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset advances before the query, and queryAroundFailed subtracts it again
                // if the request fails.
                startIndex += pageSize;
                presenter.queryAround(true, startIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isLoadMore stays false, so the result replaces the list.
                startIndex = 0;
                presenter.queryAround(true, startIndex, pageSize);
            }
        });

        adapter.setOnItemClickListener(((adapter, view, position) -> {
            List<GettingAroundModel.LlGettingAround> data = adapter.getData();

            // Opens the details for the id of the tapped row.
            OrderRouteDetailsActivity.toActivity(mContext,data.get(position).getId());
        }));
    }

    @Override
    public void queryAroundSuccess(List<GettingAroundModel.LlGettingAround> data) {
        if (isLoadMore){
            isLoadMore = false;
            // A short page, such as 4 rows out of 10, tells the layout there is no more data.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        }else {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void queryAroundFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Rolls the offset back so the failed page is asked for again on the next load-more.
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // Builds a fresh view on each call. The publish button opens PublishRouteActivity.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty2, null, false);
        TextView tvEmpty = emptyView.findViewById(R.id.empty_tv);
        TextView tvPublish = emptyView.findViewById(R.id.publish_tv);

        tvEmpty.setText("你还没有出行记录，快发布你的行程吧");

        tvPublish.setOnClickListener(v -> {
            //发布行程
            PublishRouteActivity.toActivity(mContext);
        });

        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
