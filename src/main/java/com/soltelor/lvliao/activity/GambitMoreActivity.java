/*
 * Topic browsing screen with two parts: a horizontal strip of the user's own topics and a paged,
 * searchable list of all topics. The strip shows at most five topics; when there are more, an
 * empty Gambit is added as a sixth entry, and tapping it opens GambitMineActivity. Other taps in
 * either list open GambitDetailsActivity by topic name. Paging and search work as on the topic
 * picker: startIndex, isLoadMore and isLoading are shared by the listeners and gambitList, and
 * searches run through autoRefresh so the offset restarts at 0. When the user has no topics,
 * tvNoMine replaces the strip.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.GambitMineAdapter;
import com.soltelor.lvliao.adapter.GambitMoreAdapter;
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

import java.util.List;

/**
 * 话题Activity
 */
public class GambitMoreActivity extends BaseActivity {

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GambitMoreAdapter adapter;

    @BindView(R.id.recycler_view_mine)
    RecyclerView recyclerViewMine;

    /**
     * Offset of the next page: plus pageSize on load more, 0 on refresh, and minus pageSize again
     * when a load more fails.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private String keywords;
    /**
     * Selects whether a response appends a page or replaces the list; cleared when a load-more
     * response comes back.
     */
    private boolean isLoadMore;
    /**
     * Set while a list request is in flight; the search triggers skip autoRefresh while it is
     * true.
     */
    private boolean isLoading;
    private List<GambitModel.Gambit> mMyGambitList;
    private GambitMineAdapter adapterMine;

    @BindView(R.id.tv_no_mine)
    TextView tvNoMine;

    public static void toActivity(Activity context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, GambitMoreActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_gambit_more;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GambitMoreAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);

        // The strip scrolls horizontally, separate from the vertical list of all topics.
        adapterMine = new GambitMineAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMine.setLayoutManager(layoutManager);
        recyclerViewMine.setAdapter(adapterMine);

        setListener();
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
                    recyclerViewMine.setVisibility(View.VISIBLE);
                    tvNoMine.setVisibility(View.GONE);
                    // With more than five topics the strip keeps the first five and adds an empty
                    // Gambit at index 5. For example, seven topics give six strip items, and the
                    // last one acts as "more". With exactly five there is no extra entry.
                    if (mMyGambitList.size() > 5) {
                        List<GambitModel.Gambit> subList = mMyGambitList.subList(0, 5);
                        subList.add(new GambitModel.Gambit());
                        setMineData(subList);
                    } else {
                        setMineData(mMyGambitList);
                    }
                } else {
                    recyclerViewMine.setVisibility(View.GONE);
                    tvNoMine.setVisibility(View.VISIBLE);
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

    private void setMineData(List<GambitModel.Gambit> myGambitList) {
        adapterMine.setNewData(myGambitList);
    }

    private void setListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before requesting so the response appends; startIndex moves 0 to 20 for the
                // second page.
                isLoadMore = true;
                startIndex += pageSize;
                gambitList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at the first page so the response replaces the list.
                startIndex = 0;
                gambitList();
            }
        });

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            GambitModel.Gambit item = (GambitModel.Gambit) baseQuickAdapter.getData().get(position);
            GambitDetailsActivity.toActivity(mContext,item.getGambitName());
        });

        adapterMine.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Index 5 only exists when the empty Gambit was added, so it is the only position that
            // reaches this branch and opens the full list of the user's topics.
            if (position >= 5){
                GambitMineActivity.toActivity(mContext);
            }else {
                GambitModel.Gambit item = (GambitModel.Gambit) baseQuickAdapter.getData().get(position);
                GambitDetailsActivity.toActivity(mContext,item.getGambitName());
            }
        });

        // Starts a search only for a non-blank query when no request is running; the keyboard is
        // hidden either way, and returning false keeps default handling.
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
                // Emptying the box, including leaving only whitespace, clears keywords and reloads
                // the unfiltered list; typing only shows the clear button.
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

        // The empty text set here also triggers the watcher's empty branch.
        ivClear.setOnClickListener(view -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Fetches one page using startIndex, pageSize and keywords, which is null before any search
     * input.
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
                // Rolls back a failed load more (40 back to 20) so retrying asks for the same
                // page.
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

    private void gambitListSuccess(List<GambitModel.Gambit> data){
        if (isLoadMore) {
            isLoadMore = false;
            // Fewer than 20 items means the last page; a full page of 20 still allows another load
            // more.
            if (data.size()<pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The cancel button leaves the screen through onBackPressed.
     */
    @OnClick({R.id.cancel_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel_tv) {
            onBackPressed();
        }
    }
}
