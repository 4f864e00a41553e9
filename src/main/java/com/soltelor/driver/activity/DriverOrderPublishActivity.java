/*
 * Shows the orders a driver has published as a paged list, filtered by a status tab or by a search
 * keyword, and handles the actions on each order row: refunds, redeem-code checks, chat, cancel,
 * delete and edit. Setup builds the tabs, the adapter and the listeners, then loads the first
 * page. Every load goes through getData, which reads the selected tab's status code and calls
 * HttpManager.getBusList. Its callbacks either restart the load for a newly selected tab or pass
 * the page to setData, which appends or replaces rows. startIndex, isLoadMore, isLoading and
 * keywords are shared by the refresh, load-more, search, tab and EventBus paths.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.androidkun.xtablayout.XTabLayout.Tab;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.driver.adapter.DriverOrderPublishAdapter;
import com.soltelor.face.activity.RefuseReasonActivity;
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
 * Receives the adapter's per-row button clicks through onOperateClick, and EventBus events through
 * Event while it is registered between initViewsAndEvents and onDestroy.
 */
public class DriverOrderPublishActivity extends BaseActivity implements DriverOrderPublishAdapter.OnOperateClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tab_layout)
    XTabLayout   tabLayout;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Offset of the first record to request. Load-more raises it by pageSize (0, 20, 40, ...),
     * refresh and tab changes reset it to 0, and a failed load-more lowers it again.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private List<String>    titles;
    private List<GuideListBean.Data> mList;
    /**
     * True from the start of getData until either callback runs. Tab changes, search and clear
     * check it so they don't start a second request.
     */
    private boolean isLoading;
    /**
     * Set only by onLoadMore. It tells setData to append rather than replace, and tells
     * onReqFailed to roll startIndex back; both clear it.
     */
    private boolean isLoadMore;
    private DriverOrderPublishAdapter mAdapter;
    /**
     * Holds the last status code getOrderStatus mapped, so a tab position outside 0-4 returns the
     * previous code, starting from 0.
     */
    private int orderStatus;
    private boolean isSearch;
    /**
     * Stays null until the search box is used, and is passed unchanged to getBusList; an empty
     * search box sets it to "".
     */
    private String  keywords;
    /**
     * Each row action creates a new dialog in this field before showing it, and the dialog's
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    UserDialog mUserDialog= null;
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        EventBus.getDefault().register(this);

        // A missing extra means the normal tabbed list; search mode is opened only through
        // toActivity(context, true).
        if (getIntent() != null) {
            isSearch = getIntent().getBooleanExtra("isSearch", false);
        }
        // Search mode swaps the title bar and tabs for the search bar. The tabs are still built
        // below, so getOrderStatus keeps reading their selected position.
        if (isSearch) {
            titleRl.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
        }

        // 初始化自定义tab
        initTabView();
        // 初始化adapter
        mAdapter = new DriverOrderPublishAdapter();
        // The empty view starts as a loading placeholder until initEmptyText replaces its image
        // and text after a response.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        // 事件监听
        setListener();

        // 获取数据
        getData();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未接单");
        titles.add("已接单");
        titles.add("已取消");
        titles.add("退款");
        for (int i = 0; i < titles.size(); i++) {
            // Each tab gets a custom view whose tab_text shows the label and whose tab_iv serves
            // as the selection marker toggled by the listener.
            View  inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            TextView tvText = inflate.findViewById(R.id.tab_text);
            tvText.setText(titles.get(i));
            Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(inflate);
        }
        // The listener is attached only after every tab exists, so the first tab's highlighted
        // look is set by hand below rather than through onTabSelected. The first load comes from
        // getData in initViewsAndEvents, not from a tab event.
        initListener();
        View  customView = tabLayout.getTabAt(0).getCustomView();
        TextView tvText = customView.findViewById(R.id.tab_text);
        ImageView tvIv = customView.findViewById(R.id.tab_iv);
        tvText.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvText.setTypeface(Typeface.DEFAULT_BOLD);
        tvIv.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            // Restyles the chosen tab as active (16sp, bold, marker shown) and reloads the list
            // from offset 0 for its status.
            @Override
            public void onTabSelected(Tab tab) {
                LogUtil.i("======我选中了====");
                View  customView = tab.getCustomView();
                TextView tvText = customView.findViewById(R.id.tab_text);
                ImageView tvIv = customView.findViewById(R.id.tab_iv);
                tvText.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvText.setTypeface(Typeface.DEFAULT_BOLD);
                tvIv.setVisibility(View.VISIBLE);
                refreshData();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                LogUtil.i("======我未被选中====");
                View  customView = tab.getCustomView();
                TextView tvText = customView.findViewById(R.id.tab_text);
                ImageView tvIv = customView.findViewById(R.id.tab_iv);
                tvText.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvText.setTypeface(Typeface.DEFAULT);
                // INVISIBLE rather than GONE keeps the marker's space, so a tab's layout doesn't
                // shift when selection moves.
                tvIv.setVisibility(View.INVISIBLE);
            }

            // Reselecting the current tab does nothing, so tapping it again does not reload.
            @Override
            public void onTabReselected(Tab tab) {
            }
        });

    }

    /**
     * Starts a fresh first-page load for the current tab and keyword; called from tab selection,
     * EventBus events and the stale-response check in getData.
     */
    private void refreshData() {
        // While a request is in flight, events are dropped rather than queued; a tab switched to
        // meanwhile is loaded when that request answers.
        if (isLoading) {
            return;
        }
        // Clearing the old rows first keeps the previous tab's orders from showing while the new
        // page loads.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();
        }
        startIndex = 0;
        getData();
        // The scroll call is wrapped so an exception thrown from it is only printed and does not
        // stop the reload already started above.
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        // 下拉刷新、加载更多监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances one page, e.g. from 20 to 40, so the next request asks for records
                // 40-59.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            // A pull-to-refresh leaves isLoadMore as it is and restarts at offset 0, so setData
            // replaces the whole list.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                getData();
            }
        });
        // 返回
        backIv.setOnClickListener(view -> {
            finish();
        });
        ivBack.setOnClickListener(view -> {
            finish();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideListBean.Data item = (GuideListBean.Data)adapter.getItem(position);
            // Rows whose status is 1, the code the second tab filters by, don't open the status
            // screen on tap.
            if(item.getOrderStatus()!=1){
                DriverOrderPublishStateActivity.toActivity(mContext,item.getId()+"");
            }
        });
        // Opens a second instance of this activity in search mode instead of switching this one.
        ivSearch.setOnClickListener(v -> {
            toActivity(DriverOrderPublishActivity.this, true);
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                // A blank keyword or a pending request is ignored. Otherwise autoRefresh drives
                // onRefresh, which loads page 0 filtered by the new keyword.
                if (!TextUtils.isEmpty(keywords) && !isLoading) {
                    refreshLayout.autoRefresh();
                }
                // The keyboard is hidden through the decor view's window token, and only if the
                // decor view already exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // Returning false lets the editor's default handling of the action continue.
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box, or leaving only spaces, drops the keyword and reloads the
                // unfiltered list. Typing other text only shows the clear icon; a search runs only
                // on the keyboard's search action.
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
        // Setting the text to "" also triggers onTextChanged above, which clears the keyword and
        // may start a refresh on its own.
        ivClear.setOnClickListener(view -> {
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Sends one page request with the current startIndex, pageSize, keywords, the fixed "2"
     * argument and the selected tab's status code.
     */
    private void getData() {
        isLoading = true;
        // The status is captured at send time so the callbacks can tell if the user changed tabs
        // while the request was in flight.
        final int requestStatus = getOrderStatus();
        HttpManager.getInstance(mContext).getBusList(startIndex,pageSize,keywords ,"2",requestStatus+"",new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // Example: a request for tab 1 (status 1) is pending and the user selects tab 4
                // (status 5). The answer arrives, 1 != 5, so the rows are discarded and
                // refreshData loads status 5 instead.
                if (requestStatus != getOrderStatus()) {
                    refreshData();
                    return;
                }
                if (result == null) {
                    return;
                }
                GuideListBean bean = GsonUtils.fromJson(result, GuideListBean.class);
                // An empty or missing page switches the empty view to its no-data message. setData
                // still runs so the refresh or load-more state is finished.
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
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the advance made in onLoadMore, e.g. 40 back to 20, so the next
                    // load-more asks for the same page again.
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);

                // Chooses the network-error or the empty-list message from the failure code.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Applies a successful page. Load-more appends rows and checks for the last page; a refresh
     * replaces the list and ends the pull-to-refresh.
     */
    private void setData(GuideListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page marks the end. With pageSize 20, a page of 13 rows stops further
            // load-more, while exactly 20 rows allows one more request that may come back empty.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }

        } else {
            // A null page passes straight to the adapter, the same value refreshData uses to clear
            // the rows.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 0-全部、1-未接单、2-已接单、3-已取消、5退款、
     */
    private int getOrderStatus() {
        // Maps the selected tab position to the server's status code; positions 0-3 map to the
        // same numbers.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                orderStatus = 0;
                break;
            case 1:
                orderStatus = 1;
                break;
            case 2:
                orderStatus = 2;
                break;
            case 3:
                orderStatus = 3;
                break;
            // The fifth tab sends 5, not 4, so positions and status codes differ from here on.
            case 4:
                orderStatus = 5;
                break;

        }
        // An unmatched position, such as -1 when no tab is selected, falls through and returns the
        // code stored by an earlier call.
        return orderStatus;
    }


    /**
     * Starts the activity in normal tabbed mode, only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, DriverOrderPublishActivity.class));
        }
    }

    /**
     * Same gate as above; the boolean becomes the isSearch extra read in initViewsAndEvents.
     */
    public static void toActivity(Context context, boolean isSearch) {
        if (ClickUtils.isFastClick()) {
            Intent intent =new Intent(context, DriverOrderPublishActivity.class);
            intent.putExtra("isSearch", isSearch);
            context.startActivity(intent);
        }
    }
    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_order_publish;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any of these tags reloads the list from page 0, and refreshData drops the reload if a
     * request is pending. The delete action below posts one of these tags itself, and the
     * refund-refusal screen is given another of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("pay_success_project")
                ||data.getTag().equals("driver_publish_apply_refund_success")
                ||data.getTag().equals("driver_publish_order_status_change")
                ||data.getTag().equals("driver_publish_success")
                ||data.getTag().equals("driver_order_confirm_service")
            ) {
            refreshData();
        }
    }

    /**
     * Builds the empty view in the inherited emptyView, emptyIv and emptyTv fields, which
     * initEmptyText later updates in place.
     */
    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;

    }

    /**
     * Makes the empty view visible and sets its message. NO_ANSWER shows the network-problem text;
     * any other code, including 0 for an empty page, shows the empty-list image and text.
     */
    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER 网络异常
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

    /**
     * Dispatches a row button by the clicked view's id; each case acts on the row's order id or
     * user ids.
     */
    @Override
    public void onOperateClick(GuideListBean.Data item, int position, View v) {
        switch (v.getId()){
            case R.id.iv_bg:
                DriverDetailActivity.toActivity(mContext, item.getId()+"");
                break;
            case R.id.btn_deal_refund:
                // The left "disagree" button opens the refusal-reason screen with this order's id
                // and an event tag. The right "agree and refund" button calls abilityDisposeRefund
                // with true and an empty string.
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("处理退款", "是否同意用户向您提出的退款申请？", "不同意", "同意并退款",
                        v1 -> {
                            RefuseReasonActivity.toActivity(mContext, item.getId() + "", "driver_publish_apply_refund_success");
                            mUserDialog.dismiss();
                        },
                        v1 -> {

                            HttpManager.getInstance(mContext).abilityDisposeRefund(item.getId() + "", true, "",new ReqCallBack<String>(){
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // A blank server message falls back to a generic success text,
                                    // then the list reloads and the dialog closes.
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "操作成功" : bean.getMessage());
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
            case R.id.btn_confirm:
                // The verification dialog reports the entered code and whether it may be
                // submitted; an empty-entry case only shows a prompt.
                mUserDialog = new UserDialog(this);
                mUserDialog.verifyCodeDialog(new UserDialog.OnDialogClickListener() {
                    @Override
                    public void verifyCodeListener(String verifyCode, boolean canCommit) {
                        if (canCommit) {
                            HttpManager.getInstance(mContext).abilityVerifyRedeemCode(item.getId() + "", verifyCode,new ReqCallBack<String>(){
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Only code 0 counts as verified and closes the dialog. Any
                                    // other code, or a failed request, leaves the dialog open so
                                    // the user can retry.
                                    if (bean.getCode() == 0) {
                                        showMessage("验证成功");
                                        refreshLayout.autoRefresh();
                                        mUserDialog.dismiss();
                                    }else {
                                        showMessage(TextUtils.isEmpty(bean.getMessage())?"验证失败":bean.getMessage());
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
                    public void singleTagListener(int tagId) {

                    }
                });
                break;
            case R.id.btn_message:
                // Opens a one-to-one chat with the buyer of this order.
                SessionHelper.startP2PSession(DriverOrderPublishActivity.this, item.getBuyUserId()+"");
                break;

            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定",
                        v1 -> {
                            mUserDialog.dismiss();
                        },
                        v1 -> {
                            // The request is sent only after the user confirms with the dialog's
                            // right button; the left button just closes it.
                            HttpManager.getInstance(mContext).cancelOrder(item.getId() + "",new ReqCallBack<String>(){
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
                            });
                        });

                break;

            case R.id.btn_order_delete:


                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("删除导游信息", "您确定要删除当前导游信息吗？", "取消", "确定",
                        v1 -> {
                            mUserDialog.dismiss();
                        },
                        v1 -> {
                            HttpManager.getInstance(mContext).abilityDelete(item.getId() + "",new ReqCallBack<String>(){
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    showMessage(TextUtils.isEmpty(bean.getMessage()) ? "删除成功" : bean.getMessage());
                                    refreshLayout.autoRefresh();
                                    // Besides refreshing this list, broadcasts a status-change tag
                                    // that other subscribers, and this activity's own Event
                                    // handler, receive.
                                    EventBean bean1 = new EventBean();
                                    bean1.setTag("driver_publish_order_status_change");
                                    EventBus.getDefault().post(bean1);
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
            case R.id.btn_order_edit:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("修改信息", "您确定要修改导游信息吗？", "取消", "确定",
                        v1 -> {
                            mUserDialog.dismiss();
                        },
                        v1 -> {
                            DriverPublishActivity2.toActivity(DriverOrderPublishActivity.this,item.getId() + "");
                            mUserDialog.dismiss();
                            // The slide-in animation is applied after the edit screen has been
                            // started, since overridePendingTransition affects the transition that
                            // was just requested.
                            overridePendingTransition(R.anim.activity_in_anim_from_bottom_f    , R.anim.activity_out_anim_to_bottom);
                        });
                break;

            case R.id.rl_shop_info:
                // Opens the publisher's user center using the row's userId, not the buyer id used
                // for chat.
                DriverUserCenterActivity.toActivity(mContext, item.getUserId() + "");
                break;
        }
    }
}
