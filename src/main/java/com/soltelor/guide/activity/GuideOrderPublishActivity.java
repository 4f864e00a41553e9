/*
 * Shows a paged, pull-to-refresh list of the guide's published orders, filtered by a status tab
 * and optionally by a search keyword, and handles the action buttons on each row. Every load goes
 * through getData, which reads startIndex, pageSize, keywords and the status taken from the
 * selected tab, then hands the parsed page to setData, which either replaces or appends the
 * adapter's items. Refresh, tab selection, search input and list-changing EventBus events reload
 * from offset 0, while load-more advances the offset by one page. A request counter lets only the
 * newest request's callback touch the shared flags and the list.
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
import com.soltelor.face.activity.RefuseReasonActivity;
import com.soltelor.guide.adapter.OrderPublishAdapter;
import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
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
 * 导游发单列表
 */
public class GuideOrderPublishActivity extends BaseActivity implements OrderPublishAdapter.OnOperateClickListener {

    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    /**
     * Made visible only in search mode, where it replaces titleRl and tabLayout.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Tab labels in display order; the position of each label is what getOrderStatus turns into a
     * status code.
     */
    private List<String> titles;

    /**
     * Offset of the first row requested: advanced by pageSize on load-more and stepped back when
     * that load-more fails.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * True from onLoadMore until its response is handled; tells setData to append instead of
     * replace, and tells onReqFailed to undo the offset step.
     */
    private boolean isLoadMore;
    /**
     * Set when a request starts and cleared only by the callback of the newest request; the search
     * and clear actions start no refresh while it is set.
     */
    private boolean isLoading;
    private OrderPublishAdapter mAdapter;
    private List<GuideListBean.Data> mList;
    /**
     * Search text sent with every list request; null until the user searches, and set to an empty
     * string when the field is emptied.
     */
    private String keywords;
    private boolean isSearch;
    /**
     * Incremented for each request. Each callback compares its captured value with it, so
     * responses of superseded requests are dropped, e.g. switching tabs while request 1 is pending
     * starts request 2 and makes request 1's answer stale.
     */
    private int requestSeq;

    /**
     * Holds the most recently opened action dialog; the request callbacks dismiss through this
     * field, so they act on whichever dialog it refers to when they run.
     */
    UserDialog mUserDialog = null;

    /**
     * Order matters: the tabs must exist before any getOrderStatus call, and mAdapter must exist
     * before setListener attaches its item click listener; getData then issues the first page
     * load.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        // Registered here and unregistered in onDestroy, so Event receives list-changing tags only
        // while the activity exists.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            isSearch = getIntent().getBooleanExtra("isSearch", false);
        }

        // In search mode the tabs are hidden but still created below, so getOrderStatus still
        // reads the position of the hidden tab layout.
        if (isSearch) {
            titleRl.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
        }

        initTabView();

        // The adapter starts with an empty list and the loading placeholder from initEmptyView,
        // which stays until a response changes it.
        mAdapter = new OrderPublishAdapter();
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
        titles.add("未接单");
        titles.add("已接单");
        titles.add("已取消");
        titles.add("退款");

        // One inflated custom view per label; each tab is added before its custom view is set.
        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            ((TextView) view.findViewById(R.id.tab_text)).setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }

        // The selection listener is attached only after all tabs exist, so the first tab's
        // selected look is applied directly below rather than through onTabSelected.
        initListener();

        View customView = tabLayout.getTabAt(0).getCustomView();
        TextView tv = customView.findViewById(R.id.tab_text);
        ImageView iv = customView.findViewById(R.id.tab_iv);
        tv.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        iv.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Selecting a tab changes the status getOrderStatus returns, so the
                // pending-request check in refreshData lets this reload through.
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView tv = customView.findViewById(R.id.tab_text);
                ImageView iv = customView.findViewById(R.id.tab_iv);
                tv.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                iv.setVisibility(View.VISIBLE);
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Resets the tab to the plain 14sp style and hides its indicator image.
                LogUtil.i("======我未被选中====");
                View customView = tab.getCustomView();
                TextView tv = customView.findViewById(R.id.tab_text);
                ImageView iv = customView.findViewById(R.id.tab_iv);
                tv.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTypeface(Typeface.DEFAULT);
                iv.setVisibility(View.INVISIBLE);
            }

            // Reselecting the current tab does nothing, so tapping it again does not reload.
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Resets paging and the shown rows, then reloads page one for the current tab; called on tab
     * selection and from Event.
     */
    private void refreshData() {
        // This skips the reload while a request for the same status is pending, so an event that
        // arrives mid-load does not reload again. A tab switch reloads with the new status.
        int previousStatus = orderStatus;
        // orderStatus still holds the status from the last getOrderStatus call, and getOrderStatus
        // overwrites it with the current tab's value, so this compares the old and new status.
        if (isLoading && previousStatus == getOrderStatus()) {
            return;
        }
        // Ends a pending load-more so the next response is handled as a replacement rather than
        // appended.
        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
        // Clears the shown rows at once so the previous tab's items are not visible while the new
        // page loads.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();
        }
        startIndex = 0;
        getData();
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after the first page startIndex is 0, so load-more asks for rows from
                // 20; if that request fails, onReqFailed sets it back to 0.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh and every autoRefresh call land here and reload from offset 0
                // with the current tab and keywords.
                startIndex = 0;
                getData();
            }
        });

        backIv.setOnClickListener(v -> finish());
        ivBack.setOnClickListener(v -> finish());
        // Rows whose status is 1 open nothing; every other status opens the order state page for
        // that order's id.
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            GuideListBean.Data bean = (GuideListBean.Data) adapter1.getItem(position);
            switch (bean.getOrderStatus()) {
                case 1:
                    break;
                default:
                    GuidePublishOrderStateActivity.toActivity(mContext, "" + bean.getId());
                    break;
            }
        });
        // Opens another instance of this activity in search mode; the current one stays
        // underneath.
        ivSearch.setOnClickListener(v -> {
            toActivity(this, true);
        });

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                // An empty search term starts no load; emptying the field is handled by the text
                // watcher instead.
                if (!TextUtils.isEmpty(keywords)) {
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                }
                //隐藏键盘
                View view = getWindow().peekDecorView();
                // Hides the soft keyboard after the search action, whether or not a load was
                // started.
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default action handling
            // still runs.
            return false;
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field becomes blank, keywords is reset and the unfiltered list
                // reloaded; non-blank text only shows the clear icon and waits for the search
                // action.
                if ("".equals(s.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                    keywords = "";
                    if (!isLoading)
                        refreshLayout.autoRefresh();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivClear.setOnClickListener(v -> {
            // Setting the text to empty also runs onTextChanged above, which performs the same
            // reset.
            searchEt.setText("");
            keywords = "";
            if (!isLoading)
                refreshLayout.autoRefresh();
        });
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_order_publish;
    }

    /**
     * 获取导游列表
     */
    private void getData() {
        // isLoading is set before the call and cleared only by the callback whose seq still
        // matches.
        isLoading = true;
        final int seq = ++requestSeq;
        // Sends the offset, page size, keywords (which may be null or empty), a fixed "2" and the
        // current tab's status as a string; getOrderStatus also updates orderStatus here.
        HttpManager.getInstance(mContext).getTourGuideList(startIndex, pageSize, keywords, "2", "" + getOrderStatus(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A response to an older request is ignored entirely, including isLoading, which
                // now belongs to the newer request.
                if (seq != requestSeq) return;
                isLoading = false;
                if (result == null) return;
                GuideListBean bean = GsonUtils.fromJson(result, GuideListBean.class);
                // A missing or empty page switches the placeholder from loading to the empty
                // message before setData replaces or appends.
                if (!(bean.getData() != null  && bean.getData().size() > 0)) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (seq != requestSeq) return;
                isLoading = false;
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the step taken in onLoadMore so a retry asks for the same page, e.g.
                    // 40 goes back to 20.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                // errCode then picks the placeholder's image and text.
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Replaces the list on a refresh and appends on load-more, finishing the matching indicator in
     * each case.
     */
    private void setData(GuideListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging: with pageSize 20, a load-more that returns 13 items or
            // null data marks no more data, while exactly 20 leaves load-more enabled.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // setNewData receives the page as it came, including null when the response had no
            // data.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Status computed by the last getOrderStatus call; starts at 0 and is read by refreshData
     * before being recomputed.
     */
    private int orderStatus;

    /**
     * Maps the selected tab position to the status code sent with the request: 0 to 0, 1 to 1, 2
     * to 2, 3 to 3 and 4 to 5. Any other position, such as -1 with no tab selected, leaves
     * orderStatus unchanged and returns the previous value.
     */
    private int getOrderStatus() {
        int selectedPosition = tabLayout.getSelectedTabPosition();
        switch (selectedPosition) {
            case 0:
                //全部
                orderStatus = 0;
                break;
            case 1:
                //未接单
                orderStatus = 1;

                break;
            case 2:
                //已接单
                orderStatus = 2;

                break;
            case 3:
                //已取消
                orderStatus = 3;
                break;
            // The refund tab sends 5, not its position 4.
            case 4:
                //退款
                orderStatus = 5;
                break;

        }
        return orderStatus;
    }

    /**
     * Starts the list in normal mode, and only when ClickUtils.isFastClick returns true for this
     * call.
     */
    public static void toActivity(Context mContext) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, GuideOrderPublishActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as above, with the isSearch extra that initViewsAndEvents reads to switch to the search
     * layout.
     */
    public static void toActivity(Context mContext, boolean isSearch) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, GuideOrderPublishActivity.class);
            intent.putExtra("isSearch", isSearch);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only these five tags trigger a reload, and each goes through refreshData and its
        // pending-request check.
        if (data.getTag().equals("pay_success_project") || data.getTag().equals("guide_publish_apply_refund_success") || data.getTag().equals("guide_publish_order_status_change") || data.getTag().equals("tour_guide_publish_success")
                || data.getTag().equals("guide_order_confirm_service")) {
            refreshData();
        }
    }

    @Override
    public View initEmptyView() {
        // Stores the view, its image and its text in inherited fields so initEmptyText can change
        // them later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    /**
     * Called with 0 on an empty page and with the request's error code on failure.
     */
    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER gets the network message. Code 0 and all other codes show the same empty-list
        // message.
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

    /**
     * Handles the action buttons of a row; the branches act on bean's id, except the shop area,
     * which uses the row's userId, and the message button, which uses the buyer's id.
     */
    @Override
    public void onOperateClick(GuideListBean.Data bean, int position, View view) {
        switch (view.getId()) {
            // 验证核销码
            case R.id.btn_confirm:
                // The dialog asks for a redeem code; clickAble false means no code was entered,
                // and only a prompt is shown.
                mUserDialog = new UserDialog(this);
                mUserDialog.verifyCodeDialog(new UserDialog.OnDialogClickListener() {
                    @Override
                    public void verifyCodeListener(String code, boolean clickAble) {
                        if (clickAble) {
                            HttpManager.getInstance(mContext).abilityVerifyRedeemCode("" + bean.getId(), code, new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) return;
                                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Only code 0 counts as verified: the list reloads and the
                                    // dialog closes; otherwise the dialog stays open and shows the
                                    // server message or a default text.
                                    if (responseBean.getCode() == 0) {
                                        showMessage("验证成功");
                                        refreshLayout.autoRefresh();
                                        mUserDialog.dismiss();
                                    } else {
                                        showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "验证失败" : responseBean.getMessage());
                                    }

                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    showMessage("验证失败");
                                }
                            });
                        } else {
                            showMessage("请输入验证码");
                        }
                    }

                    @Override
                    public void singleTagListener(int position) {
                    }
                });
                break;
            // 处理退款
            case R.id.btn_deal_refund:
                mUserDialog = new UserDialog(mContext);
                // The disagree button opens the refusal reason screen with a tag that Event
                // reloads on; the agree button calls abilityDisposeRefund with true and an empty
                // reason.
                mUserDialog.showBottomCommon("处理退款", "是否同意用户向您提出的退款申请？", "不同意", "同意并退款", v -> {
                    RefuseReasonActivity.toActivity(mContext, "" + bean.getId(), "guide_publish_apply_refund_success");
                    mUserDialog.dismiss();
                }, v -> HttpManager.getInstance(mContext).abilityDisposeRefund("" + bean.getId(), true, "", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Any non-null response reloads the list and closes the dialog, whatever
                        // its code; only the message shown comes from the body.
                        if (result == null) return;
                        ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "操作成功" : responseBean.getMessage());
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
            // 联系买家
            case R.id.btn_message:
                SessionHelper.startP2PSession(this, bean.getBuyUserId() + "");
                break;
            // 申请取消
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                // Same confirm pattern: the first button only closes the dialog, the second sends
                // cancelOrder and reloads on a non-null response.
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> {
                    HttpManager.getInstance(mContext).cancelOrder("" + bean.getId(), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) return;
                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "取消成功" : responseBean.getMessage());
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
            // 删除
            case R.id.btn_order_delete:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("删除导游信息", "您确定要删除当前导游信息吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> {
                    HttpManager.getInstance(mContext).abilityDelete("" + bean.getId(), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) return;
                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "删除成功" : responseBean.getMessage());
                            // After a delete the list reloads through autoRefresh and the
                            // status-change tag is posted; this activity receives that tag too,
                            // and refreshData skips it if a request for the same status is still
                            // pending.
                            refreshLayout.autoRefresh();
                            EventBean bd = new EventBean();
                            bd.setTag("guide_publish_order_status_change");
                            EventBus.getDefault().post(bd);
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
            // 修改导游信息
            case R.id.btn_order_edit:
                mUserDialog = new UserDialog(mContext);
                // Confirming opens the publish screen with this order's id so its guide
                // information can be edited.
                mUserDialog.showBottomCommon("修改信息", "您确定要修改导游信息吗？", "取消", "确定", v -> mUserDialog.dismiss(), v -> {
                    PublishGuideActivity.toActivity(this, "" + bean.getId());
                    mUserDialog.dismiss();
                });
                break;
            case R.id.iv_bg:
                GuideDetailActivity.toActivity(mContext, "" + bean.getId());
                break;
            case R.id.rl_shop_info:
                // Uses the row's userId, not the order id.
                GuideUserCenterActivity.toActivity(mContext, "" + bean.getUserId());
                break;
            default:
        }
    }
}
