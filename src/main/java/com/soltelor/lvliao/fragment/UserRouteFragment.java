/*
 * Lists one user's trip records in a paged list with pull-to-refresh, using the same paging scheme
 * as the other per-user list fragments. newInstance stores the user id in the arguments, and
 * initViewsAndEvents reads it back and fetches the first page. Later requests come from the
 * refresh layout's listener. The listener sets isLoadMore and moves startIndex; the success and
 * failure handlers read the flag to decide whether to append or replace, then reset it.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.OrderRouteAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

public class UserRouteFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OrderRouteAdapter adapter;

    private String userId;

    /**
     * Tells the response handlers whether the current reply is an added page or a full reload;
     * only onLoadMore sets it.
     */
    private boolean isLoadMore;
    /**
     * Offset of the requested page, stepped by pageSize: 0 for the first page, then 10, 20 and so
     * on.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    public static UserRouteFragment newInstance(String userId) {
        UserRouteFragment fragment = new UserRouteFragment();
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
        adapter = new OrderRouteAdapter();
        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无出行记录");
        recyclerView.setAdapter(adapter);

        setListener();

        queryAround(startIndex, pageSize);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset is raised before the call, so queryUserAroundFailed lowers it again
                // when the page is not received.
                startIndex = startIndex + pageSize;
                queryAround(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0 and leaves isLoadMore unset, so the reply replaces
                // the whole list.
                startIndex = 0;
                queryAround(startIndex, pageSize);
            }
        });
    }

    /**
     * The callback does not use these arguments. Its handlers rely on the fields isLoadMore and
     * pageSize.
     */
    public void queryAround(final int startIndex, final int pageSize) {
        HttpManager.getInstance(mContext).queryUserAround(userId, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Responses that come after detachment are ignored so the views are not updated.
                if (isDetached()) {
                    return;
                }

                GettingAroundModel model = GsonUtil.getGson().fromJson(result, GettingAroundModel.class);
                queryUserAroundSuccess(model.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached()) {
                    return;
                }
                queryUserAroundFailed(errCode, errorMsg);
            }
        });
    }

    public void queryUserAroundSuccess(List<GettingAroundModel.LlGettingAround> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // Fewer rows than a full page, for example 4 of 10, ends paging and disables
            // load-more.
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

    public void queryUserAroundFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Roll back the failed page. A failure at offset 20 returns startIndex to 10, so the
            // next load-more retries offset 20.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        // Unlike a successful reply, a failure shows the server's message and then has the base
        // class set the empty text from the error code.
        showMessage(errorMsg);

        initEmptyText(errCode);
    }
}
