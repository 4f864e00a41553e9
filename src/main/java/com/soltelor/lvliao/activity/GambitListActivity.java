/*
 * Lets the user pick a topic and hands it back to the screen that opened this one. At startup two
 * requests run side by side: one fills a tag cloud with the user's own topics (at most eight), and
 * one fills a paged, searchable list of all topics. Tapping a tag or a list row puts that Gambit
 * under "gambitInfo" and finishes with result code 0. The refresh/load-more listener, the search
 * box listeners and gambitList share the paging fields startIndex, isLoadMore and isLoading. A new
 * search starts through refreshLayout.autoRefresh, so onRefresh resets startIndex to 0 before the
 * request goes out. Callbacks that arrive after isDestroy is set are dropped.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.GambitAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.model.MyGambitModel;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 话题Activity
 */
public class GambitListActivity extends BaseActivity {

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GambitAdapter adapter;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.record_rl)
    RelativeLayout recordRl;
    @BindView(R.id.search_del_iv)
    ImageView search_del_iv;

    /**
     * Offset of the first item of the next page request. Load more adds pageSize, refresh resets
     * it to 0, and a failed load more subtracts pageSize again; after two successful load mores it
     * is 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private String keywords;
    /**
     * Tells the shared response handlers whether to append a page or replace the list; both
     * callbacks clear it once a load-more response arrives.
     */
    private boolean isLoadMore;
    /**
     * True from the start of gambitList until either callback runs, and it is cleared even if the
     * screen is gone; while it is set, the search triggers skip autoRefresh.
     */
    private boolean isLoading;
    /**
     * Full list from the server. Tag positions index straight into it, which works because the tag
     * cloud shows its first eight entries in the same order.
     */
    private List<GambitModel.Gambit> mMyGambitList;

    /**
     * Opens the screen with request code 1002 so the caller gets the chosen topic back in its
     * result callback, but only when ClickUtils.isFastClick returns true.
     */
    public static void toActivity(Activity context) {
        if (ClickUtils.isFastClick()) {
            context.startActivityForResult(new Intent(context, GambitListActivity.class),1002);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_gambit;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GambitAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The two requests are independent and their callbacks may arrive in either order.
        getMyGambit();
        gambitList();
    }

    /**
     * 获取我的话题列表
     */
    private void getMyGambit() {
        HttpManager.getInstance(mContext).gambitListImg("1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                MyGambitModel response = GsonUtil.getGson().fromJson(result, MyGambitModel.class);
                mMyGambitList = response.getData().getMyGambitList();
                if (mMyGambitList != null && mMyGambitList.size() > 0) {
                    flowLayout.setVisibility(View.VISIBLE);
                    recordRl.setVisibility(View.VISIBLE);
                    // Caps the cloud at eight tags. For example, with 12 topics the tags show
                    // indexes 0–7, and subList keeps those indexes equal to the ones in
                    // mMyGambitList.
                    if (mMyGambitList.size() > 8) {
                        List<GambitModel.Gambit> subList = mMyGambitList.subList(0, 8);
                        setHistoryData(subList);
                    } else {
                        setHistoryData(mMyGambitList);
                    }
                } else {
                    recordRl.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.GONE);
                }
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
     * Builds a new TagAdapter on each call and inflates one item_gambit_publish view per topic,
     * labelled with its name.
     */
    private void setHistoryData(List<GambitModel.Gambit> myGambitList) {
        TagAdapter tagAdapter = new TagAdapter<GambitModel.Gambit>(myGambitList) {
            @Override
            public View getView(FlowLayout parent, int position, GambitModel.Gambit o) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_gambit_publish, parent, false);
                TextView viewById = inflate.findViewById(R.id.huati_tv);
                viewById.setText(o.getGambitName());
                return inflate;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    private void setListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLoadMore must be set before gambitList runs so the response appends instead of
                // replacing. For example, startIndex moves from 0 to 20 to ask for the second
                // page.
                isLoadMore = true;
                startIndex += pageSize;
                gambitList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to the first page, and since isLoadMore is false the response
                // replaces the adapter data.
                startIndex = 0;
                gambitList();
            }
        });

        // Returns the tapped row's topic to the caller under "gambitInfo" with result code 0 and
        // closes the screen.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            GambitModel.Gambit item = (GambitModel.Gambit) baseQuickAdapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("gambitInfo", item);
            setResult(0, intent);
            finish();
        });

        // Only the keyboard's search action is handled here. A blank query does not search; the
        // text watcher handles clearing instead. The keyboard is hidden whether or not a search
        // started, and returning false leaves the event to default handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords) && !isLoading) {
                    refreshLayout.autoRefresh();
                }
                //搜索完成,则隐藏键盘
                View view = getWindow().peekDecorView();
                if (null != view) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: keywords is reset and the unfiltered list
                // reloads. Non-empty typing only shows the clear button, and searching waits for
                // the search action.
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Setting the text to "" also fires the text watcher's empty branch.
        ivClear.setOnClickListener(view -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

        // Only hides the history section; no request is made and mMyGambitList keeps its data.
        search_del_iv.setOnClickListener(view -> {
            recordRl.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position comes from the tag cloud, whose tags are the first eight entries of
                // mMyGambitList, so it indexes that list directly.
                GambitModel.Gambit item = mMyGambitList.get(position);
                Intent intent = new Intent();
                intent.putExtra("gambitInfo", item);
                setResult(0, intent);
                finish();
                return false;
            }
        });
    }

    /**
     * Requests one page using the current startIndex, pageSize and keywords; keywords stays null
     * until the search box sets it.
     */
    private void gambitList() {
        isLoading = true;
        HttpManager.getInstance(mContext).gambitList(startIndex, pageSize, keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                GambitModel gambitModel = GsonUtils.fromJson(result, GambitModel.class);
                gambitListSuccess(gambitModel.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                // A failed load more undoes the offset so the next attempt asks for the same page
                // (40 goes back to 20), then closes the footer.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void gambitListSuccess(List<GambitModel.Gambit> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page marks the end. With pageSize 20, 13 returned items disable further
            // loading; exactly 20 leave it enabled, even if the next page turns out empty.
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

    /**
     * Closes through onBackPressed without setting a result.
     */
    @OnClick({R.id.cancel_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel_tv) {
            onBackPressed();
        }
    }
}
