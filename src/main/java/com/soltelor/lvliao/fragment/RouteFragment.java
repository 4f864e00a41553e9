/*
 * Shows a paged list of routes that match a keyword argument. The list can be narrowed by a
 * sending country, a receiving country and a start time, all set through autoRefresh.
 * RoutePresenter.queryAround is called with the current filters and offset on the first load, on
 * each refresh and on each load-more. Its answer comes back to queryAroundSuccess or
 * queryAroundFailed, where isLoadMore decides between appending and replacing. The fragment also
 * listens on the default EventBus and refreshes when one of two refresh notices arrives; it
 * registers while setting up its views and unregisters in onDestroy.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.RouteDetailsActivity;
import com.soltelor.lvliao.adapter.RouteAdapter;
import com.soltelor.lvliao.contract.RouteContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.RoutePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于展示路线Fragment
 */
public class RouteFragment extends BaseFragment implements RouteContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RouteAdapter adapter;

    /**
     * Offset of the current page; refresh resets it to 0, load-more adds pageSize, and a failed
     * load-more takes it back.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    private RoutePresenter presenter;

    private boolean isLoadMore;
    /**
     * Every query receives these four values unchanged; the three filters below stay null until
     * autoRefresh first sets them.
     */
    private String keywords;
    private String sendNation;
    private String harvestNation;
    private String startTime;

    public static RouteFragment newInstance(String keyStr) {
        RouteFragment fragment = new RouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyStr", keyStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // The check keeps a second setup on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        keywords = getArguments().getString("keyStr");
        presenter = new RoutePresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RouteAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();

        // The first page is requested here directly, with startIndex 0 and null filters, instead
        // of through autoRefresh.
        presenter.queryAround(sendNation, harvestNation, startTime, startIndex, pageSize, keywords);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Paging by offset: with pageSize 10, successive load-mores request offsets 10,
                // 20, 30.
                startIndex = startIndex + pageSize;
                presenter.queryAround(sendNation, harvestNation, startTime, startIndex, pageSize, keywords);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                presenter.queryAround(sendNation, harvestNation, startTime, startIndex, pageSize, keywords);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<GettingAroundModel.LlGettingAround> dataList = adapter.getData();
            RouteDetailsActivity.toActivity(mContext, dataList.get(position));
        });
        adapter.setOnCallListener((userId, userName) -> SessionHelper.startP2PSession(mContext, userId));
    }

    @Override
    public void queryAroundSuccess(List<GettingAroundModel.LlGettingAround> data) {
        if (isLoadMore){
            isLoadMore = false;
            // Fewer rows than pageSize, for example 4 of 10, ends paging through
            // finishLoadMoreWithNoMoreData.
            if (data.size() < pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        }else{
            // A refresh answer, including the first load, replaces the list rather than adding to
            // it.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void queryAroundFailed(int errCode, String errorMsg) {
        if (isLoadMore){
            isLoadMore = false;
            // Undoes the step taken in onLoadMore: a load-more that went from 10 to 20 and failed
            // returns the offset to 10, so the next load-more asks for 20 again.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        }else{
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);
        initEmptyText(errCode);
    }

    /**
     * Stores the new filters, then starts a refresh whose onRefresh resets startIndex to 0 and
     * queries with them. refreshLayout must already be bound, so this is for use only after the
     * view exists.
     */
    public void autoRefresh(String sendNation, String harvestNation, String startTime) {
        this.sendNation = sendNation;
        this.harvestNation = harvestNation;
        this.startTime = startTime;
        refreshLayout.autoRefresh();
    }

    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        // Unlike the recommend list, this empty view gets a fixed image and text and is not hidden
        // when it is built.
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("还没找到合适的出行\n快去看看其它地方吧~");
        return emptyView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (TextUtils.equals("通知求带刷新", data.getContent()) || TextUtils.equals("通知出行刷新", data.getContent())){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter stays null when initViewsAndEvents never ran, so the guard skips detaching in
        // that case.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
