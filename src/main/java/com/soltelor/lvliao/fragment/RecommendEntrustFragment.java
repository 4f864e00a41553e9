/*
 * Lists entrust requests recommended for one trip, whose gettingId comes from the fragment
 * arguments. Refresh and load-more call queryRecommendTake with that id, a row offset and
 * pageSize, and queryTakeSuccess or queryTakeFailed append or replace the list. A row can open its
 * details, start a chat with its user, or be added to the trip through gettingAdd, and a
 * successful add reloads the list. The list refreshes once during setup, not on each onStart.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.EntrustDetailsActivity;
import com.soltelor.lvliao.adapter.RecommendEntrustAdapter;
import com.soltelor.lvliao.contract.EntrustContract;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.EntrustPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 推荐求带
 */

public class RecommendEntrustFragment extends BaseFragment implements EntrustContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecommendEntrustAdapter adapter;

    private EntrustPresenter presenter;

    /**
     * Read from the arguments in initViewsAndEvents, so the fragment must be created through
     * newInstance. Otherwise getArguments() returns null.
     */
    private String gettingId;

    private boolean isLoadMore;
    private int startIndex = 0, //开始条数索引
            pageSize = 10; //每页加载条数

    /**
     * Stores the trip id under the "gettingId" key, which initViewsAndEvents reads back.
     */
    public static RecommendEntrustFragment newInstance(String gettingId){
        RecommendEntrustFragment fragment = new RecommendEntrustFragment();
        Bundle args = new Bundle();
        args.putString("gettingId",gettingId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        gettingId = getArguments().getString("gettingId");

        presenter = new EntrustPresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecommendEntrustAdapter();
        adapter.setEmptyView(initEmptyView());
        // Runs after initEmptyView has filled the inherited empty-view fields, so the text lands
        // on this adapter's empty view.
        initEmptyText("暂无匹配信息");
        recyclerView.setAdapter(adapter);

        setListener();

        // This is the only automatic refresh. Later reloads come from pulling down or from
        // gettingAddSuccess.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset advances before the query, and queryTakeFailed rolls it back if the
                // request fails.
                startIndex += pageSize;
                presenter.queryRecommendTake(gettingId,startIndex,pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startIndex = 0;
                presenter.queryRecommendTake(gettingId,startIndex,pageSize);
            }
        });

        adapter.setOnItemClickListener(((adapter, view, position) -> {
            List<PleaseTakeModel.LlPleaseTake> data = adapter.getData();
            // Passes the whole model to the details screen rather than only its id.
            EntrustDetailsActivity.toActivity(mContext,data.get(position));
        }));

        // Opens a one-to-one chat by userId. The userName argument is not used.
        adapter.setOnCallListener((userId, userName) -> SessionHelper.startP2PSession(mContext, userId));

        adapter.setOnAddGettingListener(pleaseId -> {
            // The loading dialog is closed by gettingAddSuccess or gettingAddFailed.
            showLoadDialog();
            presenter.gettingAdd(pleaseId,gettingId);
        });
    }

    @Override
    public void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> data) {
        if (isLoadMore){
            isLoadMore = false;
            // Fewer rows than pageSize, such as 3 of 10, means the last page has been reached.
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
    public void queryTakeFailed(int errCode, String errorMsg) {
        if (isLoadMore){
            isLoadMore = false;
            // Returns the offset to the page that failed, for example from 10 back to 0.
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(true);
        }else {
            refreshLayout.finishRefresh();
        }

        initEmptyText(errCode);
    }

    public void gettingAddSuccess() {
        closeLoadDialog();
        // Skips the reload if the bound layout is null when this callback arrives.
        if (null != refreshLayout){
            refreshLayout.autoRefresh();
        }
    }

    public void gettingAddFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    @Override
    public View initEmptyView() {
        // Only fills the inherited fields and hides the view. The message text is set separately,
        // by initEmptyText.
        emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
