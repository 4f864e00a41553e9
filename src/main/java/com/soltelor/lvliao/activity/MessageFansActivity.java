/*
 * Shows the user's fans as a paged list with pull-to-refresh, load-more, a keyword search box and
 * a follow button on each row. Every fetch goes through queryFollow, which sends the current
 * keywords along with the offset and page size, and the parsed list then goes to
 * queryFollowSuccess. Searching and clearing the search box both work by triggering a refresh, so
 * the new filter always starts at offset 0. A follow or unfollow that succeeds also reloads the
 * first page. The startIndex, isLoadMore and keywords fields carry state between these calls.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.MessageFansAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.FollowUserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class MessageFansActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageFansAdapter adapter;

    /**
     * Offset of the next page's first row: +pageSize on load-more, 0 on refresh, search or follow
     * change, and rolled back on a failed load-more.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    /**
     * Set by onLoadMore and cleared when that page arrives or fails; while set, the reply is
     * appended instead of replacing the list.
     */
    private boolean isLoadMore;

    /**
     * Filter sent with every fetch. It is null until the first search or clear, so the first load
     * goes out with null keywords.
     */
    private String keywords;

    public static void toActivity(Context context) {
        // The activity starts only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MessageFansActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("粉丝");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageFansAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first page is requested with offset 0 and no keywords set.
        queryFollow(startIndex, pageSize);
    }

    private void setListener() {
        // Returning false leaves the editor's default handling of the action in place after the
        // search runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setSearch();
            }
            return false;
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset is advanced first, e.g. 0 → 10; a failure subtracts pageTotal again.
                startIndex = startIndex + pageSize;
                queryFollow(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Runs for a pull and for autoRefresh from the search paths, so each new filter
                // starts from offset 0.
                startIndex = 0;
                queryFollow(startIndex, pageSize);
            }
        });
        // A tap opens the user details screen for the tapped row's userId, read from the adapter's
        // current data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<FollowUserModel.FollowUser> data = adapter.getData();
            UserDetailsActivity.toActivity(mContext, data.get(position).getUserId());
        });
        // The row's isEachFollow state picks the action: true removes the follow, false adds one.
        // Either way, success reloads the list so the button state comes from the server.
        adapter.setOnFollowListener((item, position) -> {
            if (item.isEachFollow()) {
                deleteFollow(item.getUserId());
            } else {
                addFollow(item.getUserId());
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box becomes blank after trimming, the filter is cleared and a refresh
                // reloads the unfiltered list. Typing non-blank text does nothing until the search
                // action is sent.
                if ("".equals(s.toString().trim())) {
                    keywords = "";
                    //search
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Takes the trimmed text as the filter and refreshes only when it is non-empty. Blank input is
     * already handled by the text watcher.
     */
    private void setSearch() {
        keywords = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    private void queryFollow(int startIndex, int pageTotal) {
        // The keywords field is read at call time, so the filter is whatever was last set by
        // search or clear.
        HttpManager.getInstance(mContext).queryFollow(startIndex, pageTotal, "1", keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Replies after destruction are ignored so no view is touched.
                if (isDestroy) {
                    return;
                }
                // A non-null body is parsed as FollowUserModel and its data list is passed on.
                if (result != null) {
                    FollowUserModel followUserModel = GsonUtil.getGson()
                            .fromJson(result, FollowUserModel.class);
                    queryFollowSuccess(followUserModel.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Here startIndex is the parameter, the offset that was just requested.
                    // Subtracting the page size restores the offset before the load-more, e.g. 10
                    // - 10 = 0.
                    MessageFansActivity.this.startIndex = startIndex - pageTotal;
                    refreshLayout.finishLoadMore(true);
                } else {
                    // A failed first load or refresh just stops the indicator and leaves the
                    // offset at 0.
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Appends or replaces according to isLoadMore. Only load-more replies are checked for a short
     * page.
     */
    private void queryFollowSuccess(List<FollowUserModel.FollowUser> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // Fewer rows than pageSize marks the end, e.g. 4 of 10 switches load-more off, while a
            // full page of 10 keeps it on.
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

    private void deleteFollow(String userId) {
        HttpManager.getInstance(mContext).deleteFollow(userId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The refreshLayout null check is an extra guard before reloading from offset 0.
                if (isDestroy || refreshLayout == null) {
                    return;
                }
                // Resetting to 0 and reloading refreshes every row's follow state, with the
                // current keywords still applied.
                startIndex = 0;
                queryFollow(startIndex, pageSize);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                showMessage(errorMsg);
            }
        });
    }

    private void addFollow(String userId) {
        HttpManager.getInstance(mContext).addFollow(userId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy || refreshLayout == null) {
                    return;
                }
                // Same reload as after removing a follow: back to offset 0 with the current
                // filter.
                startIndex = 0;
                queryFollow(startIndex, pageSize);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Builds the empty-list placeholder and keeps it and its children in the inherited fields.
     */
    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("你还没有粉丝\n多发布动态可以收获粉丝哦~");
        return emptyView;
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getContentViewID() {
        // Unlike the other message screens, this layout must also provide search_et for binding.
        return R.layout.activity_fans;
    }
}
