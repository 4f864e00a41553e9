/*
 * Searches the same entries by keyword, reusing GroupListActivity's two-column paged list and its
 * getData and setData flow. The keyword comes from the search box: the keyboard search key with
 * non-empty text, an emptied box, or the clear button each store keyWord and call autoRefresh,
 * which reaches getData through onRefresh. isLoading keeps those triggers from starting another
 * refresh while a request is in flight. startIndex and isLoadMore carry the paging state from the
 * listeners to the callbacks, so each reply either replaces the rows or appends a page.
 */
package com.soltelor.dating.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.dating.adapter.GroupListAdapter;
import com.soltelor.dating.bean.GroupListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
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

/**
 * 拼团列表搜索
 */
public class GroupListSearchActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts null, so the request made on open carries a null keyword; the search-box listeners
     * set it later, either to trimmed text or to an empty string.
     */
    private String keyWord;
    private GroupListAdapter mGroupListAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private List<GroupListBean.Data> mList;

    private boolean isLoadMore;    // 是否为加载更多
    private boolean isLoading; // 保证正在加载的时候不能下拉刷新

    /**
     * Reset to 0 by onRefresh and advanced by pageSize on load-more, e.g. 0, 10, 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_group_list_search;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);

        mGroupListAdapter = new GroupListAdapter();
        mGroupListAdapter.setEmptyView(initEmptyView());
        // Two columns scrolling vertically, as on the list screen.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mList = new ArrayList<>();
        mGroupListAdapter.addData(mList);

        recyclerView.setAdapter(mGroupListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setListener();
        // Initial load, made while keyWord is still null.
        getData();
    }

    private void setListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads from offset 0 with whatever keyWord holds now; the search-box listeners
                // arrive here through autoRefresh.
                startIndex = 0;
                getData();
            }
        });
        mGroupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail page for the tapped row, passing its id as a string.
            GroupDetailActivity.toActivity(GroupListSearchActivity.this, mGroupListAdapter.getItem(position).getId() + "");
        });

        ivBack.setOnClickListener(view -> finish());

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 软键盘搜索键

                // Trimmed, so text of only spaces counts as empty and starts no search.
                keyWord = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    // While a request is in flight the keyword is stored but not searched; it is
                    // used by the next refresh or load-more.
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                }

                // Hides the soft keyboard with the decor view's window token; peekDecorView can
                // return null before the window has a decor view, hence the check.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box, by typing or through setText("") from tvClear, resets keyWord
                // and reloads the list without a keyword.
                if ("".equals(charSequence.toString().trim())) {
                    tvClear.setVisibility(View.GONE);
                    keyWord = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    // Text alone only shows the clear button; searching waits for the keyboard
                    // search key.
                    tvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tvClear.setOnClickListener(view -> {
            // When the box held text, setText("") also runs onTextChanged above, which performs
            // the same reset and refresh request.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void getData() {
        // Both callbacks clear it first, before the destroyed check, so the search triggers are
        // free again once any reply arrives.
        isLoading = true;
        HttpManager.getInstance(this).getSpellGroupList(startIndex, pageSize, keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) return;

                if (result == null) return;

                GroupListBean listBean = GsonUtils.fromJson(result, GroupListBean.class);
                if (listBean.getData()==null  ||
                        listBean.getData().size() <= 0 ){
                    // Set before setData, so an empty search result ends showing the "no data"
                    // message.
                    initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;

                if (isLoadMore) { // 加载更多时，返回失败，要继续加载更多
                    // Cleared here too, so the next reply is handled as a refresh unless another
                    // load-more starts first.
                    isLoadMore = false;
                    // Example: a failed request at offset 30 goes back to 20, so the next
                    // load-more asks for 30 again.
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

    private void setData(GroupListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;

            // A page shorter than pageSize, e.g. 4 of 10 rows, marks the end and stops further
            // load-more.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) { // 加载到最后一页
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }

            if (listBean.getData() != null) {
                mGroupListAdapter.addData(listBean.getData());
            }
        } else {
            // Replaces all rows with the results for the current keyWord.
            mGroupListAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    public static void toActivity(Context context) {
        // Opens the search screen only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, GroupListSearchActivity.class));
        }
    }

    @Override
    public View initEmptyView() {
        // Inflated without a parent; the adapter hosts it as its empty view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);

        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);

        // Loading state until initEmptyText replaces it after the first reply.
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");

        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // NO_ANSWER shows the network message. 0 and every other code share one image and text.
        emptyView.setVisibility(View.VISIBLE);

        // 无网
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");

        } else if (errCode == 0) { // 无数据
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");

        } else { // 报错
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
