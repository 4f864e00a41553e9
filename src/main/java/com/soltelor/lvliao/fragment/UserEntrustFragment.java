/*
 * Shows one user's request-to-carry records in a paged list with pull-to-refresh. The user id
 * comes from the arguments set by newInstance. The first page is fetched when the views are set
 * up, and the refresh layout's listener then drives each later request. The listener and the
 * response handlers share startIndex, pageSize and isLoadMore: load-more advances the offset and
 * sets the flag, and the handlers read the flag to choose between appending and replacing, then
 * clear it.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.OrderEntrustAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

public class UserEntrustFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OrderEntrustAdapter adapter;

    private String userId;

    /**
     * Set by load-more and cleared by whichever response handler runs, so each reply is treated
     * either as an extra page or as a full reload.
     */
    private boolean isLoadMore;
    /**
     * Row offset of the page last asked for. With pageSize 10 it goes 0, 10, 20 as pages load.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    /**
     * The user id travels in the fragment arguments under the key "id", which initViewsAndEvents
     * reads back.
     */
    public static UserEntrustFragment newInstance(String userId) {
        UserEntrustFragment fragment = new UserEntrustFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        userId = getArguments().getString("id");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderEntrustAdapter();
        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无求带记录");
        recyclerView.setAdapter(adapter);

        setListener();

        queryTake(startIndex, pageSize);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves forward before the request goes out, so queryTakeFailed must
                // step it back if this page never arrives.
                startIndex = startIndex + pageSize;
                queryTake(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from the first page, and the reply replaces the adapter's
                // rows.
                startIndex = 0;
                queryTake(startIndex, pageSize);
            }
        });
    }

    /**
     * These parameters are only what is sent. The response handlers read the fields isLoadMore and
     * pageSize, not these copies.
     */
    private void queryTake(final int startIndex, final int pageSize) {
        HttpManager.getInstance(mContext).queryUserTake(userId, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A reply that arrives after the fragment is detached is dropped, so no view is
                // touched.
                if (isDetached()) {
                    return;
                }
                PleaseTakeModel model = GsonUtil.getGson().fromJson(result, PleaseTakeModel.class);
                List<PleaseTakeModel.LlPleaseTake> data = model.getData();
                queryTakeSuccess(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached()) {
                    return;
                }
                queryTakeFailed(errCode, errorMsg);
            }
        });
    }

    public void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> data) {
        try {
            if (isLoadMore) {
                isLoadMore = false;
                // A short page, such as 7 rows when pageSize is 10, means the server has nothing
                // more, so further load-more is switched off.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryTakeFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Undo the step taken in onLoadMore. If the request for offset 10 fails, startIndex
            // goes back to 0, so the next load-more asks for the same page again.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }

        // The error code goes to the base class, which uses it to set the empty view's text.
        initEmptyText(errCode);
    }
}
