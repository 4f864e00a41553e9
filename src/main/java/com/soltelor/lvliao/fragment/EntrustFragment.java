/*
 * Shows a paged, pull-to-refresh list of "please take" items filtered by a keyword argument, a
 * status and two nation values. Every load goes through EntrustPresenter.queryTake with an offset
 * and page size, and results come back through queryTakeSuccess or queryTakeFailed. isLoadMore
 * tells those callbacks whether to append or replace the list. autoRefresh and matching EventBus
 * events trigger a refresh that restarts at offset 0. Registration and presenter setup happen in
 * initViewsAndEvents, and are undone in onDestroyView.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.EntrustDetailsActivity;
import com.soltelor.lvliao.adapter.EntrustAdapter;
import com.soltelor.lvliao.contract.EntrustContract;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.EntrustPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntrustFragment extends BaseFragment implements EntrustContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * startIndex is the offset of the next request, in steps of pageSize: after two load-mores it
     * is 20.
     */
    private int startIndex = 0, pageSize = 10;
    /**
     * Empty for no status filter; autoRefresh sets "0" when called with isClick true.
     */
    private String status = "";

    private EntrustPresenter presenter;
    private EntrustAdapter adapter;
    private boolean isLoadMore;

    /**
     * The two nation filters are null until autoRefresh sets them, so the first query sends null
     * for both.
     */
    private String keywords, sendNation, harvestNation;

    /**
     * The keyword goes in the arguments bundle and is read back as keywords in initViewsAndEvents.
     */
    public static EntrustFragment newInstance(String keyStr) {
        EntrustFragment entrustFragment = new EntrustFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyStr", keyStr);
        entrustFragment.setArguments(bundle);
        return entrustFragment;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        EventBus.getDefault().register(this);
        keywords = getArguments().getString("keyStr");
        presenter = new EntrustPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EntrustAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first load runs with startIndex 0 and isLoadMore false, so its result replaces the
        // list.
        presenter.queryTake(status, sendNation, harvestNation, startIndex, pageSize, keywords);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves forward before the request, and queryTakeFailed moves it back
                // if the request fails.
                startIndex += pageSize;
                presenter.queryTake(status, sendNation, harvestNation, startIndex, pageSize, keywords);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                presenter.queryTake(status, sendNation, harvestNation, startIndex, pageSize, keywords);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<PleaseTakeModel.LlPleaseTake> data = adapter.getData();
            EntrustDetailsActivity.toActivity(mContext, data.get(position));
        });

        adapter.setOnCallListener((userId, userName) -> SessionHelper.startP2PSession(mContext, userId));
    }


    @Override
    public void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page means the end: 7 items with pageSize 10 stops further load-more, while
            // a full 10 allows another.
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

    @Override
    public void queryTakeFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the earlier advance so a retry asks for the same page: 10 goes to 20, fails,
            // and returns to 10.
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh();
        }
        initEmptyText(errCode);
    }


    public void autoRefresh(String sendNation,String harvestNation,boolean isClick) {
        this.sendNation = sendNation;
        this.harvestNation = harvestNation;
        if(isClick){
            status = "0";
        }else{
            status = "";
        }
        // This starts the refresh handler, which resets startIndex to 0 and queries with the
        // filters just set.
        refreshLayout.autoRefresh();
    }

    @Override
    public View initEmptyView() {
        // Fills the BaseFragment empty-view fields and returns the view for the adapter to show
        // when the list is empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("还没找到合适的求带\n快去看看其它地方吧~");
        return emptyView;
    }

    /**
     * 通知求带刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Either content string triggers a refresh; the event type is not checked.
        if (TextUtils.equals("通知求带刷新", data.getContent()) || TextUtils.equals("通知出行刷新", data.getContent())) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the setup in initViewsAndEvents so a detached view receives no presenter
        // callbacks or events.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
