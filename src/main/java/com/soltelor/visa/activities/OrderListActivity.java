/*
 * Shows a list of visa orders filtered by five tabs, fetched through HttpManager.orderList and
 * parsed with Gson into OrderListModel. getOrderStatus maps the selected tab to a numeric status.
 * A tab change and the pull-to-refresh gesture both lead to getData, which replaces the adapter's
 * rows with the reply. The isLoading flag keeps refreshData from starting a second request, and a
 * reply whose status no longer matches the selected tab is dropped and the fetch is repeated.
 * Empty or failed results move the adapter's empty view from its loading state to a message chosen
 * by initEmptyText.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.shop.model.OrderListModel;
import com.soltelor.visa.adapters.OrderListAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderListAdapter.OnOperateClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    /**
     * Tab labels in display order; the label at index i belongs to tab position i, which
     * getOrderStatus maps to a request status.
     */
    private List<String> titles;
    private OrderListAdapter mAdapter;
    /**
     * True from the start of getData until its success or failure callback runs; refreshData reads
     * it so that requests do not overlap.
     */
    private boolean isLoading;
    private List<OrderListModel.OrderList> mList;
    /**
     * Last status computed by getOrderStatus; 0 before the first call, and left unchanged when the
     * selected position matches no case.
     */
    private int orderStatus;
    UserDialog userDialog = null;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_order_list;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        tvTitle.setText("签证订单");

        // Tabs are built before the adapter exists. initTabView registers its selection listener
        // only after all tabs are added, so no selection event can reach refreshData while
        // mAdapter is still null.
        initTabView();
        mAdapter = new OrderListAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        setListener();
        getData();
    }

    private void initTabView() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未付款");
        titles.add("办理中");
        titles.add("办理成功");
        titles.add("退款");
        // Each tab gets its own inflated custom view, whose tab_text and tab_iv the selection
        // listener restyles later.
        for (int i = 0; i < titles.size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tab_visa, null);
            TextView tabText = (TextView) inflate.findViewById(R.id.tab_text);
            tabText.setText(titles.get(i));
            XTabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(inflate);
        }
        // Registered after the loop, so selection changes made while tabs are being added are not
        // delivered; that is why tab 0 is given its selected style by hand below.
        initListener();
        View customView = tabLayout.getTabAt(0).getCustomView();
        TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
        ImageView ivTab = (ImageView) customView.findViewById(R.id.tab_iv);
        tabText.setTextColor(mContext.getResources().getColor(R.color.main_dark));
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tabText.setTypeface(Typeface.DEFAULT_BOLD);
        ivTab.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Selected style: main_dark colour, 14sp bold text and a visible tab_iv, the same
                // as initTabView applies to tab 0; the list is then reloaded for the new tab.
                LogUtil.i("======我选中了====");
                View customView = tab.getCustomView();
                TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
                ImageView ivTab = (ImageView) customView.findViewById(R.id.tab_iv);
                tabText.setTextColor(mContext.getResources().getColor(R.color.main_dark));
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabText.setTypeface(Typeface.DEFAULT_BOLD);
                ivTab.setVisibility(View.VISIBLE);
                refreshData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                // Unselected style undoes each change made on selection: main_grad colour, 12sp
                // regular text, and tab_iv set INVISIBLE so it still takes up space.
                LogUtil.i("======我未被选中====");
                View customView = tab.getCustomView();
                TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
                ImageView ivTab = (ImageView) customView.findViewById(R.id.tab_iv);
                tabText.setTextColor(mContext.getResources().getColor(R.color.main_grad));
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tabText.setTypeface(Typeface.DEFAULT);
                ivTab.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    private void refreshData() {
        // While a request is in flight this returns without fetching; that request's reply loads
        // the tab now selected.
        if (isLoading) return;
        // Old rows are cleared only when some are on screen, so the previous tab's orders are not
        // shown while the new tab loads.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.removeAllViews();
            mAdapter.setNewData(null);
            mAdapter.notifyDataSetChanged();

        }
        getData();
        try {
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the activity only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderListActivity.class);
            context.startActivity(intent);
        }
    }


    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No paging: the whole list arrives in one reply, so a load-more pull ends at once
                // and is marked as having no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current tab; finishRefresh in getData's callbacks
                // stops the spinner.
                getData();
            }
        });
        backIv.setOnClickListener(v -> {
            finish();
        });
    }

    private void getData() {
        isLoading = true;
        // The status is captured at send time so the callback can tell whether the tab changed
        // while the request was out.
        final int requestStatus = getOrderStatus();
        HttpManager.getInstance(this).orderList(requestStatus, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Reset before any early return, so neither the re-request below nor a later
                // refreshData call is blocked.
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                // Example: a request is sent for tab 1 (status 2), and the user picks tab 3 before
                // the reply comes back. getOrderStatus now gives 10, so this reply is dropped and
                // a new request for 10 goes out.
                if (requestStatus != getOrderStatus()) {
                    getData();
                    return;
                }
                if (result == null) {
                    return;
                }
                // A non-empty list replaces the adapter's rows; an empty or missing list clears
                // them and shows the empty text for code 0.
                OrderListModel orderListModel = GsonUtils.fromJson(result, OrderListModel.class);
                List<OrderListModel.OrderList> orderLists = orderListModel.getData();
                if (orderLists != null && orderLists.size() > 0) {
                    mAdapter.setNewData(orderLists);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.setNewData(null);
                    refreshLayout.finishRefresh();
                    initEmptyText(0);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (requestStatus != getOrderStatus()) {
                    getData();
                    return;
                }
                // Failure leaves the adapter's rows as they were; it stops the refresh spinner,
                // shows errorMsg and passes errCode to initEmptyText.
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);

            }
        });
    }

    private int getOrderStatus() {
        // Maps tab position to the status sent with the request: 0 to 0, 1 to 2, 2 to 14, 3 to 10
        // and 4 to 6. Any other position leaves orderStatus as it was.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                orderStatus = 0;
                break;
            case 1:
                orderStatus = 2;
                break;
            case 2:
                orderStatus = 14;
                break;
            case 3:
                orderStatus = 10;
                break;
            case 4:
                orderStatus = 6;
                break;
        }
        return orderStatus;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 together with RESULT_OK reloads the list; any other result is
        // ignored.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            refreshData();
        }
    }

    @Override
    public View initEmptyView() {
        // Keeps the view and its image and text in emptyView, emptyIv and emptyTv, which
        // initEmptyText changes later; it starts in the loading state.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int code) {
        // NO_ANSWER selects the network message. Code 0 and every other code show the same empty text.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER is the network error code
        if (code == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (code == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }

    @Override
    public void onOperateClick(OrderListModel.OrderList item, int position, View clickView) {
        item.getStatus();
    }
}
