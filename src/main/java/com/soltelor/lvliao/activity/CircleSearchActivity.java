/*
 * Searches circles either among all circles or among the user's own, chosen by the "from" intent
 * extra, and shows them in a two-column staggered grid with pull-to-refresh and paged load-more.
 * Submitting a search, blanking the text box or tapping the clear icon resets paging to offset 0
 * and calls gambitList or getMyGambit. Load-more advances startIndex by pageSize. Both requests
 * share the isLoading and isLoadMore flags and pass results to gambitListSuccess, which appends to
 * or replaces the adapter data. Tapping an item or its join button calls addTeam, then opens the
 * team session and posts a "circle_join_success" event on EventBus.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CircleMoreAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.CircleListResponseBean;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 圈子搜索
 */
public class CircleSearchActivity extends BaseActivity implements CircleMoreAdapter.JoinClickListener {

    /**
     * startIndex is the offset of the first row requested and stays a multiple of pageSize; after
     * two load-mores it is 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * isLoading is set before each request and cleared in both callbacks. Only the search,
     * blank-text and clear paths check it; pull refresh and load-more do not.
     */
    private boolean isLoading;
    /**
     * isLoadMore tells the callbacks whether to append or replace, and which refresh-layout finish
     * call to make. It is reset once each load-more result or failure arrives.
     */
    private boolean isLoadMore;
    /**
     * keywords stays null until the user submits or clears a search, so the first request made in
     * initViewsAndEvents passes null.
     */
    private String keywords;
    private CircleMoreAdapter adapter;
    private int from;// 0 全部圈子   1 我的圈子

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;

    /**
     * The activity starts only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context, int from) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, CircleSearchActivity.class);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_circle_search;
    }

    @Override
    protected void initViewsAndEvents() {
        //设置状态栏文字颜色为深色
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // A missing extra defaults to 0, the all-circles mode; any other value selects the user's
        // own circles.
        from = getIntent().getIntExtra("from", 0);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CircleMoreAdapter();
        adapter.setEmptyView(initEmptyView());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        setListener();
        // The initial load runs with startIndex 0 and isLoadMore false, so its result replaces the
        // adapter data.
        if (from == 0){
            gambitList();
            searchEt.setHint("搜索圈子~");
        }else {
            getMyGambit();
            searchEt.setHint("搜索我的圈子~");
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset advances before the request; the failure callbacks subtract it back,
                // so the next load-more asks for the same page again.
                startIndex = startIndex + pageSize;
                if(from == 0){
                    gambitList();
                }else {
                    getMyGambit();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                if(from == 0){
                    gambitList();
                }else {
                    getMyGambit();
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CircleListResponseBean.Data item = (CircleListResponseBean.Data) adapter.getItem(position);
            // The item id is sent as a string, together with the literal "3" and the stored
            // USER_ID; onJoinClickListener makes the same call.
            HttpManager.getInstance(mContext).addTeam(item.getId() + "", "3", SPUtils.getInstance().getString("USER_ID")
                    , new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (isDestroy) return;
                            // When the screen is destroyed or the result is null, nothing happens
                            // and no message is shown.
                            if(result == null) return;
                            SessionHelper.startTeamSession(CircleSearchActivity.this, item.getTid());
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("circle_join_success");
                            EventBus.getDefault().post(eventBean);

                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                        }
                    });
        });
        ivBack.setOnClickListener(v -> {
            finish();
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search IME action is handled, and returning false lets the default editor
            // handling continue.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();

                // A blank query does not refresh here; blanking the box is handled by the text
                // watcher below.
                if (!TextUtils.isEmpty(keywords) && !isLoading) {
                    refresh();
                }
                // peekDecorView can return null before the decor exists, hence the guard before
                // hiding the keyboard.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
                // When the text becomes blank, the clear icon hides and the list reloads with
                // empty keywords.
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading) {
                        refresh();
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
            // setText runs the text watcher, which may already have started a refresh and set
            // isLoading, so the check below then skips a duplicate request.
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refresh();
            }
        });
    }

    private void refresh() {
        // Only the offset is reset; isLoadMore keeps its value, which is false once the last
        // load-more has finished.
        startIndex = 0;
        if(from == 0){
            gambitList();
        }else {
            getMyGambit();
        }
    }

    private void gambitList() {
        isLoading = true;

        HttpManager.getInstance(mContext).getGambitCircleList(keywords, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The flag is cleared before the isDestroy check, so it resets even when the
                // screen has gone.
                isLoading = false;
                if (isDestroy) return;
                // The JSON is parsed into CircleListResponseBean, and both modes hand its data
                // list to gambitListSuccess.
                CircleListResponseBean bean = GsonUtil.getGson().fromJson(result, CircleListResponseBean.class);
                gambitListSuccess(bean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;
                if (isLoadMore) {
                    refreshLayout.finishLoadMore(true);
                    isLoadMore = false;
                    // A failed load-more rolls the offset back, for example from 40 to 20, so the
                    // next load-more requests 40 again.
                    startIndex = startIndex - pageSize;
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });

    }

    /**
     * Mirrors gambitList, including the offset rollback on a failed load-more, but calls
     * getMyGambitCircleList.
     */
    private void getMyGambit() {
        isLoading = true;

        HttpManager.getInstance(mContext).getMyGambitCircleList(keywords, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy) return;
                CircleListResponseBean bean = GsonUtil.getGson().fromJson(result, CircleListResponseBean.class);
                gambitListSuccess(bean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;
                if (isLoadMore) {
                    refreshLayout.finishLoadMore(true);
                    isLoadMore = false;
                    startIndex = startIndex - pageSize;
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void gambitListSuccess(List<CircleListResponseBean.Data> data) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging: 13 rows with pageSize 20 trigger
            // finishLoadMoreWithNoMoreData, while a full page of 20 leaves load-more enabled.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            // A refresh or new search replaces all rows instead of appending.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onJoinClickListener(CircleListResponseBean.Data data) {
        HttpManager.getInstance(mContext).addTeam(data.getId() + "", "3", SPUtils.getInstance().getString("USER_ID")
                , new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy) return;
                        if(result == null) return;
                        SessionHelper.startTeamSession(CircleSearchActivity.this, data.getTid());
                        EventBean eventBean = new EventBean();
                        eventBean.setTag("circle_join_success");
                        EventBus.getDefault().post(eventBean);
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each down press, the keyboard is hidden for the focused view when
        // EditTextUtil.isShouldHideKeyboard says so. The event is still dispatched normally
        // through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
