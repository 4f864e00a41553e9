/*
 * Searches users by keyword and shows the matches in a paged list with pull-to-refresh, where each
 * row offers follow, chat and profile actions. The keyword comes from the arguments. The fragment
 * registers with EventBus while setting up its views and unregisters in onDestroy. getUserList
 * sends the current startIndex, pageSize and keywords; its callbacks either hand the rows to
 * setData or roll back a failed load-more. The adapter reports follow and avatar taps back to this
 * fragment, and a follow change broadcast by the user details screen triggers a full refresh.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.adapter.UserSearchAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户搜索列表
 */
public class UserSearchFragment extends BaseFragment implements UserSearchAdapter.FollowClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UserSearchAdapter adapter;

    /**
     * Set only by load-more. The success and failure paths both clear it after deciding whether to
     * append or replace.
     */
    private boolean isLoadMore;
    /**
     * Row offset sent with the search, moved by pageSize: 0, 10, 20 as pages are added.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    private String keywords;

    public static UserSearchFragment newInstance(String keywords) {
        UserSearchFragment fragment = new UserSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_all_gambit;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // The subscription lasts from here until onDestroy, so the list can be refreshed by events
        // sent from other screens.
        EventBus.getDefault().register(this);

        keywords = getArguments().getString("keywords");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserSearchAdapter();
        adapter.setEmptyView(initEmptyView());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        setListener();

        getUserList();
    }

    /**
     * Takes no arguments and reads startIndex, pageSize and keywords from fields, so callers must
     * set the offset and flag before calling, as the listener in setListener does.
     */
    private void getUserList() {
        HttpManager.getInstance(mContext).queryUserList(startIndex, pageSize, keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) {
                    return;
                }
                ResponseBeanList responseBeanList = GsonUtils.fromJson(result, ResponseBeanList.class);
                setData(responseBeanList.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDetached) {
                    return;
                }

                if (isLoadMore) {
                    isLoadMore = false;
                    // Return to the offset of the last page received. A failed request at offset
                    // 10 sets startIndex back to 0, so the next load-more asks for offset 10
                    // again.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // Shows the server's message, then has the base class set the empty view text from
                // the error code.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(List<ResponseBeanList.Data> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A partial page, for example 3 results when pageSize is 10, means the search is
            // exhausted, so load-more is turned off.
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

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset is raised before the request, so the failure branch in getUserList
                // can undo it.
                startIndex = startIndex + pageSize;
                getUserList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads from offset 0 and replaces the current results.
                startIndex = 0;
                getUserList();
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ResponseBeanList.Data data = (ResponseBeanList.Data) adapter1.getItem(position);
        });
    }

    @Override
    public View initEmptyView() {
        // Replaces the base class's empty view with a search-specific picture and message. The
        // views are stored in the inherited emptyView, emptyIv and emptyTv fields.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("呜呜，什么也没有搜到\n快去搜搜别的关键词吧~");
        return emptyView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only the tag for a follow added or removed on the user details screen is handled.
        // autoRefresh then runs the refresh listener, which reloads from offset 0. The
        // refreshLayout null check guards that call.
        if (data.getTag().equals("user_details_activity_follow_add_or_delete_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onFollowClickListener(ResponseBeanList.Data item, String userId, TextView chatTv, boolean isFollow) {
        // Already followed: open a one-to-one chat. Not followed: send a follow request, and on
        // success switch this row's button to the chat look without reloading the list.
        if (isFollow) {
            SessionHelper.startP2PSession(mContext, userId);  //去单聊界面
        } else {
            HttpManager.getInstance(mContext).addFollow(userId, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDetached) {
                        return;
                    }
                    // A null body is not taken as a confirmed follow, so the row stays as it was.
                    if (result == null) {
                        return;
                    }
                    ToastUtil.showToast("关注成功");
                    chatTv.setText("私聊");
                    chatTv.setBackgroundResource(R.drawable.bg_ccbcff_stroke_90);
                    // The item's follow flag is updated together with the button, so the row's
                    // data matches what it now shows.
                    item.setFollow(true);
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAvatarClickListener(String userId) {
        // An avatar tap opens the detail screen for that user's id.
        UserDetailsActivity.toActivity(mContext,userId);
    }
}
