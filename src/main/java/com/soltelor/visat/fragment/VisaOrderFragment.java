/*
 * Shows the user's visa orders in a tabbed list with pull-to-refresh, and sends each row's buttons
 * to other screens. initViewsAndEvents builds the tabs, the adapter and the listeners, then calls
 * getData. getData asks HttpManager for the orders whose status matches the selected tab, then
 * fills OrderListAdapter or the placeholder view. Tab changes, EventBus events and a successful
 * refund cancel all go through refreshData. refreshData uses isLoading and pendingRefresh so that
 * a refresh asked for mid-request is replayed once that request answers. EventBus registration in
 * initViewsAndEvents is paired with unregistration in onDestroy.
 */
package com.soltelor.visat.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.shop.model.OrderListModel;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visa.adapters.OrderListAdapter;
import com.soltelor.visat.activity.VisaDetailActivity;
import com.soltelor.visat.activity.VisaOrderStateActivity;
import com.soltelor.visat.activity.VisaRefundActivity;
import com.soltelor.visat.activity.VisaReportActivity;
import com.soltelor.visat.activity.VisaShopHomeActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OrderListAdapter.OnOperateClickListener so the adapter can report button taps inside
 * a row to onOperateClick.
 */
public class VisaOrderFragment extends BaseFragment implements OrderListAdapter.OnOperateClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Holds the server status code last computed by getOrderStatus; if the tab position matches no
     * case, the previous value is sent again.
     */
    private int orderStatus;
    private List<String> titles;
    private OrderListAdapter mAdapter;
    private List<OrderListModel.OrderList> mList;
    /**
     * isLoading is true from the start of getData until either callback runs; pendingRefresh
     * records a refresh that arrived in that window and is consumed by runPendingRefresh.
     */
    private boolean isLoading;
    private boolean pendingRefresh;

    /**
     * Keeps the most recently opened dialog so its button callbacks and the network callbacks can
     * dismiss it; each refund tap replaces it.
     */
    UserDialog mUserDialog = null;


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_visa_order;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registered before any data loads so order events are not missed; without the unregister
        // in onDestroy the bus would keep a reference to this fragment.
        EventBus.getDefault().register(this);
        initTabView();
        mAdapter = new OrderListAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        // The list starts empty, so the adapter first shows the empty view with its loading text
        // until getData answers.
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        setListener();
        // The first load uses the status of the tab selected after initTabView.
        getData();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未付款");
        titles.add("办理中");
        titles.add("办理成功");
        titles.add("退款");

        for (int i = 0; i < titles.size(); i++) {
            // Each tab gets its own inflated view holding tab_text and tab_iv, which the tab
            // listener restyles by id.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa1, null);
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(view);
        }

        // The listener is attached only after the tabs exist, so the first tab never receives
        // onTabSelected and its selected style is applied by hand below.
        initListener();
        View customView = tabLayout.getTabAt(0).getCustomView();
        TextView textView = customView.findViewById(R.id.tab_text);
        ImageView iv = customView.findViewById(R.id.tab_iv);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        iv.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tab_text);
                ImageView iv = customView.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                iv.setVisibility(View.VISIBLE);
                // Switching tabs reloads the list for the new status; onTabReselected is empty, so
                // tapping the current tab does not reload.
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.tab_text);
                ImageView iv = customView.findViewById(R.id.tab_iv);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTypeface(Typeface.DEFAULT);
                iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // A refresh asked for while a request is in flight is queued and run once that request
        // answers, whose results are then discarded.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        // Old rows are cleared only when some are on screen, so stale orders from the previous tab
        // are not shown while the new request runs.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * Returns true when it has started a queued refresh, which tells the calling callback to drop
     * its own now-stale result.
     */
    private boolean runPendingRefresh() {
        if (!pendingRefresh) return false;
        pendingRefresh = false;
        refreshData();
        return true;
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more ends at once with no more data, because getData fetches the whole list
                // in one request.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh calls getData directly rather than refreshData, so the current
                // rows stay until the response replaces them, and the pending-refresh flag is not
                // checked.
                getData();
            }
        });

        backIv.setOnClickListener(v -> getActivity().finish());

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderListModel.OrderList item = (OrderListModel.OrderList) adapter.getItem(position);
            // The order id is passed as a string to the order state screen.
            VisaOrderStateActivity.toActivity(mContext, item.getId() + "");
        });
    }

    /**
     * 请求数据
     */
    private void getData() {
        isLoading = true;
        // The status is sent as a string; for example, with the fourth tab (index 3) selected,
        // getOrderStatus returns 5 and "5" is sent.
        HttpManager.getInstance(mContext).queryOrderList(0, 100, "1", getOrderStatus() + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // isLoading is cleared before runPendingRefresh so that the refreshData it calls
                // starts a request instead of queuing again.
                isLoading = false;
                if (isDetached || runPendingRefresh()) return;
                if (result == null) {
                    return;
                }
                OrderListModel model = GsonUtils.fromJson(result, OrderListModel.class);
                List<OrderListModel.OrderList> data = model.getData();
                // A null or empty list clears the rows and shows the "no data" placeholder.
                if (data != null && data.size() > 0) {
                    mAdapter.setNewData(data);
                } else {
                    mAdapter.setNewData(null);
                    initEmptyText(0);
                }
                // Ends the pull-to-refresh animation once the rows or the placeholder are set.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Same order as on success: clear the flag, then let a queued refresh take
                // precedence over this failure.
                isLoading = false;
                if (isDetached || runPendingRefresh()) return;
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                // Error codes pick the placeholder. NO_ANSWER shows the network message; any other
                // code shows the empty-list text.
                initEmptyText(errCode);
            }
        });

    }

    /**
     * 根据选中的标签获取订单状态
     */
    private int getOrderStatus() {
        // Maps tab index to server status: indices 0, 1 and 2 send the same number, index 3 sends
        // 5 and index 4 sends 6.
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
                orderStatus = 5;
                break;
            case 4:
                orderStatus = 6;
                break;
        }
        return orderStatus;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only these three tags trigger a reload; any other EventBean tag is ignored.
        if (data.getTag().equals("pay_success_project") || data.getTag().equals("visa_apply_refund_success")
                || data.getTag().equals("visa_order_status_change")) {
            refreshData();
        }
    }

    //初始化占位图
    @Override
    public View initEmptyView() {
        // emptyView, emptyIv and emptyTv are inherited fields that are stored here and later
        // reused by initEmptyText to switch the placeholder content.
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
        // getData passes 0 for a successful but empty response; a real error code arrives only
        // from onReqFailed.
        if (errCode == OKHttpRequest.NO_ANSWER) {//无网络
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {//暂无列表数据
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }

    }

    // 点击事件
    @Override
    public void onOperateClick(OrderListModel.OrderList item, int position, View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                VisaDetailActivity.toActivity(mContext, item.getGoodsId(), item.getGoodsName());
                break;
            case R.id.rl_shop_info:
                // A row without a shop id ignores taps on its shop area.
                if (TextUtils.isEmpty(item.getShopId())) return;
                VisaShopHomeActivity.toActivity(mContext, item.getShopId());
                break;
            case R.id.btn_buy:
                // Opens payment with the order id as a string, the fixed argument "6" and the
                // order amount.
                VisaPayActivity.toActivity(mContext, item.getId()+"" , "6", item.getAmount());
                break;

            case R.id.btn_share:
                // Opens the share dialog for the goods of this order, with the fixed type argument
                // "15" and an empty last argument.
                ShareDialogActivity.toActivity(mContext, "15", item.getGoodsId(), "");
                break;
            case R.id.btn_praise:
                // Opens the report screen for this order id, with 0 as the last argument.
                VisaReportActivity.toActivity(mContext, item.getId(), 0);
                break;

            case R.id.btn_refund:
                mUserDialog = new UserDialog(mContext);
                // After the user confirms, a success shows the server message, or a fixed text
                // when it is empty, then reloads the list and closes the dialog; a failure shows
                // the error and closes the dialog.
                mUserDialog.cancelJoinedDating("是否取消退款申请", v -> {
                    HttpManager.getInstance(mContext).cancelGoodsRefundOrder(item.getId(), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消退款成功" : bean.getMessage());
                            refreshData();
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
                mUserDialog = new UserDialog(mContext);
                // The first listener opens the refund screen with the whole order item; the second
                // only closes the dialog.
                mUserDialog.showBottomCommon("申请退款", "申请退款前请先同商家或客服沟通来解决您的问题\n确定要申请吗？", "仍要申请", "取消申请", v -> {
                    VisaRefundActivity.toActivity(mContext, item);
                    mUserDialog.dismiss();
                }, v -> {
                    mUserDialog.dismiss();
                });
                break;

            case R.id.btn_buy_again:
                // Buying again opens the same goods detail screen as tapping the row image.
                VisaDetailActivity.toActivity(mContext, item.getGoodsId(), item.getGoodsName());
                break;
        }
    }
}
