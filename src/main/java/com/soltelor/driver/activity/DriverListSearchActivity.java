/*
 * Shows a searchable, paged list of drivers and reloads it when the search text, pull-to-refresh,
 * scrolling or app events ask for it. Pull-to-refresh and every search or clear action go through
 * the refresh listener, which resets startIndex to 0 and calls getData. Load-more advances
 * startIndex and sets isLoadMore, and the request callbacks read that flag to choose between
 * appending and replacing rows and to close the matching indicator. The isLoading flag is set
 * while a request is in flight, and the search and clear paths check it before starting a refresh.
 * EventBus registration in initViewsAndEvents is paired with unregistering in onDestroy, so Event
 * receives tags only while the activity lives.
 */
package com.soltelor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.soltelor.driver.adapter.DriverListAdapter;
import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverListSearchActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Offset of the page being requested. Load-more adds pageSize, a failed load-more subtracts it
     * again and refresh resets it to 0, so after two successful load-mores it is 40.
     */
    private int startIndex = 0;
    /**
     * A load-more page with fewer rows than this is taken as the last page.
     */
    private int pageSize = 20;
    private DriverListAdapter mAdapter;
    /**
     * Empty list given to the adapter at start-up, so the empty view is what first appears.
     */
    private List<GuideListBean.Data> mList;
    private UserDialog mUserDialog;
    /**
     * True from a load-more trigger until its response or failure is handled; it decides whether
     * rows are appended or replaced and which finish call closes the indicator.
     */
    private boolean isLoadMore;

    /**
     * Search term passed unchanged to getBusList. It stays null until the user searches or clears
     * the box, so the first load sends null.
     */
    private String keyWord;
    /**
     * Set when getData starts and cleared in both callbacks; only the search and clear paths
     * consult it.
     */
    private boolean isLoading;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_list_search;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        EventBus.getDefault().register(this);
        mAdapter = new DriverListAdapter();
        // The empty view shows a loading image and text until initEmptyText swaps in a result or
        // error state.
        mAdapter.setEmptyView(initEmptyView());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);

        setListener();
        // The first page loads right away with startIndex 0 and no keyword.
        getData();
    }


    public static void toActivity(Context context) {
        // The activity starts only when ClickUtils.isFastClick() returns true; otherwise the call
        // does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, DriverListSearchActivity.class);
            context.startActivity(intent);
        }
    }

    private void getData() {
        isLoading = true;
        // Sends the current offset, page size and keyword; the two trailing empty strings are
        // always sent unchanged.
        HttpManager.getInstance(DriverListSearchActivity.this).getBusList(startIndex, pageSize, keyWord, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // If the activity was destroyed while the request was in flight, the views are no
                // longer touched.
                if (isDestroy)
                    return;

                if (result == null) {
                    return;
                }

                GuideListBean listBean = GsonUtils.fromJson(result, GuideListBean.class);
                // A null or empty page selects error code 0, the empty-result state, before
                // setData handles the page.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy)
                    return;
                if (isLoadMore) {
                    isLoadMore = false;
                    // Rolls back the offset that onLoadMore advanced, so the next load-more asks
                    // for the same page again; a failure at offset 40 returns it to 20.
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The error code chooses the empty-view state, for example the network picture for
                // NO_ANSWER.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(GuideListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short or null page ends paging; with pageSize 20, a page of 13 rows shows the
            // no-more-data footer.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // A refresh replaces all rows, so results for a new keyword are not mixed with earlier
            // ones.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset is advanced before the request, and onReqFailed undoes this if the
                // request fails.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from the first page; because isLoadMore is false here, setData replaces
                // the list.
                startIndex = 0;
                getData();
            }
        });

        ivBack.setOnClickListener(v -> finish());

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed, and a blank keyword starts no search from this key;
                // clearing is handled by the text watcher.
                keyWord = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord) && !isLoading) {
                    // autoRefresh triggers the onRefresh callback above, which resets the offset
                    // and calls getData.
                    refreshLayout.autoRefresh();
                }
                //隐藏软键盘
                View vv = DriverListSearchActivity.this.getWindow().peekDecorView();
                if (vv != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text becomes blank, including whitespace only, the keyword is dropped
                // and the unfiltered list is reloaded.
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keyWord = "";

                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivClear.setOnClickListener(view -> {
            // Setting empty text also triggers the text watcher's blank branch.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideListBean.Data itemBean = mAdapter.getItem(position);
            // The driver's id is passed to the detail screen as a string.
            DriverDetailActivity.toActivity(mContext, "" + itemBean.getId());
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {

        // These tags come from publishing and from order creation; DriverOrderConfirmActivity
        // posts the second one after an order is created.
        if (data.getTag().equals("driver_publish_success") || data.getTag().equals("driver_create_order_success")) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initEmptyView() {
        // Fills the inherited emptyView, emptyIv and emptyTv fields that initEmptyText changes
        // later, so this method must run before any request result arrives; initViewsAndEvents
        // calls it before getData.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network-error state. Empty results (0) and every other code share the
        // same empty picture.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
