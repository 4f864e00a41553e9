/*
 * Lists the shop orders for one status in a vertical list, paging ten at a time through
 * HttpManager.queryOrderList. It keeps the same offset bookkeeping as the goods list: a refresh
 * resets startIndex to zero and replaces the data, a load more advances it and appends, and a
 * failed load more steps it back. The status comes from the tab index given to newInstance. The
 * fragment registers with EventBus when its views are set up and unregisters in onDestroy, so a
 * "shopOrderRefresh" string posted on the bus reloads each registered list from the first page.
 */
package com.soltelor.shop.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.shop.activity.ShopOrderDetailsActivity;
import com.soltelor.shop.adapter.StopOrderAdapter;
import com.soltelor.shop.model.OrderListModel;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StopOrderListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private StopOrderAdapter adapter;
    private int startIndex=0;
    private int pageSize=10;
    private boolean isLoadMore;
    /**
     * Tab index as a string, e.g. "3" for the fourth tab, sent as the status of every request.
     */
    private String status;

    public static StopOrderListFragment newInstance(int type) {
        StopOrderListFragment fragment = new StopOrderListFragment();
        Bundle args = new Bundle();
        // The index is stored as a string because it is later sent as a string parameter.
        args.putString("type",String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }
    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registration pairs with the unregister in onDestroy; without that pairing the bus would
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
        status=getArguments().getString("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new StopOrderAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // Triggers onRefresh, so the first page is fetched with startIndex 0.
        refreshLayout.autoRefresh();
    }

    private void setListener(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore=true;
                // Moves the offset before the request, e.g. from 10 to 20; queryOrderListFailed
                // moves it back if the call fails.
                startIndex+=pageSize;
                queryOrderList(startIndex,pageSize,status);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex=0;
                queryOrderList(startIndex,pageSize,status);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<OrderListModel.OrderList> orderLists=adapter.getData();
            ShopOrderDetailsActivity.toActivity(mContext,orderLists.get(position).getId());
        });
    }

    //查询订单列表
    private void queryOrderList(int startIndex, int pageSize, String status){
        // The "2" is fixed for every call; only the offset, size and status vary.
        HttpManager.getInstance(mContext).queryOrderList(startIndex,pageSize,"2",status, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Results that arrive after the fragment is detached are dropped, so no unbound
                // view is updated.
                if (isDetached){
                    return;
                }
                OrderListModel orderListModel=GsonUtils.fromJson(result, OrderListModel.class);
                queryOrderListSuccess(orderListModel.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached){
                    return;
                }
                queryOrderListFailed(errCode);
            }
        });
    }
    private void queryOrderListSuccess(List<OrderListModel.OrderList> orderLists){
        if (isLoadMore){
            isLoadMore=false;
            // Fewer than pageSize rows, e.g. 4 of 10, is taken as the last page and disables
            // further load more.
            if (orderLists.size()<pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(orderLists);
        }else {
            // A refresh replaces the whole list and discards pages loaded earlier.
            adapter.setNewData(orderLists);
            refreshLayout.finishRefresh();
        }
    }
    private void queryOrderListFailed(int errCode){
        if (isLoadMore){
            isLoadMore=false;
            // Restores the offset so that a retry requests the same page again.
            startIndex-=pageSize;
            refreshLayout.finishLoadMore(true);
        }else {
            refreshLayout.finishRefresh();
        }
        initEmptyText(errCode);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event){
        // The null check skips the reload when no view is bound, and any other event string is
        // ignored.
        if (refreshLayout!=null&&"shopOrderRefresh".equals(event)){
            refreshLayout.autoRefresh();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends delivery of events such as "shopOrderRefresh" to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
