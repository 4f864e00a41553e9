/*
 * Shows a paged list of applications for one pleaseId, with agree and refuse actions on each
 * entry. The list is loaded once when the view is built; after that, pull-to-refresh reloads from
 * offset 0 and load-more moves the offset on by pageSize. The agree/refuse dialog stores the
 * choice in isConsent and calls editGetting. On success it opens the order details when the choice
 * was agree, then refreshes. The empty view has a button that moves the host activity's pager to
 * page 1.
 */
package com.soltelor.lvliao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.OrderDetailsActivity;
import com.soltelor.lvliao.activity.OrderTakeDetailsActivity;
import com.soltelor.lvliao.adapter.OrderApplyRouteAdapter;
import com.soltelor.lvliao.contract.ApplyEntrustContract;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.presenter.ApplyEntrustPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyRouteFragment extends BaseFragment implements ApplyEntrustContract.View{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private OrderApplyRouteAdapter adapter;
    private ApplyEntrustPresenter presenter;
    private int startIndex = 0;
    private int pageSize = 10;
    private boolean isLoadMore;
    /**
     * status and gettingId are never assigned in this class, so list requests send them as null;
     * the query is keyed only by pleaseId.
     */
    private String status;
    private String gettingId;
    private String pleaseId;
    /**
     * Written when a dialog opens and read in editGettingSuccess, so the most recently opened
     * dialog decides whether the details screen opens.
     */
    private boolean isConsent;



    public static ApplyRouteFragment newInstance(String pleaseId) {
        ApplyRouteFragment fragment = new ApplyRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pleaseId", pleaseId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewID() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // newInstance must be used, because this line reads pleaseId from the arguments it sets.
        pleaseId = getArguments().getString("pleaseId");
        presenter = new ApplyEntrustPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderApplyRouteAdapter();
        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无申请信息");
        recyclerView.setAdapter(adapter);
        setListener();
        // Loads only once, when the view is built; unlike a refresh in onStart, returning to this
        // screen does not reload it.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                startIndex = startIndex + pageSize;
                // The tab filter argument is always an empty string here.
                presenter.gettingList(status, "", pleaseId, gettingId, startIndex,pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                presenter.gettingList(status, "", pleaseId, gettingId, startIndex, pageSize);
            }
        });
        adapter.setOnCallListener((userId,userName) -> {
            SessionHelper.startP2PSession(mContext, userId);
        });
        adapter.setOnConsentListener(id -> {
            showDialog(id, "1");
            // The "orderTake" event is posted when the dialog opens, not after confirmation.
            EventBus.getDefault().post("orderTake");
        });
        adapter.setOnRefuseListener(id -> {
            showDialog(id, "2");
            EventBus.getDefault().post("orderTake");
        });
    }


    private void showDialog(String id, String status) {
        CommonDialog dialog = new CommonDialog(mContext);
        if (TextUtils.equals("1", status)) {
            isConsent=true;
            dialog.setTitle("同意邀请");
            dialog.setContent("您确定同意此次带货邀请吗？");
        } else {
            isConsent=false;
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
     * Handles results the same way as the other list fragment: a page shorter than pageSize stops
     * further load-more, and a refresh replaces all rows.
     */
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


    /**
     * Left empty: this fragment never calls takeSend.
     */
    @Override
    public void takeSendSuccess() {

    }

    @Override
    public void takeSendFailed(int errCode, String errorMsg) {

    }

    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        // For example, a failed load-more at offset 10 returns startIndex to 0, so the next
        // attempt asks for 10 again.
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
        if (isConsent) {
            //接单成功后跳转详情页面
            OrderDetailsActivity.toActivity(mContext, pleaseId);
        }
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
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView button_tv = emptyView.findViewById(R.id.button_tv);
        emptyView.setVisibility(View.GONE);
        emptyIv.setImageResource(R.drawable.ic_empty_img);
        emptyTv.setText("暂无帮带申请");
        button_tv.setVisibility(View.VISIBLE);
        button_tv.setOnClickListener(v ->{
            OrderTakeDetailsActivity activity = (OrderTakeDetailsActivity) getActivity();
            activity.setPager(1);
        });
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter that initViewsAndEvents created.
        presenter.detachView();
    }
}
