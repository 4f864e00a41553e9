/*
 * Lists the activities the current user has joined, in pages of ten, with keyword search and
 * pull-to-refresh. Refresh resets startIndex to 0 and load-more advances it by pageSize; both go
 * through getData. Its callback hands the parsed list to setData, which replaces the adapter data
 * on refresh or appends it on load-more, according to isLoadMore. isLoading stops the search
 * controls from starting a refresh while a request is in flight. The screen registers on EventBus
 * during setup, unregisters in onDestroy, and refreshes when JoinedStateActivity posts a cancel or
 * delete event.
 */
package com.soltelor.dating.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.adapter.MyJoinedListAdapter;
import com.soltelor.dating.bean.JoinListBeanNew;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我参加的活动
 */

public class MyJoinedActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyJoinedListAdapter mAdapter;
    private List<JoinListBeanNew.Data> mList;
    /**
     * This is the offset of the first item to request. It moves in steps of pageSize: 0, 10, 20,
     * and so on.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Tells the callbacks whether a response belongs to load-more (append) or to refresh
     * (replace). Both setData and the failure path clear it.
     */
    private boolean isLoadMore;
    /**
     * Set before each request and cleared at the start of both callbacks, even when isDestroy is
     * set.
     */
    private boolean isLoading;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    /**
     * Null until a search or clear happens; it is sent as the filter with every page request.
     */
    private String keyWord;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_joined;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(com.just.agentweb.R.color.white));
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mAdapter = new MyJoinedListAdapter();
        // The empty view starts with a loading message; initEmptyText replaces it once a response
        // is empty or fails.
        View emptyView = initEmptyView();
        mAdapter.setEmptyView(emptyView);
        mList = new ArrayList<>();
        mAdapter.addData(mList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        setListener();

        getData();
    }

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, MyJoinedActivity.class);
            context.startActivity(intent);
        }
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // For example, the offset goes from 10 to 20. The failure path subtracts pageSize
                // again, so the next try asks for the same page.
                startIndex += pageSize;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the offset is reset; keyWord is kept, so a pull-to-refresh repeats the
                // current search.
                startIndex = 0;
                getData();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            JoinListBeanNew.Data item = (JoinListBeanNew.Data) adapter.getItem(position);
            // The meet id becomes shopId and the item id becomes orderId, matching the parameter
            // order of JoinedStateActivity.toActivity.
            JoinedStateActivity.toActivity(MyJoinedActivity.this, item.getAameet().getId() + "", item.getId() + "");
        });

        backIv.setOnClickListener(v -> {
            finish();
        });

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //搜索的时候
                //搜索
                keyWord = searchEt.getText().toString().trim();
                // An empty keyword starts no search here, because clearing is handled by the text
                // watcher. The keyboard is hidden either way.
                if (!TextUtils.isEmpty(keyWord)) {
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                }
                View view = MyJoinedActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the action to default handling as well.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of whitespace counts as empty: the clear button is hidden and the
                // unfiltered list reloads.
                if ("".equals(s.toString().trim())) {
                    tvClear.setVisibility(View.GONE);
                    keyWord = "";
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tvClear.setOnClickListener(v -> {
            // Setting empty text also fires onTextChanged in the watcher above.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading)
                refreshLayout.autoRefresh();
        });
    }

    private void getData() {
        isLoading = true;
        HttpManager.getInstance(this).getMyJoinedList(startIndex,
                pageSize,
                SPUtils.getInstance().getString("USER_ID"), keyWord, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        isLoading = false;
                        if (isDestroy) {
                            return;
                        }
                        if (result == null) return;

                        JoinListBeanNew jlbn = GsonUtils.fromJson(result, JoinListBeanNew.class);

                        // A missing or empty list switches the empty view to its no-data message
                        // (code 0) before setData runs.
                        if (jlbn.getData() == null || jlbn.getData().size() <= 0) {
                            initEmptyText(0);
                        }

                        setData(jlbn);
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        isLoading = false;

                        if (isDestroy) {
                            return;
                        }
                        // A failed load-more rolls back the offset, for example from 20 to 10, and
                        // ends the loading footer.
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

    private void setData(JoinListBeanNew jlbn) {

        if (isLoadMore) {
            isLoadMore = false;
            // A short page marks the end: 7 items with pageSize 10 give no more data. Exactly 10
            // items still allow another load-more, which may come back empty.
            if (jlbn.getData() == null || jlbn.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();//上拉加载完毕
            } else {
                refreshLayout.finishLoadMore();//上拉加载完毕
            }
            if (jlbn.getData() != null)
                mAdapter.addData(jlbn.getData());
        } else {
            // A refresh replaces the whole list with the new page.
            mAdapter.setNewData(jlbn.getData());
            refreshLayout.finishRefresh();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // These tags match the ones posted by JoinedStateActivity after a cancel or delete.
        if (data.getTag().equals("personal_dating_joined_cancel_success")) {
            refreshLayout.autoRefresh();
        } else if (data.getTag().equals("personal_dating_joined_delete_success")) {

            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }


    }

    @SuppressLint("InflateParams")
    @Override
    public View initEmptyView() {
        // emptyView, emptyIv and emptyTv are not declared in this class; initEmptyText relies on
        // them being set here first.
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
        // NO_ANSWER gets the network image and text. Code 0 (empty list) and every other code
        // share the same empty message.
        if (errCode == OKHttpRequest.NO_ANSWER) {//网络错误
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_joined);
            emptyTv.setText("这里空空如也\n需要我，我就在你能看到的地方！");
        } else { //无数据 数据异常
            emptyIv.setBackgroundResource(R.mipmap.empty_joined);
            emptyTv.setText("这里空空如也\n需要我，我就在你能看到的地方！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and the event is always passed to super so
        // taps still reach the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
