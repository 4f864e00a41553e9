/*
 * Shows a paged, pull-to-refresh list of applications for the gettingId passed in the arguments.
 * Data is loaded through ApplyEntrustPresenter, which reports back through the
 * ApplyEntrustContract.View callbacks. startIndex and isLoadMore are shared between the refresh
 * listener and those callbacks to decide whether rows are replaced or appended, and how the
 * refresh layout finishes. Row buttons open a chat, accept or refuse dialogs, or other order
 * screens depending on the order status. Successful edits and returning from another screen start
 * a new refresh.
 */
package com.soltelor.lvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyEntrustFragment extends BaseFragment implements ApplyEntrustContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderApplyEntrustAdapter adapter;
    private ApplyEntrustPresenter presenter;
    /**
     * Offset of the requested page: refresh resets it to 0 and each load-more adds pageSize,
     * giving 0, 10, 20 and so on.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private String pleaseId;
    private String gettingId;
    /**
     * Status filter "0", passed to the adapter and to every list request.
     */
    private String status = "0";
    /**
     * Set only by onLoadMore and cleared in both the success and the failure callback, so each
     * response is matched to the request kind that started it.
     */
    private boolean isLoadMore;

    /**
     * Create the fragment this way, because initViewsAndEvents reads the id back from the
     * "gettingId" argument.
     */
    public static ApplyEntrustFragment newInstance(String id){
        ApplyEntrustFragment fragment = new ApplyEntrustFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gettingId",id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        gettingId = getArguments().getString("gettingId");
        presenter = new ApplyEntrustPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderApplyEntrustAdapter(status);
        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无申请信息");
        recyclerView.setAdapter(adapter);
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start of the fragment triggers onRefresh, so the list reloads from offset 0.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                startIndex += pageSize;
                presenter.gettingList(status, "", pleaseId, gettingId, startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                presenter.gettingList(status, "", pleaseId, gettingId, startIndex, pageSize);
            }
        });


        adapter.setOnCallListener((userId, userName) -> {
            SessionHelper.startP2PSession(mContext, userId);
        });

        adapter.setOnConsentListener(id -> {
            // "1" means accept and "2" means refuse; "orderRoute" is posted as soon as the dialog
            // is shown, before the user confirms.
            showDialog(id,"1");
            EventBus.getDefault().post("orderRoute");
        });


        adapter.setOnRefuseListener(id ->{
            showDialog(id,"2");
            EventBus.getDefault().post("orderRoute");
        });

        adapter.setOnTakeSendListener((pleaseTake, id) -> {
            // Status 2 opens order details, 9 opens EnteringPriceActivity for a result with
            // request code 2, 11 opens the refund screen; other statuses do nothing.
            if (pleaseTake.getStatus() == 2) {
                OrderDetailsActivity.toActivity(mContext, id);
            } else if (pleaseTake.getStatus() == 9) {
                Intent intent = new Intent(mContext, EnteringPriceActivity.class);
                intent.putExtra("data", pleaseTake);
                startActivityForResult(intent, 2);
            } else if (pleaseTake.getStatus() == 11) {
                OrderRefundActivity.toActivity(mContext, pleaseTake.getId());
            }
        });

        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            PleaseGettingModel.LlPleaseGetting llPleaseGetting = (PleaseGettingModel.LlPleaseGetting) adapter.getData().get(position);
            PleaseTakeModel.LlPleaseTake llPleaseTake = llPleaseGetting.getLlPleaseTake();
            // This local status shadows the status filter field; only the listed order statuses
            // open details.
            int status = llPleaseTake.getStatus();
            if (status == 2 || status == 3 || status == 4 || status == 9 || status == 10 || status == 11) {
                OrderDetailsActivity.toActivity(mContext, llPleaseTake.getId());
            }
        });
    }
    /**
     * On confirm a loading dialog is shown and the id and status code go to editGetting; the
     * outcome arrives in editGettingSuccess or editGettingFailed.
     */
    private void showDialog(String id,String status){
        CommonDialog dialog = new CommonDialog(mContext);
        if(TextUtils.equals("1",status)){
            dialog.setTitle("同意邀请");
            dialog.setContent("您确定同意此次带货邀请吗？");
        }else{
            dialog.setTitle("拒绝邀请");
            dialog.setContent("您确定拒绝此次带货邀请吗？");
        }
        dialog.setOnCancelListener("取消",(d) -> {
            d.dismiss();
        });
        dialog.setOnConfirmListener("确认",(d) -> {
            showLoadDialog();
            presenter.editGetting(id, status);
        });
        dialog.show();
    }

    @Override
    public void gettingListSuccess(List<PleaseGettingModel.LlPleaseGetting> data) {
        // A page shorter than pageSize is the last one, so 7 rows out of 10 finish with no more
        // data; the rows are appended.
        if(isLoadMore){
            isLoadMore = false;
            if(data.size() < pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.finishLoadMore();
            }

            adapter.addData(data);
        }else {
            // A refresh replaces all rows.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onReqFailed(int errorCode, String errorMessage) {
        if(isLoadMore){
            isLoadMore = false;
            // Rolls the offset back so the next load-more asks for the same page again; for
            // example 10 goes back to 0.
            startIndex -= pageSize;
            refreshLayout.finishLoadMore(true);
        }else{
            refreshLayout.finishRefresh();
        }
        showMessage(errorMessage);
        // The empty view's text is chosen from the error code.
        initEmptyText(errorCode);
    }

    @Override
    public void editGettingSuccess() {
        closeLoadDialog();
        // Reloads from offset 0 so the edited application shows its new state.
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void editGettingFailed(int errorCode, String errorMessage) {
        closeLoadDialog();
        showMessage(errorMessage);
    }

    @Override
    public void takeSendSuccess() {
        closeLoadDialog();
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void takeSendFailed(int errorCode, String errorMessage) {
        closeLoadDialog();
        showMessage(errorMessage);
    }

    @Override
    public View initEmptyView() {
        // Inflates layout_empty3 into the inherited empty-view fields; it starts hidden.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Single-argument variant confirms shipping: on confirm it calls takeSend and posts
     * "orderRoute".
     */
    private void showDialog(String id) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setContent("是否确认发货");
        dialog.setOnCancelListener("取消",(d) -> {
            d.dismiss();
        });
        dialog.setOnConfirmListener("确认",(d) -> {
            showLoadDialog();
            presenter.takeSend(id);
            EventBus.getDefault().post("orderRoute");
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, including a cancelled one, triggers a refresh.
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached together with the view it reports to.
        presenter.detachView();
    }
}
