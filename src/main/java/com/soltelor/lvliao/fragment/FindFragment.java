/*
 * Shows a two-column staggered feed of dynamics, loaded page by page through HttpManager, with
 * optional keyword search, praise toggling and a details screen on tap. Pull-to-refresh, onStart,
 * the search key, clearing the search box and matching EventBus notices all lead to the refresh
 * listener. That listener resets startIndex and calls queryDynamic, while load-more advances
 * startIndex by pageSize first. Results go to queryDynamicSuccess or queryDynamicFailed, which
 * read the shared isLoadMore flag to decide whether to replace or append the list and which
 * loading indicator to finish. A non-empty "id" argument hides the search box and is sent with
 * every query.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.DynamicDetailsActivity;
import com.soltelor.lvliao.adapter.FindAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.model.NineGridModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//发现
public class FindFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    private FindAdapter adapter;


    /**
     * True only between a load-more request and its callback; tells the result handlers to append
     * rather than replace and to finish the load-more footer instead of the refresh header.
     */
    private boolean isLoadMore;
    /**
     * Offset of the requested page; 0 after a refresh, grown by pageSize for each load-more.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Current search term; null until a search or a cleared box sets it, and passed unchanged with
     * every query.
     */
    private String keywords;
    /**
     * Read from the "id" argument; when non-empty the search box is hidden, and it is always sent
     * as a query parameter.
     */
    private String id;

    /**
     * Stores id in the arguments bundle so it is restored with the fragment and read back in
     * initViewsAndEvents.
     */
    public static FindFragment newInstance(String id) {
        FindFragment mainFragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registered here and unregistered in onDestroy, so Event receives notices from view setup
        // until destruction.
        EventBus.getDefault().register(this);

        id = getArguments().getString("id");
        if (!TextUtils.isEmpty(id)) {
            searchEt.setVisibility(View.GONE);
        }

        // Two vertical columns whose cells may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new FindAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start, including coming back from another screen, reloads from the first page
        // through the refresh listener.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset moves before the request: after the first page (0) the next call asks
                // for items starting at 10, and queryDynamicFailed moves it back if the call
                // fails.
                startIndex = startIndex + pageSize;
                queryDynamic(startIndex, pageSize, keywords);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadMore needs no reset here because every load-more callback clears it.
                startIndex = 0;
                queryDynamic(startIndex, pageSize, keywords);
            }
        });

        // Returning false leaves the editor's default handling of the action in place after the
        // search starts.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setSearch();
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only an empty or all-blank box reloads, returning the feed to unfiltered
                // results; other typing waits for the search key.
                if ("".equals(s.toString().trim())) {
                    keywords = "";
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens the details screen for the tapped dynamic's id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<NineGridModel.Dynamic> data = adapter.getData();
            DynamicDetailsActivity.toActivity(mContext, data.get(position).getId());
        });


        // The adapter passes the row's icon and count views so the result can be shown in place
        // without rebinding the row.
        adapter.setOnPraisedListener((praiseIv, praiseTv, item) -> {
            this.praiseIv = praiseIv;
            this.praiseTv = praiseTv;
            showLoadDialog();
            // The item's current praised flag picks the request: praised items are un-praised, all
            // others praised.
            if (item.isPraised()) {
                HttpManager.getInstance(mContext).removePraise(item.getId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            closeLoadDialog();
                            // The response's data field holds the new count, which is formatted by
                            // RelativeNumberFormatTool for the label.
                            String data = new JSONObject(result).optString("data");
                            item.setPraised(false);
                            praiseIv.setImageResource(R.drawable.ic_praise);
                            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        closeLoadDialog();
                    }
                });
            } else {
                // Same flow as removal, but marks the item praised, shows the filled icon and
                // plays the like animation.
                HttpManager.getInstance(mContext).addPraise(item.getId(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            closeLoadDialog();
                            String data = new JSONObject(result).optString("data");
                            item.setPraised(true);
                            praiseTv.setText(RelativeNumberFormatTool.relativeNumberFormat(data, "PY"));
                            praiseIv.setImageResource(R.drawable.ic_praise_pre);
                            praiseIv.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.like));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        closeLoadDialog();
                    }
                });
            }
        });
    }

    private ImageView praiseIv;
    private TextView praiseTv;

    private void queryDynamic(int startIndex, int pageSize, String keywords) {
        // The empty strings, false and "2" are fixed; only the paging values, keywords and id vary
        // between calls.
        HttpManager.getInstance(mContext).queryDynamic("", startIndex, pageSize, false,
                "", keywords, "2", id, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Results that arrive after the fragment is detached are dropped without
                        // touching its views.
                        if (isDetached) {
                            return;
                        }
                        NineGridModel nineGridModel = GsonUtil.getGson().fromJson(result, NineGridModel.class);
                        queryDynamicSuccess(nineGridModel.getData());
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (isDetached) {
                            return;
                        }
                        queryDynamicFailed(errCode, errorMsg);
                    }
                });
    }

    private void queryDynamicSuccess(List<NineGridModel.Dynamic> data) {
        // On success the empty-view text changes from the search wording set in initEmptyView to
        // the no-content wording.
        setEmptyTv();
        if (isLoadMore) {
            isLoadMore = false;
            // A short page marks the end of the data: 7 results with pageSize 10 turn off further
            // load-more.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A refresh replaces the whole list, dropping every page loaded before it.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    private void queryDynamicFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Moves back the offset added in onLoadMore, for example 10 back to 0, so the next
            // load-more asks for the same page again.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);

        initEmptyText(errCode);
    }

    private void setSearch() {
        // Empty or blank input is ignored here; the text watcher handles a cleared box.
        keywords = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(keywords)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // Inflated without a parent because the adapter places the empty view itself.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default1);
        emptyTv.setText("呜呜，什么也没有搜到\n快去搜搜别的关键词吧~");
        return emptyView;
    }

    private void setEmptyTv() {
        emptyTv.setText("呜呜，还没有发现内容~\n小编正在努力编写中~");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Reacts only to the fixed notice content with type "2"; the null check skips notices when
        // the layout is not bound.
        if (TextUtils.equals("通知动态刷新", data.getContent())) {
            if (refreshLayout != null) {
                if ("2".equals(data.getType())) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_find;
    }
}
