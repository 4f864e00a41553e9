/*
 * Shows a paged, pull-to-refresh list of face-to-face orders, filtered by the selected status tab
 * or, in search mode, by typed keywords. Every load goes through getData, which requests a page at
 * startIndex and hands the parsed reply to setData; setData replaces the adapter's rows on refresh
 * or appends them on load-more. startIndex, isLoadMore, isLoading and requestGeneration are shared
 * by the refresh listeners, the tab listener, the search box and the EventBus subscriber.
 * refreshData advances the generation so that replies to older requests are dropped. Row buttons
 * reach onOperateClick, which opens a UserDialog; most of its actions send a request whose reply
 * shows a message, refreshes the list and closes the dialog.
 */
package com.soltelor.face.activity;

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
import com.soltelor.face.adapter.OrderPublishAdapter;
import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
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
 * Implements OrderPublishAdapter.OnOperateClickListener so that the adapter routes each row button
 * to onOperateClick below.
 */
public class FaceOrderPublishActivity extends BaseActivity implements OrderPublishAdapter.OnOperateClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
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
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    /**
     * Offset of the first row in the next request. It is 0 on refresh, grows by pageSize on each
     * load-more, and drops back by pageSize when a load-more fails. After pages at 0 and 20, a
     * failed third page moves it from 40 back to 20.
     */
    private int startIndex = 0;
    /**
     * Rows per request. It is also the threshold in setData: a load-more page shorter than this,
     * such as 7 of 20, ends paging.
     */
    private int pageSize = 20;
    /**
     * Last value computed by getOrderStatus. It is kept between calls, so a tab position outside 0
     * to 4 reuses the previous status, which starts at 0.
     */
    private int orderStatus;
    /**
     * Search text sent with every request. It stays null until the search key is pressed or the
     * box becomes empty, and it is trimmed when set.
     */
    private String keywords;
    /**
     * 是否加载中
     */
    private boolean isLoading;
    /**
     * True only from onLoadMore until its reply is handled or refreshData drops it. It decides
     * whether setData appends or replaces, and which refresh-layout finish call runs.
     */
    private boolean isLoadMore;
    /**
     * Read from the launching intent. When true, the title bar and tabs are hidden and the search
     * bar is shown instead.
     */
    private boolean isSearch;
    /**
     * Advanced by refreshData. A response from an older generation is ignored.
     */
    private int requestGeneration;


    private OrderPublishAdapter mAdapter;
    /**
     * Used only to start the adapter with no rows; later pages reach the adapter through
     * setNewData and addData.
     */
    private List<FaceListBean.Data> mList;
    /**
     * Holds the dialog most recently opened in onOperateClick. It is package-private because the
     * callback classes dismiss whatever dialog this field holds when their reply arrives.
     */
    UserDialog mUserDialog = null;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_order_publish;
    }

    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Paired with the unregister in onDestroy. The subscriber below reloads the list when
        // certain event tags arrive.
        EventBus.getDefault().register(this);
        if (getIntent() != null){
            isSearch = getIntent().getBooleanExtra("isSearch", false);
        }
        if (isSearch){
            // The tab layout is hidden but still built, so getOrderStatus still reads its selected
            // position in search mode.
            titleRl.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
        }



        initTabView();
        mAdapter = new OrderPublishAdapter();
        // The empty view starts with loading text, and initEmptyText replaces it once a reply or
        // an error arrives.
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);


        setListener();
        // Loads the first page with startIndex at 0 and keywords still null.
        getData();

    }

    /**
     * Tab titles in position order. getOrderStatus maps these same positions to request status
     * codes.
     */
    private List<String> titles;

    /**
     * Builds one custom tab view per title, then attaches the listener only after all tabs exist,
     * so adding tabs never runs refreshData. For the same reason, tab 0's selected look is applied
     * by hand below.
     */
    private void initTabView(){
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未接单");
        titles.add("已接单");
        titles.add("已取消");
        titles.add("退款");

        for (int i = 0; i < titles.size(); i++) {
            View customeView = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            TextView tab_text = (TextView) customeView.findViewById(R.id.tab_text);
            tab_text.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(customeView);
        }

        this.initListener();
        // Applies the same styling as onTabSelected: highlight colour, 16sp bold text and a
        // visible indicator image.
        View customView = tabLayout.getTabAt(0).getCustomView();
        TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
        ImageView imageView = (ImageView) customView.findViewById(R.id.tab_iv);
        tabText.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tabText.setTypeface(Typeface.DEFAULT_BOLD);
        imageView.setVisibility(View.VISIBLE);


    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
                ImageView imageView = (ImageView) customView.findViewById(R.id.tab_iv);
                tabText.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
                imageView.setVisibility(View.VISIBLE);

                // Each selection reloads from offset 0 with the newly selected tab's status, since
                // getOrderStatus reads that tab during getData.
                refreshData();
            }

            // Reverts the tab to the plain look: regular 14sp text in the default colour and a
            // hidden indicator image.
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View customView = tab.getCustomView();
                TextView tabText1 = (TextView) customView.findViewById(R.id.tab_text);
                ImageView imageView = (ImageView) customView.findViewById(R.id.tab_iv);
                tabText1.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                tabText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tabText1.setTypeface(Typeface.DEFAULT);
                imageView.setVisibility(View.INVISIBLE);
            }

            // Tapping the tab that is already selected does nothing, so the list is not reloaded.
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * A request still in flight is superseded, so its response cannot replace the list.
     */
    private void refreshData(){
        // The reply to the in-flight request will be dropped by the generation check, so it would
        // never clear isLoadMore or stop the load-more footer. Both are done here instead.
        if (isLoading) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
        // Must be advanced before getData captures it. Example: a request sent at generation 3
        // finds 4 after a tab switch and returns without touching the list.
        requestGeneration++;
        // Rows are cleared at once so that the old status's orders are not shown while the new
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset moves forward before the request, so 0 becomes 20 and rows 20 to 39
                // are asked for. onReqFailed subtracts it back if the page fails.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Runs on pull-down and on autoRefresh. Unlike refreshData, it does not advance
                // requestGeneration, so a reply from an older request still in flight is still
                // accepted.
                startIndex = 0;
                getData();
            }
        });


        backIv.setOnClickListener(view -> {
            finish();
        });

        ivBack.setOnClickListener(view -> {
            finish();
        });

        // Rows whose order status is 1 ignore the tap; every other row opens the order-state
        // screen by its id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FaceListBean.Data data = (FaceListBean.Data) adapter.getItem(position);
            if (data.getOrderStatus() != 1) {
                FacePublishOrderStateActivity.toActivity(mContext, "" + data.getId());
            }
        });

        // Opens a second instance of this screen in search mode rather than searching here.
        ivSearch.setOnClickListener(v -> {
            FaceOrderPublishActivity.toActivity(this, true);
        });

        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is handled. The keyboard is hidden even for an empty query,
            // which does not reload. Returning false leaves the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keywords = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    // While a request is loading, no refresh starts here; the new keywords are
                    // then sent only with the next request.
                    if (!isLoading) {
                        refreshLayout.autoRefresh();
                    }
                }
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
                // Text that is empty after trimming, such as only spaces, resets keywords and
                // reloads the unfiltered list. Other edits only show the clear button and wait for
                // the search key.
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

        ivClear.setOnClickListener(view -> {
            // setText here already runs onTextChanged above, which clears keywords and may start
            // the refresh before the lines below repeat it.
            searchEt.setText("");
            keywords = "";
            if (!isLoading) {
                refreshLayout.autoRefresh();
            }
        });

    }

    /**
     * Captures the current generation so that both callbacks can tell whether refreshData has
     * superseded this request since it was sent. The status goes out as a decimal string; the
     * refund tab, for example, sends "5".
     */
    private void getData() {
        isLoading = true;
        final int generation = requestGeneration;
        HttpManager.getInstance(mContext).getFaceToFaceList(startIndex, pageSize, keywords, "2", "" + getOrderStatus(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The stale check comes before isLoading is cleared, so a dropped reply cannot
                // mark the newer request as finished.
                if (generation != requestGeneration) {
                    return;
                }
                isLoading = false;
                if (result == null) {
                    return;
                }
                FaceListBean listBean = GsonUtils.fromJson(result, FaceListBean.class);
                // An empty or missing page switches the empty view to its no-data text. setData
                // still runs afterwards to finish the refresh or load-more.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errorCode, String errorString) {
                if (generation != requestGeneration) {
                    return;
                }
                isLoading = false;
                // A failed load-more undoes its offset step, so the next pull asks for the same
                // page again. A failed refresh keeps the rows already shown.
                if (isLoadMore) {
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                    isLoadMore = false;
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorString);
                initEmptyText(errorCode);
            }

        });
    }

    private void setData(FaceListBean listBean) {
        // On load-more, a null page or one shorter than pageSize marks the end: 7 rows of 20 call
        // finishLoadMoreWithNoMoreData, while 20 of 20 leave paging open. The rows are appended.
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
            // A refresh replaces every row with the new page, which may be null.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    private int getOrderStatus(){
        // Positions 0 to 3 map to the same number, while the refund tab at position 4 maps to 5,
        // so status 4 is never requested. The switch has no default, so any other position returns
        // the stored orderStatus unchanged.
        switch (tabLayout.getSelectedTabPosition()){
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
            case 4:
                orderStatus = 5;
                break;
        }

        return orderStatus;
    }

    public static void toActivity(Context context) {
        // Starts the screen only when ClickUtils.isFastClick returns true; otherwise the call does
        // nothing.
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, FaceOrderPublishActivity.class));
        }
    }

    public static void toActivity(Context context, boolean isSearch) {
        // Uses the same gate. The isSearch extra is read back in initViewsAndEvents.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, FaceOrderPublishActivity.class);
            intent.putExtra("isSearch", isSearch);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any of these tags reloads the list from offset 0. DeleteAbilityCallback posts one of them
     * after its own refresh; refreshData supersedes that request if it is still in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // The tag must be non-null, since equals is called on it. The refund tag here is the same
        // one handed to RefuseReasonActivity in onOperateClick.
        if (data.getTag().equals("pay_success_project")
                || data.getTag().equals("face_publish_apply_refund_success")
                || data.getTag().equals("face_publish_visa_order_status_change")
                || data.getTag().equals("face_to_face_edit_success")
                || data.getTag().equals("face_order_confirm_service")
        ) {
            refreshData();
        }
    }

    @Override
    public View initEmptyView(){
        // Fills the empty-view fields that initEmptyText updates later, so it must run before any
        // reply arrives. initViewsAndEvents calls it while building the adapter.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errorCode) {
        // Called with 0 for an empty page and with the request's error code on failure.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network-problem message. Every other code, including 0, shows the empty
        // message.
        if (errorCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errorCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }


    /**
     * 处理列表项中各操作按钮的点击
     */
    @Override
    public void onOperateClick(FaceListBean.Data data, int position,View view) {
        // Each case that shows a dialog stores a new UserDialog in mUserDialog, replacing any
        // earlier one.
        switch (view.getId()){
            case R.id.btn_confirm:
                mUserDialog = new UserDialog(this);
                mUserDialog.verifyCodeDialog(new UserDialog.OnDialogClickListener() {
                    @Override
                    public void verifyCodeListener(String code, boolean clickAble) {
                        // 验证
                        if (clickAble){
                            // When clickAble is true, the entered code is sent with this order's
                            // id for verification; otherwise a prompt to enter the code is shown.
                            HttpManager.getInstance(mContext).abilityVerifyRedeemCode("" + data.getId(), code, new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) {
                                        return;
                                    }
                                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // Only code 0 counts as success. Any other code shows the
                                    // server message, or a fallback, and leaves the dialog open so
                                    // the code can be tried again.
                                    if (responseBean.getCode() == 0) {
                                        showMessage("验证成功");
                                        // 刷新
                                        refreshLayout.autoRefresh();
                                        mUserDialog.dismiss();
                                    }else {
                                        showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "验证失败" : responseBean.getMessage());
                                    }
                                }
                                @Override
                                public void onReqFailed(int errorCode, String errorString) {
                                    // A failed request shows fixed failure text and also keeps the
                                    // dialog open.
                                    showMessage("验证失败");
                                }
                            });
                        }else {
                            showMessage("请输入验证码");
                        }
                    }

                    @Override
                    public void singleTagListener(int tag) {

                    }
                });
                break;
            case R.id.btn_order_cancel:
                // * 取消订单
                mUserDialog = new UserDialog(mContext);
                // The left button only closes the dialog. The right one sends the cancel request
                // and leaves the dialog open until CancelOrderCallback dismisses it.
                mUserDialog.showBottomCommon("申请取消", "您确定要提出申请取消吗？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    HttpManager.getInstance(mContext).cancelOrder("" + data.getId(),new CancelOrderCallback(this));
                });
                break;
            case R.id.btn_order_edit:
                // * 订单编辑
                mUserDialog = new UserDialog(mContext);
                // Opens the edit screen and closes the dialog at once. The list reloads only if
                // the face_to_face_edit_success tag is posted later.
                mUserDialog.showBottomCommon("修改信息", "您确定要修改能力信息吗？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    PublishFaceActivity.toActivity(this, "" + data.getId());
                    mUserDialog.dismiss();
                });
                break;
            case R.id.btn_order_delete:
                // * 订单删除
                mUserDialog = new UserDialog(mContext);
                mUserDialog.showBottomCommon("删除能力信息", "您确定要删除当前能力信息吗？", "取消", "确定", v -> {
                    mUserDialog.dismiss();
                }, v -> {
                    // Handled by DeleteAbilityCallback, which also posts a status-change event
                    // that this screen subscribes to.
                    HttpManager.getInstance(mContext).abilityDelete("" + data.getId(),new DeleteAbilityCallback(this));
                });
                break;
            case R.id.btn_deal_refund:
                // * 处理退款
                mUserDialog = new UserDialog(mContext);
                // Declining opens RefuseReasonActivity with the refund tag this screen subscribes
                // to. Accepting sends the approval as true with an empty third argument.
                mUserDialog.showBottomCommon("处理退款", "是否同意用户向您提出的退款申请？", "不同意", "同意并退款", v -> {
                    //  ---不同意
                    RefuseReasonActivity.toActivity(mContext, "" + data.getId(), "face_publish_apply_refund_success");
                    mUserDialog.dismiss();
                }, v -> {
                    HttpManager.getInstance(mContext).abilityDisposeRefund("" + data.getId(), true, "", new DisposeRefundCallback(this));
                });


                break;
            case R.id.iv_bg:
                // Tapping the image opens the detail screen for this order's id.
                FaceDetailActivity.toActivity(mContext, "" + data.getId());
                break;
            case R.id.btn_message:
                // 云信聊天
                SessionHelper.startP2PSession(this, "" + data.getBuyUserId());
                break;
            case R.id.rl_shop_info:
                UserDetailsActivity.toActivity(mContext, "" + data.getUserId());
                break;
        }
    }
}
