/*
 * Searches reward-point goods by keyword and shows them in a two-column staggered grid that pages
 * the same way as the order list. The keyword comes from the IME search action, or is reset to
 * empty by clearing the box or tapping the clear button. Each of these triggers
 * refreshLayout.autoRefresh, which reaches onRefresh and then getData with startIndex 0. isLoading
 * marks a request in flight, and the search handlers skip autoRefresh while it is set. startIndex,
 * isLoadMore and keyWord are shared between the listeners and the callbacks, so they must be set
 * before getData runs.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.rewardpoint.adapter.RewardPointAdapter;
import com.soltelor.rewardpoint.bean.ScoreGoodsListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardPointSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private StaggeredGridLayoutManager mLayoutManager;
    private RewardPointAdapter mAdapter;
    private List<ScoreGoodsListBean.Data> mList;
    private int startIndex = 0;
    private final int pageSize = 10;
    private boolean isLoadMore;
    /**
     * Starts as null, so the first request from initViewsAndEvents sends a null keyword. Later it
     * holds the trimmed query or an empty string.
     */
    private String keyWord;
    /**
     * True from the start of getData until either callback runs. While it is set, a new search, a
     * cleared box or the clear button does not start another refresh.
     */
    private boolean isLoading;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_reward_point_search;
    }


    @Override
    protected void initViewsAndEvents() {
        // 状态栏设为白色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        mAdapter = new RewardPointAdapter();
        mAdapter.setEmptyView(initEmptyView());
        // Two columns, scrolling vertically.
        mLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        setListener();
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the offset by one page and flags the request so the callbacks
                // append instead of replacing.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0 with whatever keyWord currently holds.
                startIndex = 0;
                getData();
            }
        });


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Unlike the order list, this passes the item's id rather than a goods id.
            RewardPointDetailActivity.toActivity(RewardPointSearchActivity.this,mAdapter.getItem(position).getId() + "");
        });
        ivBack.setOnClickListener(view -> finish());

        searchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the search action is handled. A query that trims to empty does nothing here,
            // because emptying the box is handled by the TextWatcher below.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                keyWord = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                } else {
                    if (!isLoading) {
                        // autoRefresh reaches onRefresh, which resets startIndex and calls getData
                        // with the new keyWord.
                        refreshLayout.autoRefresh();
                    }
                }
                //关闭ime
                View v = getWindow().peekDecorView();
                // peekDecorView returns null if the window has no decor yet. Otherwise the
                // keyboard is hidden whether or not a search started.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This local keyWord shadows the field, which is written below through the
                // outer-class reference.
                String keyWord = charSequence.toString().trim();
                // Emptying the box, for example by deleting its last character, resets the keyword
                // and reloads the unfiltered list. Typing text only shows the clear button and
                // never searches by itself.
                if ("".equals(keyWord)) {
                    tvClear.setVisibility(View.GONE);
                    RewardPointSearchActivity.this.keyWord = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvClear.setOnClickListener(v -> {
            // setText("") already fires onTextChanged with an empty string, which resets keyWord
            // and may request a refresh. The lines below repeat both steps.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void getData() {
        // Set before the request is sent, so the search handlers see it as in flight at once.
        isLoading = true;
        HttpManager.getInstance(this).getScoreGoodsList(startIndex, pageSize, 0,true,keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Cleared before the isDestroy check, so it is reset even when the response is
                // dropped.
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                ScoreGoodsListBean listBean = GsonUtils.fromJson(result, ScoreGoodsListBean.class);
                // An empty or missing page shows the empty-list placeholder, and setData still
                // runs to close the indicator and replace the rows on refresh.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                // A failed load-more moves startIndex back by one page, for example from 20 to 10,
                // so the next pull asks for the same page again.
                if (isLoadMore) {
                    isLoadMore = false;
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

    private void setData(ScoreGoodsListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page, with fewer than 10 rows or none, switches the footer to no-more-data;
            // a full page leaves paging open.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // Refresh results replace the whole grid, so a new keyword never mixes with the
            // previous results.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }


    public static void toActivity(Context context) {
        // The launch is gated by ClickUtils.isFastClick; when it returns false nothing starts.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, RewardPointSearchActivity.class));
        }
    }

    @Override
    public View initEmptyView() {

        // The placeholder views are kept in fields so initEmptyText can later switch its image and
        // text.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network message; any other code shows the empty-list text.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else {
            if (errCode == 0) {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            } else {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            }
        }
    }

}
