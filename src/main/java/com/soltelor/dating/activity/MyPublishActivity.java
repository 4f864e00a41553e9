/*
 * Shows the signed-in user's own published activities as a paged list with keyword search,
 * pull-to-refresh and load-more, and lets the user cancel or share each entry. `setListener` wires
 * the refresh layout, search box, clear button and item clicks; each of these funnels into
 * `refreshLayout.autoRefresh()` or the load-more callback, which call `getData`. `getData` then
 * hands the reply to `setData` or to the empty-view helpers. The fields `startIndex`, `isLoading`,
 * `isLoadMore` and `keyWord` are shared between those callbacks and decide which page is asked for
 * and how the reply is applied. The activity also listens on EventBus for cancel events, including
 * the one it posts itself after a cancel, and refreshes on them.
 */
package com.soltelor.dating.activity;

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

import com.soltelor.dating.adapter.MyPublishAdapter;
import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishActivity extends BaseActivity implements MyPublishAdapter.MyPublishInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Offset of the first row to request; advanced by `pageSize` on load-more and reset to 0 on
     * refresh.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Set when a request starts and cleared in both callbacks; the search and clear handlers check
     * it so they do not start a refresh while one is in flight.
     */
    private boolean isLoading;
    private MyPublishAdapter mAdapter;
    private List<PersonalListBean.Data> mList;
    private UserDialog mUserDialog;
    /**
     * Marks the pending request as a load-more, so the reply is appended and a failure rolls
     * `startIndex` back; it is cleared once that reply is handled.
     */
    private boolean isLoadMore;
    /**
     * Search term sent with every request; it stays null until the user searches or clears, and an
     * empty string means no filter.
     */
    private String keyWord;
    @BindView(R.id.tv_clear)
    TextView tvClear;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        mAdapter = new MyPublishAdapter();
        // The empty view is installed before any data arrives, so it shows the loading placeholder
        // until `initEmptyText` replaces it.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setAdapterListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        setListener();
        getData();
    }

    /**
     * Starts the screen only when `ClickUtils.isFastClick()` returns true.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, MyPublishActivity.class));
        }
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Moves to the next page, for example from 10 to 20 with a page size of 10;
                // `onReqFailed` subtracts it again if the request fails.
                startIndex = startIndex + pageSize;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always reloads from the first page with the current `keyWord`;
                // `setData` then replaces the list instead of appending.
                startIndex = 0;
                getData();
            }
        });


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonalListBean.Data item = (PersonalListBean.Data) adapter.getItem(position);
            // The tapped item is serialized to JSON with Gson and passed to the detail screen.
            PublishDetailActivity.toActivity(MyPublishActivity.this, GsonUtil.getGson().toJson(item));
        });
        ivBack.setOnClickListener(view -> finish());

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                keyWord = searchEt.getText().toString().trim();
                // An empty search term does not trigger a refresh here; clearing the text is
                // handled by the text watcher instead.
                if (!TextUtils.isEmpty(keyWord) && !isLoading) {
                    refreshLayout.autoRefresh();
                }
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor action unconsumed, so default IME handling still
            // runs after the keyboard is hidden.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, including by deleting the last character, resets the filter
                // and reloads the unfiltered list. Non-empty text only shows the clear button;
                // searching waits for the IME search action.
                if ("".equals(s.toString().trim())) {
                    tvClear.setVisibility(View.GONE);
                    keyWord = "";
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                } else {
                    tvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvClear.setOnClickListener(view -> {
            // Setting empty text also fires the text watcher above, which performs the same reset.
            searchEt.setText("");
            keyWord = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });


    }

    private void getData() {
        isLoading = true;
        // Requests one page for the stored `USER_ID` with the current offset, page size and
        // `keyWord`; the empty fourth argument is passed through unchanged.
        HttpManager.getInstance(this).getAAList(startIndex, pageSize, SPUtils.getInstance().getString("USER_ID"), "", keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The loading flag is cleared before the destroyed check, so it is reset even if
                // the activity is gone.
                isLoading = false;
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                PersonalListBean bean = GsonUtils.fromJson(result, PersonalListBean.class);
                // An empty or missing list switches the empty view to its "no content" state (code
                // 0) before `setData` hands the same list to the adapter.
                if (bean.getData() == null || bean.getData().size() <= 0){
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the offset advance from `onLoadMore`, so the next load-more asks for
                    // the same page again.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The error code selects the empty-view variant; `OKHttpRequest.NO_ANSWER` gives
                // the network-problem image and text.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(PersonalListBean bean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging: with `pageSize` 10, a reply of 7 rows marks no more data,
            // while exactly 10 keeps load-more enabled.
            if (bean.getData() == null || bean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();//传入false表示加载失败
            }
            if (bean.getData() != null) {
                mAdapter.addData(bean.getData());
            }
        } else {
            // On refresh the adapter's contents are replaced by the new page, which drops any
            // previously appended pages.
            mAdapter.setNewData(bean.getData());
            refreshLayout.finishRefresh();

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Both tags trigger a full refresh; the first is also posted by this activity after a
        // successful cancel, so a cancel here leads to a reload of this list.
        if (data.getTag().equals("personal_dating_activity_cancel_success")) {
            refreshLayout.autoRefresh();
        } else if (data.getTag().equals("personal_dating_joined_cancel_success")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // Stores the inflated views in the inherited `emptyView`, `emptyIv` and `emptyTv` fields,
        // which `initEmptyText` updates later.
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
        // `NO_ANSWER` gets the network-error image and text; every other code, including 0, gets
        // the same "empty" image and text.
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

    @Override
    public void myPublishClick(PersonalListBean.Data data, int pos, View v) {
        switch (v.getId()) {
            // The cancel button id comes from the library's `R` class while the share id comes
            // from the app's, so both resource sets must define these ids.
            case com.tellerex.yyblib.R.id.btn_cancel:
                mUserDialog = new UserDialog(MyPublishActivity.this);
                // The cancel request is sent only after the user confirms in the dialog; the
                // dialog is dismissed in both callbacks.
                mUserDialog.cancelJoinedDating("是否确认取消本次活动?", v1 -> {
                    HttpManager.getInstance(this).cancelAaMeet("" + data.getId(), SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (isDestroy) return;
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                            mUserDialog.dismiss();
                            // Marks the item cancelled in place and redraws, so the row updates at
                            // once before the event-driven refresh reloads the list.
                            data.setState("2");
                            data.setStatusName("活动取消");
                            mAdapter.notifyDataSetChanged();
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("personal_dating_activity_cancel_success");
                            eventBean.setContent("refresh");
                            EventBus.getDefault().post(eventBean);
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    });
                });
                break;
            case R.id.btn_share:
                // Opens the share screen for this activity id and the stored `USER_ID`; the "6" is
                // passed through as given.
                ShareDialogActivity.toActivity(mContext, "6", "" + data.getId(), SPUtils.getInstance().getString("USER_ID"));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in `initViewsAndEvents`, so the bus no longer
        // delivers events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden when `EditTextUtil.isShouldHideKeyboard`
        // approves the focused view and the touch; the event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
