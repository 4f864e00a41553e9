/*
 * Shows a two-column staggered grid of shop goods filtered by a keyword, and loads them in pages
 * of ten through HttpManager.queryGoodsList. The pull-to-refresh and load-more listeners share
 * startIndex, pageSize and isLoadMore with the result handlers. A refresh resets the offset to
 * zero and replaces the adapter data, while a load more advances the offset and appends. Each
 * network callback returns early when isDetached is set, so no view is touched after the fragment
 * leaves. Tapping an item opens StopDetailsActivity with that item's id.
 */
package com.soltelor.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.shop.activity.StopDetailsActivity;
import com.soltelor.shop.adapter.StopAdapter;
import com.soltelor.shop.model.GoodsListModel;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.List;

/**
 * @Description: 商品列表首页
 */
public class StopHomeListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private StopAdapter adapter;
    /**
     * Offset of the first item of the last requested page; it moves in steps of pageSize, e.g. 0,
     * 10, 20.
     */
    private int startIndex=0;
    private int pageSize=10;
    /**
     * Set by onLoadMore and cleared by the result handlers; it tells a response whether to append
     * or replace.
     */
    private boolean isLoadMore;
    private String keywords;

    public static StopHomeListFragment newInstance(String keywords) {
        StopHomeListFragment fragment = new StopHomeListFragment();
        Bundle args = new Bundle();
        args.putString("keywords",keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_stop;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Reads the keyword stored by newInstance, so the fragment must be created through
        // newInstance for the arguments bundle to exist.
        keywords=getArguments().getString("keywords");
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter=new StopAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first page is loaded by triggering the refresh listener, so setListener must run
        // before this call.
        refreshLayout.autoRefresh();
    }

    private void setListener(){
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<GoodsListModel.GoodsList> goodsLists=adapter.getData();
            // The position indexes the adapter's current data list, which holds every page
            // appended so far.
            StopDetailsActivity.toActivity(mContext,goodsLists.get(position).getId());
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore=true;
                // The offset is advanced before the request, so it already points at the new page;
                // queryGoodsListFailed steps it back on failure.
                startIndex+=pageSize;
                queryGoodsList(startIndex,pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex=0;
                queryGoodsList(startIndex,pageSize);
            }
        });
    }
    //查询商品列表
    private void queryGoodsList(int startIndex, int pageSize){
        HttpManager.getInstance(mContext)
                .queryGoodsList(startIndex,pageSize,"",keywords,Constants.shopType, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached){
                    return;
                }
                GoodsListModel goodsListModel= GsonUtils.fromJson(result, GoodsListModel.class);
                List<GoodsListModel.GoodsList> goodsLists=goodsListModel.getData();
                queryGoodsListSuccess(goodsLists);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached){
                    return;
                }
                queryGoodsListFailed(errCode);
            }
        });
    }
    private void queryGoodsListSuccess(List<GoodsListModel.GoodsList> goodsLists){
        if (isLoadMore){
            isLoadMore=false;
            // A short page, e.g. 7 items when pageSize is 10, is taken as the last one, so further
            // load more is disabled.
            if (goodsLists.size()<pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(goodsLists);
        }else {
            adapter.setNewData(goodsLists);
            refreshLayout.finishRefresh();
        }
    }
    private void queryGoodsListFailed(int errCode){
        if (isLoadMore){
            isLoadMore=false;
            // Undoes the advance made in onLoadMore, so after a failure at offset 20 the next load
            // more asks for 20 again instead of skipping to 30.
            startIndex-=pageSize;
            refreshLayout.finishLoadMore(true);
        }else {
            refreshLayout.finishRefresh();
        }
        initEmptyText(errCode);
    }

    public View initHeader(){
        View view=LayoutInflater.from(mContext).inflate(R.layout.stop_top_bg,null,false);
        RelativeLayout stop_top_bg_rl=view.findViewById(R.id.stop_top_bg_rl);
        // Chooses the banner by Constants.shopType "1", "2" or "3"; any other value keeps the
        // background from the layout.
        if ("1".equals(Constants.shopType)){
            stop_top_bg_rl.setBackgroundResource(R.drawable.ic_stop_top_bg1);
        }else if ("2".equals(Constants.shopType)){
            stop_top_bg_rl.setBackgroundResource(R.drawable.ic_stop_top_bg2);
        }else if ("3".equals(Constants.shopType)){
            stop_top_bg_rl.setBackgroundResource(R.drawable.ic_stop_top_bg3);
        }
        return view;
    }
}
