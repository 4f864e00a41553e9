/*
 * Shows a paged list of face-to-face orders the user joined. The list is filtered by the selected
 * tab or, when the screen is opened with the "isSearch" extra, by a typed keyword.
 * initViewsAndEvents builds the tabs, adapter and listeners, then calls getData. Every reload path
 * (tab change, pull-to-refresh, search, EventBus events) ends in getData, which reads the shared
 * startIndex, keywords and getOrderStatus values. Each request is stamped with requestSeq so only
 * the newest response reaches setData, which appends a page or replaces the list depending on
 * isLoadMore.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.face.adapter.OrderJoinAdapter;
import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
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
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//面对面参与的订单列表
public class FaceOrderJoinActivity extends BaseActivity implements OrderJoinAdapter.OnOperateClickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    private OrderJoinAdapter mAdapter;
    private List<FaceListBean.Data> mList;
    private List<String> titles;
    /**
     * Row offset of the next request, not a page number: it goes 0, 20, 40 as pages load and
     * returns to 0 on any refresh.
     */
    private int startIndex = 0;
    /**
     * Rows asked for per request; a page that returns fewer rows than this marks the end of the
     * list.
     */
    private int pageSize = 20;
    /**
     * isLoading stays true from the start of getData until the newest request answers. isLoadMore
     * tells the callbacks to append rather than replace, and to roll startIndex back on failure.
     */
    private boolean isLoading, isLoadMore, isSearch;
    /**
     * Incremented by every getData call; a callback whose captured number differs from this one
     * has been superseded and does nothing.
     */
    private int requestSeq;
    /**
     * Starts null, so the first load passes null as the keyword; it is set to "" when the search
     * box is emptied.
     */
    private String keywords;//关键词
    /**
     * Holds the last mapped status so getOrderStatus can return it when no case matches.
     */
    private int orderStatus;
    /**
     * Replaced by each dialog opened in onOperateClick; the dialog callbacks read this field when
     * they run, not when they were created.
     */
    UserDialog mUserDialog = null;


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            isSearch = getIntent().getBooleanExtra("isSearch", false);
        }
        // In search mode the tab strip and normal title are hidden and the search bar is shown,
        // but the tabs are still built below, so getOrderStatus keeps reading the tab position.
        if (isSearch) {
            titleRl.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
        }
        initTabView();
        mAdapter = new OrderJoinAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        setListener();
        getData();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("购买成功");
        titles.add("退款");
        for (int i = 0; i < titles.size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tab_text);
            tv.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(inflate);
        }
        initListener();
        // The selection listener is attached only after the tabs exist. Tab 0 gets the same look
        // onTabSelected would give it, but without calling refreshData, because the first load
        // comes from getData in initViewsAndEvents.
        View view = tabLayout.getTabAt(0).getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        ImageView ivPoint = (ImageView) view.findViewById(R.id.tab_iv);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        ivPoint.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                ImageView ivPoint = (ImageView) view.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                ivPoint.setVisibility(View.VISIBLE);
                // A new tab changes what getOrderStatus returns, so the list is reloaded from
                // offset 0 for that status.
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View view = tab.getCustomView();
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                ImageView ivPoint = (ImageView) view.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT);
                ivPoint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reloads the first page for the current tab and keyword and discards the rows on screen; tab
     * changes and the EventBus events use it.
     */
    private void refreshData() {
        // A request still in flight is superseded by the reload below. Its response is ignored,
        // so two responses cannot race to fill the list.
        if (isLoading) {
            // Clearing isLoadMore makes the new response replace the list instead of appending to
            // it, and finishLoadMore stops the footer animation of the dropped request.
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();
        }
        // Also undoes any offset left by a dropped load-more request, for example 40 back to 0.
        startIndex = 0;
        getData();
        try {
            // The scroll is wrapped so that an exception here cannot escape after the reload has
            // already started.
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the offset by one page, for example 20 to 40; onReqFailed subtracts it
                // again if the request fails.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh and every autoRefresh call land here and restart from the first
                // row.
                startIndex = 0;
                getData();
            }
        });
        backIv.setOnClickListener(v -> finish());
        ivBack.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FaceListBean.Data item = (FaceListBean.Data) adapter.getItem(position);
            // Opens the order-state screen for the tapped row, passing its id as a string.
            FaceJoinOrderStateActivity.toActivity(mContext, item.getId() + "");
        });
        ivSearch.setOnClickListener(v -> {//搜索跳转
            // Opens a second instance of this screen in search mode rather than searching in
            // place.
            toActivity(this, true);
        });
        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = searchEt.getText().toString().trim();
                keywords = str;
                // keywords is stored even when empty, but only a non-empty keyword starts a
                // reload, and only while no request is pending. An emptied box is handled by
                // onTextChanged instead.
                if (!TextUtils.isEmpty(str)) {
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                }
                View peekDecorView = getWindow().peekDecorView();
                if (null != peekDecorView) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box, by typing or by setText(""), drops the keyword and reloads the
                // unfiltered list unless a request is pending.
                if ("".equals(charSequence.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivClear.setOnClickListener(v -> {
            // setText("") also fires onTextChanged above, which clears keywords and may start a
            // refresh before the lines below run.
            searchEt.setText("");
            keywords = "";
            if (!isLoading)
                refreshLayout.autoRefresh();
        });
    }

    private void getData() {
        isLoading = true;
        // Capturing seq lets both callbacks ignore the answer of any request that a later getData
        // call replaced.
        final int seq = ++requestSeq;
        // Sends the offset, page size, keyword, the fixed "3" and the current tab's status as a
        // string.
        HttpManager.getInstance(mContext).getFaceToFaceList(startIndex, pageSize, keywords, "3", getOrderStatus() + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (seq != requestSeq) return;
                isLoading = false;
                if (result == null) return;
                FaceListBean bean = GsonUtils.fromJson(result, FaceListBean.class);
                // A null or empty page switches the placeholder from the loading text to the
                // empty-list text before setData runs.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (seq != requestSeq) return;
                isLoading = false;
                // A failed load-more undoes its offset step, for example 40 back to 20, so the
                // next scroll retries the same page.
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

    private void setData(FaceListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // Fewer rows than pageSize, for example 12 of 20, means the last page was reached, and
            // the footer stops offering more.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // Any response that is not a load-more replaces the whole list and ends the
            // pull-to-refresh animation.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 获取订单状态
     */
    private int getOrderStatus() {
        // Maps the tab position to the status sent to the server: 全部 to 0, 购买成功 to 4 and 退款 to 5.
        // Any other position, such as when no tab is selected, reuses the last value, which starts
        // at 0.
        switch (tabLayout.getSelectedTabPosition()) {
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

    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_order_join;
    }

    public static void toActivity(Context context) {
        // The screen is started only when ClickUtils.isFastClick() returns true; both overloads
        // share this gate.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, FaceOrderJoinActivity.class));
        }
    }

    public static void toActivity(Context context, boolean isSearch) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaceOrderJoinActivity.class);
            intent.putExtra("isSearch", isSearch);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Any of these four tags reloads the first page so the list shows the changed order state.
        if (data.getTag().equals("pay_success_project") || data.getTag().equals("face_join_apply_refund_success") || data.getTag().equals("face_join_visa_order_status_change") || data.getTag().equals("face_add_comment_success")) {
            refreshData();
        }
    }

    @Override
    public View initEmptyView() {
        // Shows a loading image and text until a response calls initEmptyText.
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
        // NO_ANSWER is the only code given the network message. Every other code, including 0, shows
        // the same empty-list text.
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
    public void onOperateClick(FaceListBean.Data item, int position, View view) {
        // Dispatches on the id of the tapped child view of the row; ids not listed here do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_buy://购买
                // Opens payment with the order id, the fixed "11" and the row's pay amount.
                VisaPayActivity.toActivity(mContext, item.getId() + "", "11", item.getPayAmount());
                break;
            case R.id.btn_apply_refund://申请退款
                // Asks for confirmation first. Confirming builds a TranBean from the row, with
                // order count "1" and its pay amount, and opens the refund screen with the fixed
                // "19"; cancelling only closes the dialog.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请退款", "您确定要提出退款申请吗？", "取消", "确定退款", view1 -> mUserDialog.dismiss(), view12 -> {
                    TranBean tranBean = new TranBean();
                    tranBean.setId(item.getId());
                    tranBean.setCoverUrl(item.getCoverUrl());
                    tranBean.setOrderName(item.getDescription());
                    tranBean.setOrderNum("1");
                    tranBean.setAmount(item.getPayAmount());
                    FaceRefundActivity.toActivity(mContext, tranBean, "19");
                    mUserDialog.dismiss();
                });
                break;
            case R.id.btn_refund_cancel://取消退款
                mUserDialog = new UserDialog(mContext);
                // On confirm, asks the server to cancel the refund. Success shows the server
                // message or a default text and reloads through autoRefresh; failure shows the
                // error. Both paths close the dialog.
                mUserDialog.showBottomCommon("取消退款", "您确定要取消当前退款申请吗？", "取消", "确定", view1 -> mUserDialog.dismiss(), view12 -> HttpManager.getInstance(mContext).cancelRefundOrder(item.getId() + "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (result == null) return;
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
            case R.id.btn_order_cancel://订单取消
            // Both cancel buttons share one confirm-then-cancelOrder flow, which handles its
            // results the same way as the refund cancel above.
            case R.id.btn_cancel://订单取消
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定", view1 -> mUserDialog.dismiss(), view12 -> HttpManager.getInstance(mContext).cancelOrder(item.getId() + "",
                        new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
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
            case R.id.btn_comment://评价
                // With no comment yet, the row opens the comment editor; with one, a dialog shows
                // the buyer's avatar, nickname, comment time, tags and text instead.
                if (TextUtils.isEmpty(item.getComment())) {
                    AddCommentActivity.toActivity(mContext, item.getId() + "");
                } else {
                    mUserDialog = new UserDialog(mContext);
                    mUserDialog.showFaceComment(item.getBuyUserAvatar(), item.getBuyUserNickName(), item.getCommentTime(), item.getTags(), item.getComment());
                }
                break;
            case R.id.iv_bg://活动详情
                FaceDetailActivity.toActivity(mContext, item.getId() + "");
                break;
            case R.id.btn_message://发信息
                // The chat and shop-page actions use the row's userId, not its order id.
                SessionHelper.startP2PSession(this, item.getUserId() + "");
                break;
            case R.id.rl_shop_info://商家主页
                UserDetailsActivity.toActivity(mContext, item.getUserId() + "");
                break;
        }
    }
}
