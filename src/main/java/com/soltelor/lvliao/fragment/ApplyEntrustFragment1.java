/*
 * Shows a paged list of orders for one gettingId, filtered by a row of five tabs, and handles the
 * actions offered on each order. Picking a tab sets pleaseStatus and starts a refresh. A refresh
 * reloads from offset 0, and load-more moves the offset on by pageSize. The presenter answers with
 * gettingListSuccess or onReqFailed, which read isLoadMore to choose between appending and
 * replacing rows. Adapter listeners open a chat, open an agree/refuse dialog that calls
 * editGetting, or open another screen chosen by the order's status code. Edit successes, activity
 * results and every onStart all start a new refresh.
 */
package com.soltelor.lvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.EnteringPriceActivity;
import com.soltelor.lvliao.activity.OrderDetailsActivity;
import com.soltelor.lvliao.activity.OrderRefundActivity;
import com.soltelor.lvliao.adapter.OrderApplyEntrustAdapter;
import com.soltelor.lvliao.contract.ApplyEntrustContract;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.ApplyEntrustPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyEntrustFragment1 extends BaseFragment implements ApplyEntrustContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    /**
     * setStatus matches the chosen tab's text against these exact strings, so any change to a
     * title must be made in both places.
     */
    private String[] mTitles = {"全部订单", "待付款", "待发货", "待收货", "已完成"};
    private OrderApplyEntrustAdapter adapter;
    private ApplyEntrustPresenter presenter;
    /**
     * startIndex is an item offset, not a page number. It moves in steps of pageSize, so after two
     * load-mores it is 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Set in onLoadMore and cleared by whichever result callback answers, so the handler knows
     * whether the response is an extra page.
     */
    private boolean isLoadMore;
    /**
     * Fixed at "1". It is given to the adapter and sent with every list request from this
     * fragment.
     */
    private String status = "1";
    private String gettingId;
    private String pleaseId;
    /**
     * An empty value is the "all orders" tab. setStatus sets the other values.
     */
    private String pleaseStatus = "";

    /**
     * Use this factory and not the constructor: initViewsAndEvents reads gettingId from the
     * arguments, and without arguments getArguments() returns null and the read throws.
     */
    public static ApplyEntrustFragment1 newInstance(String gettingId) {
        ApplyEntrustFragment1 fragment = new ApplyEntrustFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("gettingId", gettingId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_order_entrust;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        gettingId = getArguments().getString("gettingId");
        presenter = new ApplyEntrustPresenter(this);
        // Tabs are built before setListener attaches the selection listener, so initTab styles tab
        // 0 as selected by hand instead of relying on onTabSelected.
        initTab();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderApplyEntrustAdapter(status);
        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无订单信息");
        recyclerView.setAdapter(adapter);
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, including on return from the detail, price or refund
        // screens, so the list is reloaded from offset 0.
        refreshLayout.autoRefresh();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // Every tab must get this custom view, because both tab listeners find the tab_text
            // TextView through getCustomView().
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_text, null);
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(mTitles[i]);
            XTabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab);
            tab.setCustomView(view);
        }
        View tabAt = mTabLayout.getTabAt(0).getCustomView();
        TextView textView = tabAt.findViewById(R.id.tab_text);
        textView.setTextColor(getResources().getColor(R.color.main_button));
        textView.setBackgroundResource(R.drawable.main_btn_bg1);

    }

    private void setListener() {
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtil.i("======我选中了====");
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(R.color.main_button));
                textView.setBackgroundResource(R.drawable.main_btn_bg1);
                // setStatus must run before autoRefresh, so the onRefresh request already carries
                // the new pleaseStatus.
                setStatus(textView.getText().toString().trim());
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtil.i("======我未被选中====");
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(R.color.minor_text_66));
                textView.setBackgroundResource(R.drawable.grey_btn_bg);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // For example, from 0 this becomes 10 and asks for items 10 to 19.
                startIndex = startIndex + pageSize;
                presenter.gettingList(status, pleaseStatus, pleaseId, gettingId, startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only the offset is reset here. isLoadMore is cleared only by the result
                // callbacks.
                startIndex = 0;
                presenter.gettingList(status, pleaseStatus, pleaseId, gettingId, startIndex, pageSize);
            }
        });
        adapter.setOnCallListener((userId, userName) -> {
            SessionHelper.startP2PSession(mContext, userId);
        });

        //同意邀请
        adapter.setOnConsentListener(id -> {
            // The "orderRoute" event is posted when the dialog opens, before the user confirms or
            // cancels.
            showDialog(id, "1");
            EventBus.getDefault().post("orderRoute");
        });
        //拒绝邀请
        adapter.setOnRefuseListener(id -> {
            showDialog(id, "2");
            EventBus.getDefault().post("orderRoute");
        });

        //确认发货
        adapter.setOnTakeSendListener((model, id) -> {
            // Only status codes 2, 9 and 11 do anything; other values are ignored. Code 9 sends
            // the model to EnteringPriceActivity with request code 2, and onActivityResult then
            // refreshes.
            if (model.getStatus() == 2) {
                //跳转详情
                OrderDetailsActivity.toActivity(mContext, id);
            } else if (model.getStatus() == 9) {
                Intent intent = new Intent(mContext, EnteringPriceActivity.class);
                intent.putExtra("data", model);
                startActivityForResult(intent, 2);
            } else if (model.getStatus() == 11) {
                //去退款
                OrderRefundActivity.toActivity(mContext, model.getId());
            }
        });


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<PleaseGettingModel.LlPleaseGetting> data = adapter1.getData();
            // The status is read from the nested LlPleaseTake, not from the row itself. This local
            // status hides the status field inside the lambda.
            PleaseTakeModel.LlPleaseTake llPleaseTake = data.get(position).getLlPleaseTake();
            int status = llPleaseTake.getStatus();
            // Only these six codes open the order details; a tap on an order with any other code
            // does nothing.
            if (status == 2 || status == 3 || status == 4 || status == 9 || status == 10 || status == 11) {
                //跳转到订单详情
                OrderDetailsActivity.toActivity(mContext, llPleaseTake.getId());
            }

        });
    }

    /**
     * A status of "1" gives the agree texts and any other value gives the refuse texts. On
     * confirm, a loading dialog is shown and editGetting is called; editGettingSuccess or
     * editGettingFailed closes it.
     */
    private void showDialog(String id, String status) {
        CommonDialog dialog = new CommonDialog(mContext);
        if (TextUtils.equals("1", status)) {
            dialog.setTitle("同意邀请");
            dialog.setContent("您确定同意此次带货邀请吗？");
        } else {
            dialog.setTitle("拒绝邀请");
            dialog.setContent("您确定拒绝此次带货邀请吗？");
        }
        dialog.setOnCancelListener("取消", dialog1 -> {
            dialog1.dismiss();
        });
        dialog.setOnConfirmListener("确认", dialog12 -> {
            showLoadDialog();
            presenter.editGetting(id, status);
        });
        dialog.show();
    }


    /**
     * Maps tab titles to filter values: 全部订单 is "", 待付款 is "1", 待发货 is "2", 待收货 is "3" and 已完成 is
     * "4". A title that matches no case leaves pleaseStatus as it was. Each case also gives the
     * adapter a new empty view.
     */
    private void setStatus(String title) {
        switch (title) {
            case "全部订单":
                adapter.setEmptyView(initEmptyView());
                pleaseStatus = "";
                break;
            case "待付款":
                adapter.setEmptyView(initEmptyView());
                pleaseStatus = "1";
                break;
            case "待发货":
                adapter.setEmptyView(initEmptyView());
                pleaseStatus = "2";
                break;
            case "待收货":
                adapter.setEmptyView(initEmptyView());
                pleaseStatus = "3";
                break;
            case "已完成":
                adapter.setEmptyView(initEmptyView());
                pleaseStatus = "4";
                break;

        }
    }


    @Override
    public void gettingListSuccess(List<PleaseGettingModel.LlPleaseGetting> data) {
        if (isLoadMore) {
            isLoadMore = false;
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            // the failed page was not loaded, so step back to it
            isLoadMore = false;
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        showMessage(errorMsg);
        initEmptyText(errCode);
    }

    @Override
    public void editGettingSuccess() {
        closeLoadDialog();
        // Checks refreshLayout for null before refreshing after the edit.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void editGettingFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }

    @Override
    public void takeSendSuccess() {
        closeLoadDialog();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }

    }


    @Override
    public void takeSendFailed(int errCode, String errorMsg) {
        closeLoadDialog();
        showMessage(errorMsg);
    }


    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        initEmptyText("暂无订单信息");
        return emptyView;
    }


    private void showDialog(String id) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setContent("是否确认发货");
        dialog.setOnCancelListener("取消", dialog1 -> {
            dialog1.dismiss();
        });
        dialog.setOnConfirmListener("确认", dialog12 ->
                {
                    showLoadDialog();
                    presenter.takeSend(id);
                    EventBus.getDefault().post("orderRoute");
                }
        );
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is refreshed for any requestCode and resultCode, not only for the price
        // screen's code 2.
        super.onActivityResult(requestCode, resultCode, data);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter that initViewsAndEvents created.
        presenter.detachView();
    }
}
