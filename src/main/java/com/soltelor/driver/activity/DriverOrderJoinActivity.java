/*
 * Shows a paged, pull-to-refresh list of driver orders, fetched with HttpManager.getBusList and
 * filtered either by the selected tab or, in search mode, by typed keywords. initViewsAndEvents
 * builds the tabs, adapter and listeners, then makes the first call to getData. Every load goes
 * through getData, which records the tab's status code when it starts and checks it again when the
 * answer arrives, reloading through refreshData if the tab changed in between. startIndex,
 * isLoading and isLoadMore are shared by the refresh callbacks, getData, setData and refreshData,
 * and together decide whether a page replaces the list or extends it. Row buttons reach
 * onOperateClick, which opens other screens or confirms cancel requests in a UserDialog, and four
 * EventBus tags trigger a reload.
 */
package com.soltelor.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.driver.adapter.DriverOrderJoinAdapter;
import com.soltelor.face.activity.AddCommentActivity;
import com.soltelor.face.activity.FaceRefundActivity;
import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.visa.activities.VisaPayActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's listener so that button taps inside a row arrive at onOperateClick,
 * while taps on a whole row are handled by the item click listener set in setListener.
 */
public class DriverOrderJoinActivity extends BaseActivity implements DriverOrderJoinAdapter.OnOperateClickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    /**
     * Tab labels; their index order must match the positions that getOrderStatus maps to status
     * codes.
     */
    private List<String> titles;

    /**
     * Offset of the first row to request, reset to 0 for a fresh list and advanced by pageSize for
     * each further page, so the third page starts at 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * True from the start of getData until either of its callbacks runs; refreshData and the
     * search triggers check it so that requests do not overlap.
     */
    private boolean isLoading;
    /**
     * Marks the pending request as a next page, so setData appends instead of replacing and a
     * failure rolls startIndex back.
     */
    private boolean isLoadMore;
    private DriverOrderJoinAdapter mAdapter;
    private List<GuideListBean.Data> mList;
    /**
     * Written only by getOrderStatus; for a tab position outside 0 to 2 it keeps its last value.
     */
    private int orderStatus;
    /**
     * Read from the intent extra; in search mode the tab bar and title are hidden and the search
     * bar is shown.
     */
    private boolean isSearch;
    /**
     * Stays null until the search box sets it, and is passed to getBusList exactly as it stands.
     */
    private String keywords;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Order matters: tabs must exist before getData, which reads the selected tab, and mAdapter
     * must exist before setListener, which attaches the item click listener to it.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            isSearch = getIntent().getBooleanExtra("isSearch", false);
        }
        // The tabs are still built in search mode, so a search only ever uses the status code of
        // tab 0.
        if (isSearch) {
            titleRl.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
        }

        initTabView();

        mAdapter = new DriverOrderJoinAdapter();
        // The empty view starts in the loading state; initEmptyText later rewrites the same views
        // once a load fails or returns nothing.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        setListener();

        getData();
    }

    /**
     * Inflates one custom view per title, then styles tab 0 by hand, because the selection
     * listener is attached only after the tabs are added and therefore never fires for the first
     * selection.
     */
    private void initTabView() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("购买成功");
        titles.add("退款");
        for (int i = 0; i < titles.size(); i++) {
            // Inflated with a null parent; the tab takes ownership of the view through
            // setCustomView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            TextView title = view.findViewById(R.id.tab_text);
            title.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }
        initListener();
        // Repeats the selected styling from onTabSelected so the starting tab matches a tab the
        // user has tapped.
        View view = tabLayout.getTabAt(0).getCustomView();
        TextView textView = view.findViewById(R.id.tab_text);
        ImageView imageView = view.findViewById(R.id.tab_iv);
        //将选中的tab的文字设为选中颜色，字号变大
        textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        imageView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_text);
                ImageView imageView = view.findViewById(R.id.tab_iv);
                //将选中的tab的文字设为选中颜色，字号变大
                textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.VISIBLE);
                // If a request is still pending, this call is dropped, and the status check in
                // getData loads the new tab when that request answers.
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_text);
                ImageView imageView = view.findViewById(R.id.tab_iv);
                //之前选中的textview变回之前的颜色和字体
                textView.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT);
                // INVISIBLE rather than GONE keeps the indicator's space, so a tab's width does
                // not change as it loses selection.
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void refreshData() {
        // A reload requested while a request is in flight is dropped, not queued; a tab switched
        // to meanwhile is loaded when that request answers.
        if (isLoading) {
            return;
        }
        // Clears the rows first so the previous tab's orders are not shown while the new request
        // is pending.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();
        }
        // A reload always starts again from the first page.
        startIndex = 0;
        getData();
        try {
            // The scroll is wrapped in a try block so that a failure only prints a stack trace and
            // the reload still goes ahead.
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages move by pageSize, for example 0 then 20 then 40; onReqFailed subtracts the
                // step again if the page could not be loaded.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh, or autoRefresh from the search and clear paths, reloads page
                // 0 with the current keywords.
                startIndex = 0;
                getData();
            }
        });
        backIv.setOnClickListener(view -> finish());
        ivBack.setOnClickListener(view -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideListBean.Data data = (GuideListBean.Data) adapter.getItem(position);
            // The row's numeric id is passed to the state screen as a string.
            DriverOrderJoinStateActivity.toActivity(mContext, data.getId() + "");
        });
        // Opens a second copy of this screen in search mode instead of switching the current one.
        ivSearch.setOnClickListener(v -> DriverOrderJoinActivity.toActivity(DriverOrderJoinActivity.this, true));
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                // An empty query starts no load here; the text watcher below already reloaded the
                // full list when the box was emptied.
                if (TextUtils.isEmpty(keywords)) {
                } else {
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                }
                // The keyboard is hidden after every search action, whether or not a load was
                // started.
                View view = getWindow().peekDecorView();//隐藏软键盘
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the IME action unconsumed, so the default handling still
            // runs.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box clears keywords and reloads the unfiltered list; typed text
                // only shows the clear icon, and searching waits for the IME action.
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
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the text also fires the watcher above, which clears keywords and checks
        // isLoading in the same way.
        ivClear.setOnClickListener(v -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void getData() {
        isLoading = true;
        // Records the status at request time; if a tab 0 request (status 0) answers after the user
        // picked tab 1 (status 4), the check below drops the result and loads tab 1.
        final int requestStatus = getOrderStatus();
        HttpManager.getInstance(mContext).getBusList(startIndex, pageSize, keywords, "3", requestStatus + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // isLoading is cleared first so that the refreshData call in the mismatch branch
                // is not blocked by its own guard.
                isLoading = false;
                if (requestStatus != getOrderStatus()) {
                    refreshData();
                    return;
                }
                if (result == null) {
                    return;
                }
                GuideListBean bean = GsonUtils.fromJson(result, GuideListBean.class);
                // An empty page switches the empty view to code 0, and setData still runs so the
                // refresh or load-more indicator finishes.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (requestStatus != getOrderStatus()) {
                    refreshData();
                    return;
                }
                // A failed next page rolls the offset back, for example from 40 to 20, so the next
                // load-more asks for the same page again.
                if (isLoadMore) {
                    refreshLayout.finishLoadMore(true);
                    isLoadMore = false;
                    startIndex -= pageSize;
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // Passes the error code on, so the empty view can show the network message.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Appends when isLoadMore is set and replaces the list otherwise. A page shorter than
     * pageSize, such as 13 rows against 20, ends paging with no-more-data.
     */
    private void setData(GuideListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Maps tab position 0 to 0, 1 to 4 and 2 to 5; the result is sent to getBusList as a string.
     */
    private int getOrderStatus() {
        int currentTab = tabLayout.getSelectedTabPosition();
        switch (currentTab) {
            case 0:
                orderStatus = 0;
                break;
            case 1:
                orderStatus = 4;
                break;
            case 2:
                orderStatus = 5;
                break;
        }
        return orderStatus;
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true, and does nothing
     * otherwise.
     */
    public static void toActivity(Context context) {
        if (com.tellerex.yyblib.util.ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, DriverOrderJoinActivity.class));
        }
    }

    /**
     * Same check as the other overload, with the search flag added to the intent that
     * initViewsAndEvents reads.
     */
    public static void toActivity(Context context, boolean isSearch) {
        if (com.tellerex.yyblib.util.ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, DriverOrderJoinActivity.class);
            intent.putExtra("isSearch", isSearch);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_order_join;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("pay_success_project")
                || data.getTag().equals("face_join_apply_refund_success")
                || data.getTag().equals("driver_join_order_status_change")
                || data.getTag().equals("face_add_comment_success")) {
            refreshData();
        }
    }

    /**
     * Stores the views in the inherited emptyView, emptyIv and emptyTv fields, so it must run
     * before initEmptyText, which writes to them.
     */
    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        //加载中
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // Only NO_ANSWER gets the network message; 0 and every other code share the empty text.
        if (errCode == OKHttpRequest.NO_ANSWER) {//网络出错
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {//数据为空
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }


    /**
     * Holds the dialog most recently opened; the callbacks dismiss whatever dialog this field
     * refers to when they run.
     */
    UserDialog mUserDialog = null;

    /**
     * Dispatches on the id of the tapped view inside the row; ids not listed are ignored.
     */
    @Override
    public void onOperateClick(GuideListBean.Data data, int pos, View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                DriverDetailActivity.toActivity(mContext, data.getId() + "");
                break;
            case R.id.rl_shop_info:
                DriverUserCenterActivity.toActivity(mContext, data.getUserId() + "");
                break;
            case R.id.btn_order_cancel:
            // Both cancel button ids lead to the same confirmation.
            case com.tellerex.yyblib.R.id.btn_cancel:
                mUserDialog = new UserDialog(mContext);
                // On confirm this sends cancelOrder; success shows the server message or a default
                // and reloads through autoRefresh, and failure shows the error. In both cases the
                // dialog is closed.
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> HttpManager.getInstance(mContext).cancelOrder(data.getId() + "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                        refreshLayout.autoRefresh();
                        mUserDialog.dismiss();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                        mUserDialog.dismiss();
                    }
                }));
                break;
            case R.id.btn_refund_cancel:
                mUserDialog = new UserDialog(mContext);
                // Same flow as cancelling an order, but sends cancelRefundOrder.
                mUserDialog.showBottomCommon("取消退款", "您确定要取消当前退款申请吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> HttpManager.getInstance(mContext).cancelRefundOrder(data.getId() + "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消退款成功" : bean.getMessage());
                        refreshLayout.autoRefresh();
                        mUserDialog.dismiss();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                        mUserDialog.dismiss();
                    }
                }));
                break;
            case R.id.btn_buy:
                // Passes the order id, the type string "9" and the paid amount to the payment
                // screen.
                VisaPayActivity.toActivity(mContext, data.getId() + "", "9", data.getPayAmount());
                break;
            case R.id.btn_apply_refund:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请退款", "您确定要提出退款申请吗？", "取消", "确定退款", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    // Copies the row's fields into a TranBean for the refund screen, with the
                    // count converted to a string.
                    TranBean tranBean = new TranBean();
                    tranBean.setId(data.getId());
                    tranBean.setCoverUrl(data.getCoverUrl());
                    tranBean.setOrderName(data.getCarName());
                    tranBean.setOrderNum(data.getNum() + "");
                    tranBean.setAmount(data.getPayAmount());
                    FaceRefundActivity.toActivity(mContext, tranBean, "17");
                    mUserDialog.dismiss();
                });
                break;
            case R.id.btn_comment:
                // Without an existing comment this opens the comment screen; otherwise the stored
                // comment is shown in a dialog.
                if (TextUtils.isEmpty(data.getComment())) {
                    AddCommentActivity.toActivity(mContext, data.getId() + "");
                } else {
                    mUserDialog = new UserDialog(mContext);
                    mUserDialog.showFaceComment(data.getBuyUserAvatar(), data.getBuyUserNickName(), data.getCommentTime(), data.getTags(), data.getComment());
                }
                break;
            case R.id.btn_message:
                // Opens a one-to-one chat with the row's user id.
                SessionHelper.startP2PSession(this, data.getUserId() + "");
                break;
        }
    }
}
