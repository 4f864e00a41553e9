/*
 * Shows the user's own entrust orders in a paged, pull-to-refresh list that a row of status tabs
 * filters. Selecting a tab restyles it, turns its text into a status code through setStatus, and
 * starts a refresh. Refresh and load-more both call presenter.queryTake with startIndex, pageSize
 * and status, and the presenter answers through queryTakeSuccess or queryTakeFailed. The listeners
 * and these callbacks share isLoadMore and startIndex, which decide whether a result replaces or
 * extends the list. Row clicks and status buttons open detail screens or run presenter actions,
 * and the callbacks of those actions reload the list.
 */
package com.soltelor.lvliao.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.OrderDetailsActivity;
import com.soltelor.lvliao.activity.OrderTakeDetailsActivity;
import com.soltelor.lvliao.activity.PublishEntrustActivity;
import com.soltelor.lvliao.adapter.OrderEntrustAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.contract.EntrustContract;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.presenter.EntrustPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.List;

/**
 * 订单 -> 求带
 */
public class OrderEntrustFragment extends BaseFragment implements EntrustContract.View {

    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OrderEntrustAdapter adapter;

    private EntrustPresenter presenter;

    /**
     * Starts as null, so any refresh before a tab is selected passes null rather than the empty
     * string that the 全部订单 tab sets.
     */
    private String status;//""全部 7待接受 1待付款 2待发货 3待收货 4已完成

    /**
     * Set by onLoadMore and cleared in queryTakeSuccess or queryTakeFailed, so that the next
     * result is appended instead of replacing the list.
     */
    private boolean isLoadMore;
    /**
     * startIndex is a row offset. It grows by pageSize on each load-more and goes back to 0 on
     * refresh, so after two load-mores it is 20.
     */
    private int startIndex = 0, //开始条数索引
            pageSize = 10; //每页加载条数

    /**
     * setStatus matches these exact strings, because the status is chosen from the selected tab's
     * text.
     */
    private String[] mTitles = {"全部订单","待接受", "待付款", "待发货", "待收货", "已完成"};

    public static OrderEntrustFragment newInstance(){
        return new OrderEntrustFragment();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_order_entrust;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {

        presenter = new EntrustPresenter(this);

        initTab();

        presenter = new EntrustPresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderEntrustAdapter();
        // The first tab is selected at start, so the list begins with the "all orders" empty view,
        // which offers a publish button.
        adapter.setEmptyView(initEmptyView1());
        recyclerView.setAdapter(adapter);

        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from a detail screen reloads the list from offset 0
        // through onRefresh.
        refreshLayout.autoRefresh();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab gets its own inflated text view, and onTabSelected later reads that text
            // back to pick the status.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_text, null);
            TextView title = view.findViewById(R.id.tab_text);
            title.setText(mTitles[i]);
            XTabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab);

            tab.setCustomView(view);
        }

        //给默认选中tab设置样式
        View customView = mTabLayout.getTabAt(0).getCustomView();
        // Tab 0 is styled by hand here because the selection listener is only attached later, in
        // initListener.
        TextView tabText = customView.findViewById(R.id.tab_text);
        tabText.setTextColor(getResources().getColor(R.color.main_button));
        tabText.setBackgroundResource(R.drawable.main_btn_bg1);
    }

    private void initListener() {
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                //选中
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                tabText.setTextColor(getResources().getColor(R.color.main_button));
                tabText.setBackgroundResource(R.drawable.main_btn_bg1);

                // The tab text is trimmed and mapped to a code, so "待付款" sets status to "1".
                setStatus(tabText.getText().toString().trim());

                // autoRefresh runs onRefresh, which restarts at offset 0 with the new status.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                //未被选中
                TextView tabText = tab.getCustomView().findViewById(R.id.tab_text);
                tabText.setTextColor(getResources().getColor(R.color.minor_text_66));
                tabText.setBackgroundResource(R.drawable.grey_btn_bg);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The offset advances before the query, for example from 0 to 10. queryTakeFailed
                // undoes this step if the request fails.
                startIndex += pageSize;
                presenter.queryTake(startIndex, pageSize,status,true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isLoadMore is left false here, so the result replaces the adapter data.
                startIndex = 0;
                presenter.queryTake(startIndex, pageSize,status,true);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            PleaseTakeModel.LlPleaseTake take = (PleaseTakeModel.LlPleaseTake) adapter.getData().get(position);

            // Rows with status 2, 3, 4, 9, 10 or 11 open OrderDetailsActivity. Every other status,
            // such as 1 or 7, opens OrderTakeDetailsActivity.
            if (take.getStatus() == 2 || take.getStatus() == 3 || take.getStatus() == 4 || take.getStatus() ==9 || take.getStatus() ==10 || take.getStatus() == 11){
                OrderDetailsActivity.toActivity(mContext,take.getId());
            }else {
                OrderTakeDetailsActivity.toActivity(mContext,take.getId());
            }

        });

        adapter.setOnStatusListener(item -> {
            // Picks the action by item status. Status 1 or 10 opens details, 2 sends a shipping
            // reminder, 3 asks for confirmation of receipt, and 9 sends a price-entry reminder
            // through HttpManager. Any other status does nothing.
            if (item.getStatus() == 1 || item.getStatus() == 10){
                //跳转到订单详情
                OrderDetailsActivity.toActivity(mContext,item.getId());
            }else if (item.getStatus() == 2){
                //提醒发货
                showMessage("已提醒对方发货");
                // The message appears before the request finishes. takeSendSuccess reloads the
                // list and takeSendFailed shows the server message.
                presenter.takeSend(item.getId());
            }else if (item.getStatus() == 3){
                //确认收货
                showDialog(item.getId());
            }else if (item.getStatus() == 9){
                //已提醒对方录入
                showMessage("已提醒对方录入");
                HttpManager.getInstance(mContext).remindEditGoodsPrice(item.getId());
            }
        });
    }

    private void setStatus(String status){
        // "全部订单" sends an empty status and shows the publish-prompt empty view. The other tabs use
        // the plain empty view. Text that matches no case leaves both the status and the empty
        // view unchanged.
        switch (status) {
            case "全部订单":
                adapter.setEmptyView(initEmptyView1());
                this.status = "";
                break;
            case "待接受":
                adapter.setEmptyView(initEmptyView());
                this.status = "7";
                break;
            case "待付款":
                adapter.setEmptyView(initEmptyView());
                this.status = "1";
                break;
            case "待发货":
                adapter.setEmptyView(initEmptyView());
                this.status = "2";
                break;
            case "待收货":
                adapter.setEmptyView(initEmptyView());
                this.status = "3";
                break;
            case "已完成":
                adapter.setEmptyView(initEmptyView());
                this.status = "4";
                break;
        }
    }

    @Override
    public void queryTakeSuccess(List<PleaseTakeModel.LlPleaseTake> data) {
        if (isLoadMore){
            isLoadMore = false;
            // A page shorter than pageSize, such as 7 rows when 10 were asked for, marks the end
            // so that load-more stops.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        }else {
            // A refresh result replaces the whole list.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void queryTakeFailed(int errCode, String errorMsg) {
        if (isLoadMore){
            isLoadMore = false;
            // The offset is rolled back so the next load-more asks for the same page again, for
            // example going from 20 back to 10.
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(true);
        }else {
            refreshLayout.finishRefresh();
        }

        initEmptyText(errCode);
    }

    public void takeSendSuccess() {
        closeLoadDialog();
        refreshLayout.autoRefresh();
    }

    /**
     * Called after receipt is confirmed from the dialog. It closes the loading dialog that
     * showDialog opened and reloads the list.
     */
    public void gettingDeliverySuccess() {
        closeLoadDialog();
        refreshLayout.autoRefresh();
    }

    public void takeSendFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    @Override
    public View initEmptyView() {
        // Stores the new view in the inherited emptyView, emptyIv and emptyTv fields, replacing
        // any earlier one, and inflates it hidden.
        emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        initEmptyText("暂无订单信息");
        return emptyView;
    }

    public View initEmptyView1() {
        // Uses only local variables, so the inherited empty-view fields still point to the view
        // that initEmptyView last built.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty2, null, false);
        TextView tvEmpty = emptyView.findViewById(R.id.empty_tv);
        TextView tvPublish = emptyView.findViewById(R.id.publish_tv);

        tvEmpty.setText("你还没有求带记录，快去寄送些物品吧");
        tvPublish.setText("开始求带");

        tvPublish.setOnClickListener(v -> {
            //发布需求
            PublishEntrustActivity.toActivity(mContext);
        });

        return emptyView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initViewsAndEvents never ran.
        if (null != presenter) presenter.detachView();
    }

    private void showDialog(String orderId) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("确认收货");
        dialog.setContent("您确认收货后,出行人可以将帮带费提现,交易状态变更为\"交易完成\"是否确认？");
        dialog.setOnCancelListener("取消", dialog1 -> {
            dialog1.dismiss();
        });
        // Confirming shows a loading dialog and calls gettingDelivery. gettingDeliverySuccess
        // closes the dialog and refreshes the list.
        dialog.setOnConfirmListener("确认", dialog12 -> {
            showLoadDialog();
            presenter.gettingDelivery(orderId);
        });
        dialog.show();
    }
}
