/*
 * Shows the user's joined guide orders as a paged pull-to-refresh list, filtered either by the
 * selected tab or by a typed search keyword. Tab changes, refresh gestures, search actions and bus
 * events all end in getData, which requests one page at startIndex and hands the parsed result to
 * setData to either replace or append the adapter's rows. The fields startIndex, isLoadMore,
 * isLoading and requestSeq are shared by these paths and decide whether a response replaces,
 * appends or is dropped. Button taps inside list rows come back through onOperateClick, which
 * opens payment, refund, chat, detail or comment screens, or confirms a cancel request and then
 * reloads.
 */
package com.soltelor.guide.activity;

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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.face.activity.AddCommentActivity;
import com.soltelor.face.activity.FaceRefundActivity;
import com.soltelor.guide.adapter.OrderJoinAdapter;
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
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on EventBus during initViewsAndEvents and unregisters in onDestroy, and acts as
 * the adapter's row-button listener.
 */
public class GuideOrderJoinActivity extends BaseActivity implements OrderJoinAdapter.OnOperateClickListener {


    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private OrderJoinAdapter mAdapter;
    /**
     * Offset of the next page to request: reset to 0 on refresh, advanced by pageSize on load more
     * and moved back on a failed load more, so after two successful load-mores it is 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * Each getData call increments this and its callbacks keep their own copy, so only the newest
     * request's callbacks may change state.
     */
    private int requestSeq;
    private boolean isLoading;
    /**
     * True only while a load-more request is pending; setData and onReqFailed read it to choose
     * between append and replace, and every path that reads it resets it.
     */
    private boolean isLoadMore;
    /**
     * Starts empty and is handed to the adapter once during setup.
     */
    private List<GuideListBean.Data> mList;
    private List<String> titles;

    /**
     * Holds the last value computed by getOrderStatus, so a tab position outside 0 to 2 reuses the
     * previous status.
     */
    private int orderStatus;//0全部 4购买成功 5退款

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Read from the "isSearch" intent extra; when true the title and tab bars are hidden and the
     * search bar is shown instead.
     */
    private boolean isSearch;
    /**
     * Null until the search box is used, then the trimmed search text or "", and passed unchanged
     * to every list request.
     */
    private String keywords;

    @BindView(R.id.back_iv)
    ImageView backIv;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_order_join;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Registered before the first load so status-change events are not missed while the screen
        // is open.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            isSearch = this.getIntent().getBooleanExtra("isSearch", false);
        }
        if (isSearch) {
            titleRl.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
        }
        // Tabs must exist before getData, because getOrderStatus reads the selected tab position
        // when building the request.
        initTabView();
        mAdapter = new OrderJoinAdapter();
        // The empty view starts with the loading image and text; initEmptyText later swaps them
        // for an empty or network-error message.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        setListener();
        // First load, from offset 0 with no keyword.
        getData();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("购买成功");
        titles.add("退款");
        // Each tab gets its own inflated view; the selection listener later finds tab_text and
        // tab_iv inside it by id to restyle it.
        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            TextView tabText = view.findViewById(R.id.tab_text);
            tabText.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }
        // The listener is attached only after all tabs are added, and the first tab is then given
        // the selected style by hand below.
        initListener();

        // Applies the same colour, 16sp bold text and visible indicator that onTabSelected uses,
        // so tab 0 looks selected from the start.
        View customView = tabLayout.getTabAt(0).getCustomView();
        TextView textView = customView.findViewById(R.id.tab_text);
        ImageView ivIcon = customView.findViewById(R.id.tab_iv);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        ivIcon.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tab_text);
                ImageView ivIcon = customView.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                ivIcon.setVisibility(View.VISIBLE);
                // Reloads from offset 0 so the list matches the status mapped from the newly
                // selected tab.
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                // Reverses the selected style: grey 14sp normal text and an invisible indicator
                // that keeps its space.
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tab_text);
                ImageView ivIcon = customView.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT);
                ivIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }


    /**
     * Supersedes any request in flight. It empties the shown list and reloads
     * from offset 0, calling getData directly rather than autoRefresh.
     */
    private void refreshData() {
        // Ends a pending load-more spinner and clears the flag, so the coming response replaces
        // the rows instead of appending to them.
        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
        // Clears rows only when some are on screen; setNewData(null) empties the adapter before
        // the reload fills it.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();   //先删除所有的控件
            mAdapter.setNewData(null);      //然后删除数组
            mAdapter.notifyDataSetChanged(); //最后刷新
        }
        startIndex = 0;
        getData();
        // The scroll is wrapped so that any exception it throws is printed and the reload already
        // started goes on.
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the following page: with pageSize 20, offset 0 becomes 20 and
                // the request covers items 20 to 39.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down or autoRefresh reload restarts at offset 0, and setData then
                // replaces the rows because isLoadMore is false.
                startIndex = 0;
                getData();
            }
        });
        backIv.setOnClickListener(v -> finish());
        ivBack.setOnClickListener(v -> finish());
        // Opens the order-state screen for the tapped row, with its id passed as a string.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final GuideListBean.Data item = (GuideListBean.Data) adapter.getItem(position);
            GuideJoinOrderStateActivity.toActivity(mContext, item.getId() + "");
        });
        // Starts another instance of this activity in search mode rather than switching this one.
        ivSearch.setOnClickListener(v -> toActivity(this, true));

        // Only the keyboard's search action is handled: blank text starts no reload, but the
        // keyboard is hidden either way, and returning false leaves the event to default handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    // Skipped while a request is pending, so pressing search during a load does
                    // not stack a second refresh.
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                }
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
                // When the text becomes blank, the keyword is reset to "" and the unfiltered list
                // is reloaded; typing "ab" and deleting both characters triggers one such reload.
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

        // Empties the box, which also fires onTextChanged with blank text, and resets the keyword
        // before asking for a refresh.
        ivClear.setOnClickListener(v -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }


    /**
     * Requests one page from startIndex with the current keywords and the status from
     * getOrderStatus; a parsed success goes to setData, and a failure undoes the load-more offset
     * and shows the error.
     */
    private void getData() {
        // Set before the request and cleared in both callbacks. While it is true, the search and
        // clear paths do not start another load. Responses to superseded requests are ignored.
        isLoading = true;
        final int seq = ++requestSeq;
        // The "3" argument is sent unchanged with every request, and the order status is sent as a
        // string.
        HttpManager.getInstance(mContext).getTourGuideList(startIndex, pageSize, keywords, "3", "" + getOrderStatus(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (seq != requestSeq) {
                    return;
                }
                // Only the newest request reaches this line, so isLoading stays true until the
                // latest reply arrives.
                isLoading = false;
                // A null body clears isLoading but returns before setData, so the rows are not
                // changed.
                if (result == null) {
                    return;
                }
                GuideListBean bean = GsonUtils.fromJson(result, GuideListBean.class);
                // A missing or empty data list switches the empty view to the empty message before
                // setData applies the result.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                // A failed load more moves the offset back one page so the next attempt asks for
                // the same rows, for example 40 back to 20.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);//失败
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The error code picks the empty-view message: the no-answer code shows the
                // network message, others the empty-list one.
                initEmptyText(errCode);
            }
        });
    }


    /**
     * Load more appends and ends the footer; a page shorter than pageSize, such as 12 rows of 20,
     * marks the list as having no more data. Otherwise the rows are replaced, with null when the
     * page is missing.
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
     * Maps tab position 0, 1 or 2 to status 0, 4 or 5, and caches the result in orderStatus.
     */
    private int getOrderStatus() {
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                orderStatus = 0;
                break;
            case 1:
                orderStatus = 4;
                break;
            case 2://退款
                orderStatus = 5;
                break;
        }
        return orderStatus;
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true, and passes no extras, so
     * isSearch is false.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, GuideOrderJoinActivity.class));
        }
    }

    /**
     * Same gate as the plain overload, but it puts the isSearch flag into the intent.
     */
    public static void toActivity(Context context, boolean isSearch) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GuideOrderJoinActivity.class);
            intent.putExtra("isSearch", isSearch);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("pay_success_project")
                || data.getTag().equals("face_join_apply_refund_success")
                || data.getTag().equals("guide_join_order_status_change")
                || data.getTag().equals("face_add_comment_success")
        ) {
            refreshData();
        }
    }

    @Override
    public View initEmptyView() {
        // Fills the emptyView, emptyIv and emptyTv fields that initEmptyText later changes, so
        // this must run before any load finishes.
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
        // NO_ANSWER gets the network message. 0 (an empty page) and every other code get the same
        // empty-list message.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n" +
                    "我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n" +
                    "我爱你，爱了整整一个曾经!");
        }
    }

    /**
     * One field reused by every dialog; each dialog's callbacks dismiss it through this field, so
     * they reach the most recently created dialog.
     */
    UserDialog mUserDialog = null;

    @Override
    public void onOperateClick(GuideListBean.Data item, int position, View view) {
        // Dispatches on the id of the tapped view inside the row; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.btn_buy:
                //项目支付
                VisaPayActivity.toActivity(mContext, item.getId() + "", "10", item.getPayAmount());
                break;
            case R.id.btn_cancel:
            case R.id.btn_order_cancel://取消支付与取消订单

                // Cancel payment and cancel order share one confirm dialog; confirming sends
                // cancelOrder for the item id, and the dialog is dismissed whether the call
                // succeeds or fails.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？",
                        "取消", "确定",
                        view1 -> {
                            mUserDialog.dismiss();
                        },
                        view12 -> {
                            HttpManager.getInstance(mContext).cancelOrder(item.getId() + "", new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Shows the server's message, or a default text when it is
                                    // empty, then reloads from offset 0 through onRefresh.
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                                    refreshLayout.autoRefresh();
                                    mUserDialog.dismiss();
                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    showMessage(errorMsg);
                                    mUserDialog.dismiss();
                                }
                            });
                        });
                break;
            case R.id.btn_refund_cancel:
                // Same confirm-then-call pattern as cancel, but it sends cancelRefundOrder and
                // shows its own default success text.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("取消退款", "您确定要取消当前退款申请吗？",
                        "取消", "确定",
                        view1 -> {
                            mUserDialog.dismiss();
                        },
                        view12 -> {
                            HttpManager.getInstance(mContext).cancelRefundOrder(item.getId() + "", new ReqCallBack<String>() {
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
                            });
                        });
                break;
            case R.id.btn_apply_refund:
                // Confirming sends no request here: it copies the item into a TranBean and opens
                // the refund screen, which handles the refund itself.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请退款", "您确定要提出退款申请吗？",
                        "取消", "确定退款",
                        view1 -> {
                            mUserDialog.dismiss();
                        },
                        view12 -> {
                            TranBean tranBean = new TranBean();
                            tranBean.setId(item.getId());
                            tranBean.setCoverUrl(item.getCoverUrl());
                            tranBean.setOrderName(item.getDescription());
                            // The count is turned into a string because TranBean keeps the order
                            // number as text.
                            tranBean.setOrderNum(item.getNum() + "");
                            tranBean.setAmount(item.getPayAmount());
                            FaceRefundActivity.toActivity(mContext, tranBean, "18");
                            mUserDialog.dismiss();
                        });
                break;
            case R.id.btn_message:
                // Opens a one-to-one chat with the user id taken from the item.
                SessionHelper.startP2PSession(this, item.getUserId() + "");
                break;
            case R.id.iv_bg:
                // Both the background image and the shop block open screens for the row, keyed by
                // the order id and the user id in turn.
                GuideDetailActivity.toActivity(mContext, item.getId() + "");
                break;
            case R.id.rl_shop_info:
                //我服务的导游
                GuideUserCenterActivity.toActivity(mContext, item.getUserId() + "");
                break;
            case R.id.btn_comment:
                // An empty comment opens the screen for writing one; otherwise the existing
                // comment is shown read-only in a dialog with the buyer's avatar, name, time and
                // tags.
                if (TextUtils.isEmpty(item.getComment())) {
                    AddCommentActivity.toActivity(mContext, item.getId() + "");
                } else {
                    mUserDialog = new UserDialog(mContext);
                    mUserDialog.showFaceComment(item.getBuyUserAvatar(),item.getBuyUserNickName(),item.getCommentTime(),item.getTags(),item.getComment());
                }
                break;
        }
    }
}
