/*
 * Shows the current user's group-buy orders as a paged, pull-to-refresh list and turns taps on
 * each row's buttons into navigation or confirmed server actions. getData requests one page at
 * startIndex with pageSize and the fixed argument "11". setData then either replaces or appends
 * rows according to isLoadMore, and a failed load-more rolls the offset back. Cancel, delete and
 * revoke-refund each confirm in a dialog, call the server, then call autoRefresh so the list
 * reloads from the first page. EventBus events for search, payment, refund application and status
 * change also trigger a refresh unless a request is already running.
 */
package com.soltelor.dating.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.activity.GroupDetailActivity;
import com.soltelor.dating.activity.GroupOrderStateActivity;
import com.soltelor.dating.activity.GroupShopInfoActivity;
import com.soltelor.dating.activity.RefundActivity;
import com.soltelor.dating.activity.ReportDatingActivity;
import com.soltelor.dating.adapter.GroupOrderAdapter;
import com.soltelor.dating.bean.GroupOrderBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing the adapter's click interface routes taps on buttons inside a row to orderClick,
 * while taps on the row itself go to the item listener set in initListener.
 */
public class GroupRefundFragment extends BaseFragment implements GroupOrderAdapter.OnGroupOrderClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Search text sent with every page request; null until a search event with position 2 arrives,
     * after which it is kept for all later refreshes and load-mores.
     */
    private String keyWord;
    private GroupOrderAdapter mAdapter;
    /**
     * Shared by the three confirm flows: each click replaces it, and the request callbacks dismiss
     * whatever dialog the field holds when the response arrives.
     */
    UserDialog mUserDialog;
    private List<GroupOrderBean.Data> mList;
    /**
     * isLoadMore picks append versus replace in setData and which finish call the failure path
     * makes; isLoading is true while a request runs, so Event skips starting a second refresh.
     */
    private boolean isLoadMore, isLoading;
    /**
     * startIndex is an item offset, not a page number, so with pageSize 10 successive pages start
     * at 0, 10, 20.
     */
    private int startIndex = 0, pageSize = 10;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_group_refund;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        EventBus.getDefault().register(this);
        // Must run before initListener, because initListener sets the row click listener on
        // mAdapter, which is null until initRV creates it.
        initRV();
        initListener();
        getData();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset moves forward before the request goes out. For example, 10 becomes
                // 20, and if the request fails, onReqFailed subtracts pageSize to get back to 10,
                // so the next load-more asks for the same page again.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to offset 0 and clears isLoadMore, so setData replaces the
                // whole list instead of appending.
                startIndex = 0;
                isLoadMore = false;
                getData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupOrderBean.Data data = (GroupOrderBean.Data) adapter.getItem(position);
            // The order id is turned into a string for the order state screen.
            GroupOrderStateActivity.toActivity(mContext, data.getId() + "");
        });
    }

    private void initRV() {
        mAdapter = new GroupOrderAdapter();
        // Set before any data arrives so the loading placeholder shows during the first request;
        // initEmptyText later swaps its image and text.
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取拼团订单列表
     */
    private void getData() {
        // Both callbacks clear the flag before the detach check, so it does not stay set when a
        // response comes back after the fragment has detached.
        isLoading = true;
        HttpManager.getInstance(mContext).getGroupOrderList(startIndex, pageSize, "11",
                keyWord, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        isLoading = false;
                        // Once detached, the response is dropped without touching any views.
                        if (isDetached) return;
                        if (result == null) return;
                        GroupOrderBean groupOrderBean = GsonUtils.fromJson(result, GroupOrderBean.class);
                        // For an empty page, the placeholder switches to the no-content message
                        // (code 0), and setData still runs so the refresh or load-more indicator
                        // is finished.
                        if (groupOrderBean.getData() == null || groupOrderBean.getData().size() <= 0) {
                            initEmptyText(0);
                        }
                        setData(groupOrderBean);
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        isLoading = false;
                        if (isDetached) return;
                        // Undoes the offset bump from onLoadMore, so the list and startIndex stay
                        // in step.
                        if (isLoadMore) {
                            startIndex -= pageSize;
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        showMessage(errorMsg);
                        // Passing errCode lets initEmptyText show the network message when the
                        // code is OKHttpRequest.NO_ANSWER.
                        initEmptyText(errCode);
                    }
                });
    }

    private void setData(GroupOrderBean groupOrderBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A null or short page, such as 7 rows when pageSize is 10, marks the end of the list,
            // so the layout stops offering further load-more.
            if (groupOrderBean.getData() == null || groupOrderBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (groupOrderBean.getData() != null) mAdapter.addData(groupOrderBean.getData());
        } else {
            // A refresh replaces the adapter contents with whatever the server returned, which
            // replaces the old rows even when the new page is empty.
            mAdapter.setNewData(groupOrderBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void orderClick(GroupOrderBean.Data data, int position, View view) {
        // Dispatches on the id of the tapped child view; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.btn_order_cancel:
                ///订单 取消
                mUserDialog = new UserDialog(mContext);
                // The request is sent only after the user confirms in the dialog; both outcomes
                // close the dialog, and success also reloads the list.
                mUserDialog.cancelJoinedDating("是否确认取消当前订单", v -> {
                    HttpManager.getInstance(mContext).groupCancelOrder(data.getId() + "",
                            SPUtils.getInstance().getString("USER_ID"),
                            new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) return;
                                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    // The server's message is shown when present; otherwise the
                                    // local success text is used.
                                    String msg = TextUtils.isEmpty(responseBean.getMessage()) ? "取消成功" : responseBean.getMessage();
                                    showMessage(msg);
                                    // autoRefresh ends up in onRefresh, which resets to offset 0,
                                    // so the changed order comes back with its new state.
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
            case R.id.btn_buy://去支付
                // Passes the order id, charge type and amount; the list then refreshes through the
                // "pay_success_project" event, not here.
                VisaPayActivity.toActivity(mContext, data.getId() + "", data.getChargeType(), data.getOrderAmount());
                break;
            case R.id.btn_share:
                //分享
                ShareDialogActivity.toActivity(mContext, "6", data.getSpellgroupId() + "",
                        SPUtils.getInstance().getString("USER_ID"));
                break;
            case R.id.btn_praise://点赞
                // The TranBean carries the play's cover and title to the report screen, which also
                // gets the group id and the value 2.
                TranBean tranBean = new TranBean();
                tranBean.setImgUrl(data.getLlSpellgroupPlay().getCoverUrl());
                tranBean.setTitle(data.getLlSpellgroupPlay().getTitle());
                ReportDatingActivity.toActivity(mContext, data.getSpellgroupId() + "", 2, tranBean);
                break;
            case R.id.btn_order_delete://删除订单
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否确认删除当前订单", v -> {
                    HttpManager.getInstance(mContext).groupDeleteOrder(data.getId() + "",
                            SPUtils.getInstance().getString("USER_ID"),
                            new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) return;
                                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    String msg = TextUtils.isEmpty(responseBean.getMessage()) ? "删除成功" : responseBean.getMessage();
                                    showMessage(msg);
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
            case R.id.btn_kefu:
                // Only the first customer-service entry is used; a null or empty list shows a
                // toast instead.
                List<GroupOrderBean.Data.ShopServiceList> list = data.getShopServiceList();
                if (list != null && list.size() > 0) {
                    GroupOrderBean.Data.ShopServiceList bean = list.get(0);
                    SessionHelper.startP2PSession(mContext, String.valueOf(bean.getUserId()));
                } else {
                    ToastUtil.showToast("商家暂未设置客服");
                }
                break;
            case R.id.btn_apply_refund:
                // The whole order object goes to the refund screen; its result comes back as the
                // "spell_group_apply_refund_success" event.
                RefundActivity.toActivity(mContext, data);
                break;
            case R.id.btn_refund://退款中 //撤销退款
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否撤销退款申请", v -> {
                    HttpManager.getInstance(mContext).groupOrderCancelRefund(data.getId() + "",
                            SPUtils.getInstance().getString("USER_ID"),
                            new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    if (result == null) return;
                                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                    String msg = TextUtils.isEmpty(responseBean.getMessage()) ? "撤销退款成功" : responseBean.getMessage();
                                    showMessage(msg);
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
            case R.id.iv_bg:
                //获取拼团详情
                GroupDetailActivity.toActivity(mContext, data.getLlSpellgroupPlay().getId() + "");
                break;
            case R.id.rl_shop_info:
                //获取商家详情
                if (data.getLlSpellgroupPlay().getShopId() <= 0) return;
                GroupShopInfoActivity.toActivity(mContext, data.getLlSpellgroupPlay().getShopId() + "");
                break;
        }
    }

    @Override
    public View initEmptyView() {
        // Inflated with no parent and stored in inherited fields, so initEmptyText can later
        // change the same image and text views.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Made visible on every call, whether the call comes from an empty page or from a failure.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER gets the network message; 0 and every other code show the same empty text.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Search events are acted on only when position is 2. The keyword is stored even while a
        // load runs, but the refresh is then skipped, so the new keyword is used by the next
        // request.
        if (data.getTag().equals("spell_group_order_list_search")) {//条件搜索
            if (data.getPosition() == 2) {
                keyWord = data.getContent();
                if (!isLoading) refreshLayout.autoRefresh();
            }
        } else if (data.getTag().equals("pay_success_project")) {//支付成功后刷新列表
            // Payment, refund-application and status-change events all refresh under the same
            // in-flight guard, so an event that arrives during a load does not start another one.
            if (!isLoading) refreshLayout.autoRefresh();
        } else if (data.getTag().equals("spell_group_apply_refund_success")) {//申请退款成功
            if (!isLoading) refreshLayout.autoRefresh();
        } else if (data.getTag().equals("spell_group_order_status_change")) {//订单状态改变 通知列表刷新
            if (!isLoading) refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents, so the destroyed fragment no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }
}
