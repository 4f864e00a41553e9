/*
 * Shows a paged list of the user's chat contacts loaded from the server, with pull-to-refresh,
 * load-more, and a keyword search handled by the server. startIndex is the offset of the next
 * page; a refresh or a new search resets it to 0, load-more advances it by pageSize, and a failed
 * load-more moves it back. isLoadMore, set only by the load-more handler, decides whether a reply
 * is appended to the adapter or replaces its contents. Tapping a row opens a one-to-one chat with
 * that user.
 */
package com.soltelor.lvliao.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.ChatUserAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.FollowUserModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

public class MyFriendFragment extends SearchBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ChatUserAdapter adapter;

    /**
     * startIndex is the server offset of the last requested page; pageSize is both the page size
     * and the threshold for "no more data".
     */
    private int startIndex=0, pageSize=10;
    private boolean isLoadMore;
    /**
     * The last search text, reused by refresh and load-more so paging keeps the same filter.
     */
    private String keywords;

    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View root) {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatUserAdapter();
        adapter.setEmptyView(initEmptyView());
        // The empty view shows until the first reply arrives; this method itself sends no query.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);

        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with startIndex 10, a load-more asks for offset 20 with a size of
                // 10.
                isLoadMore = true;
                startIndex += pageSize;
                queryChatUserList(keywords, startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                queryChatUserList(keywords, startIndex, pageSize);
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FollowUserModel.FollowUser chatUser = (FollowUserModel.FollowUser) adapter1.getData().get(position);
            //发起聊天
            SessionHelper.startP2PSession(mContext, chatUser.getByUserId());
        });
    }

    @Override
    public void search(String text) {
        // keywords is stored before branching, so an empty search also leaves the later paging
        // requests unfiltered.
        keywords = text;
        if (TextUtils.isEmpty(text)) {
            clear();
        } else {
            startIndex=0;
            queryChatUserList(keywords, 0, pageSize);
        }
    }

    @Override
    public void clear() {
        // Resetting the offset while isLoadMore is false makes the reply replace the whole list.
        startIndex=0;
        queryChatUserList("", 0, pageSize);
    }

    /**
     * These parameters shadow the fields of the same names, so the failure handler below goes
     * through MyFriendFragment.this to change the field.
     */
    private void queryChatUserList(String keywords, int startIndex, int pageTotal) {
        HttpManager.getInstance(mContext).queryChatUserList(keywords, startIndex, pageTotal, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDetached()){
                    return;
                }
                if (result != null) {
                    FollowUserModel chatUserModel = GsonUtil.getGson().fromJson(result, FollowUserModel.class);
                    queryChatUserListSuccess(chatUserModel.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDetached()){
                    return;
                }
                if(isLoadMore){
                    isLoadMore = false;
                    // Undoes the increment from onLoadMore, so offset 20 goes back to 10 and the
                    // next attempt asks for the same page again.
                    MyFriendFragment.this.startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                }else{
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void queryChatUserListSuccess(List<FollowUserModel.FollowUser> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page such as 7 items against a pageSize of 10 means the server has no
            // further rows, so load-more is turned off.
            if (data.size() < pageSize) {
                //如果不够一页，显示没有更多数据布局
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // Refreshes and searches replace the adapter contents instead of appending, so earlier
            // pages are discarded.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }
}
