/*
 * Shows a paged list of routes recommended for the item identified by the pleaseId argument, and
 * lets the user open a route, start a one-to-one chat with its owner, or add a route to that item.
 * The pull-to-refresh layout drives paging: each refresh or load-more asks RoutePresenter for a
 * page. The presenter answers through queryAroundSuccess or queryAroundFailed, which read the
 * shared isLoadMore flag to tell which gesture the answer belongs to. Adding a route goes through
 * gettingAdd, and a success starts a new refresh so the list shows the change.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.RouteDetailsActivity;
import com.soltelor.lvliao.adapter.RecommendRouteAdapter;
import com.soltelor.lvliao.contract.RouteContract;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.RoutePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 用于展示路线Fragment
 */
public class RecommendRouteFragment extends BaseFragment implements RouteContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecommendRouteAdapter adapter;

    /**
     * Offset of the first row of the page last requested; it grows by pageSize on each load-more
     * and goes back to 0 on refresh.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    private RoutePresenter presenter;
    /**
     * Set before a load-more request and cleared when its answer arrives, so the callbacks can
     * tell a load-more answer from a refresh answer.
     */
    private boolean isLoadMore;
    private String pleaseId;

    /**
     * Puts the id in the argument bundle so it survives the fragment being recreated;
     * initViewsAndEvents reads it back under the same key.
     */
    public static RecommendRouteFragment newInstance(String pleaseId){
        RecommendRouteFragment fragment = new RecommendRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pleaseId", pleaseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // getArguments() is null when no bundle was set, so this line relies on the fragment
        // having been made through newInstance.
        pleaseId = getArguments().getString("pleaseId");
        presenter = new RoutePresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecommendRouteAdapter();
        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无匹配信息");
        recyclerView.setAdapter(adapter);
        setListener();
        // This must come after setListener, because autoRefresh fires onRefresh, and onRefresh
        // sends the first request with startIndex 0.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // With pageSize 10, the first load-more asks for offset 10, the next for 20, and
                // so on.
                startIndex = startIndex + pageSize;
                presenter.recommendAround(pleaseId, startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                presenter.recommendAround(pleaseId, startIndex, pageSize);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<GettingAroundModel.LlGettingAround> dataList = adapter.getData();
            // The extra true argument sets this call apart from the two-argument form that
            // RouteFragment uses for the same activity.
            RouteDetailsActivity.toActivity(mContext, dataList.get(position), true);
        });
        adapter.setOnCallListener((userId, userName) -> SessionHelper.startP2PSession(mContext, userId));
        adapter.setOnAddGettingListener(gettingId -> {
            // The loading dialog stays up until gettingAddSuccess or gettingAddFailed closes it.
            showLoadDialog();
            presenter.gettingAdd(pleaseId, gettingId);
        });
    }

    @Override
    public void queryAroundSuccess(List<GettingAroundModel.LlGettingAround> data) {
        if (isLoadMore){
            isLoadMore = false;
            // A page shorter than pageSize, for example 7 rows when 10 were asked for, means there
            // are no further rows, so the footer is told no more data remains.
            if (data.size() < pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        }else{
            // A refresh answer replaces the whole list instead of appending to it.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void queryAroundFailed(int errCode, String errorMsg) {
        if (isLoadMore){
            isLoadMore = false;
            // Only the footer is finished here; nothing from the failed page reaches the adapter.
            refreshLayout.finishLoadMore(true);
        }else{
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);
        // Passes the error code on so the empty view can reflect the kind of failure.
        initEmptyText(errCode);
    }

    public void gettingAddSuccess() {
        closeLoadDialog();
        // This null check is there because refreshLayout may already be null by the time the add
        // request answers.
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    public void gettingAddFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    @Override
    public View initEmptyView() {
        // Inflates layout_empty3 with no parent and hides it at first; initEmptyText is what shows
        // it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initViewsAndEvents, which was given this fragment as
        // its view.
        presenter.detachView();
    }
}
