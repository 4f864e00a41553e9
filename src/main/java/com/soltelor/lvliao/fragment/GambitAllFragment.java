/*
 * Lists topics in a vertical list filtered by the keywords argument, with paging, pull-to-refresh,
 * a details screen on tap and joining a topic's team chat. gambitList sends the current
 * startIndex, pageSize and keywords. On success it passes the rows to setData; on failure it
 * undoes the load-more offset. Both paths read the shared isLoadMore flag to choose between
 * appending and replacing. The first page is requested directly during setup, and later loads go
 * through the refresh listener.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.GambitDetailsActivity;
import com.soltelor.lvliao.adapter.GambitAllAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.List;

/**
 * Acts as the adapter's chat click listener, registered on the adapter in initViewsAndEvents.
 */
public class GambitAllFragment extends BaseFragment implements GambitAllAdapter.ChatClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GambitAllAdapter adapter;

    /**
     * Set only by onLoadMore and cleared by whichever callback answers; selects append versus
     * replace.
     */
    private boolean isLoadMore;
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Fixed from the arguments, so every page and every refresh uses the same filter.
     */
    private String keywords;


    public static GambitAllFragment newInstance(String keywords) {
        GambitAllFragment mainFragment = new GambitAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Null when the argument was not supplied, and passed as is to gambitList.
        keywords = getArguments().getString("keywords");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GambitAllAdapter();

        adapter.setChatClickListener(this);

        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        setListener();

        // Loads the first page during setup; isLoadMore is false, so setData replaces the list.
        gambitList();
    }

    private void gambitList() {
        HttpManager.getInstance(mContext).gambitList(startIndex, pageSize, keywords,
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDetached) {
                            return;
                        }
                        GambitModel gambitModel = GsonUtils.fromJson(result, GambitModel.class);
                        setData(gambitModel.getData());
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (isDetached) {
                            return;
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Moves back the offset added in onLoadMore, for example 20 back to
                            // 10, so a retry requests the same page.
                            startIndex = startIndex - pageSize;
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        showMessage(errorMsg);
                        initEmptyText(errCode);
                    }
                });
    }

    private void setData(List<GambitModel.Gambit> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // Fewer rows than pageSize marks the end: 4 of 10 turns off further load-more.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A refresh or the first load replaces all rows instead of appending.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                startIndex = startIndex + pageSize;
                gambitList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                gambitList();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The details screen is opened by the topic's name, not its id.
            GambitModel.Gambit item = (GambitModel.Gambit) adapter.getItem(position);
            GambitDetailsActivity.toActivity(mContext, item.getGambitName());
        });
    }

    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_common);
        emptyTv.setText("呜呜，什么也没有搜到\n快去搜搜别的关键词吧~");
        return emptyView;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_all_gambit;
    }

    @Override
    public void onChatClickListener(final GambitModel.Gambit item) {
        // Joins the topic's team with type "2" and the stored USER_ID, then on success opens the
        // team chat by the item's tid.
        HttpManager.getInstance(mContext).addTeam(item.getId(), "2", SPUtils.getInstance().getString("USER_ID"),
                new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDetached) {
                            return;
                        }
                        // A null body means there is nothing to open, so no chat session starts.
                        if (result == null) {
                            return;
                        }
                        SessionHelper.startTeamSession(mContext, item.getTid());
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
    }
}
