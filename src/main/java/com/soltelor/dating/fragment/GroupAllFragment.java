/*
 * Shows the current user's group-buy orders as a paged list with pull-to-refresh and load-more.
 * Each tap on an order's buttons opens a detail, chat, refund, review, share or payment screen, or
 * confirms and sends a delete, cancel or refund-revocation request. Setup registers for EventBus,
 * builds the adapter, wires listeners and requests the first page. getData fetches one page at
 * startIndex, and setData either replaces or appends it depending on isLoadMore. Finished actions
 * and matching bus events call autoRefresh, which reloads from offset 0 unless a request is
 * running.
 */
package com.soltelor.dating.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Implements the adapter's click callback so taps on child views inside an order row reach
 * orderClick, separate from whole-row taps.
 */
public class GroupAllFragment extends BaseFragment implements GroupOrderAdapter.OnGroupOrderClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the most recently created confirmation dialog; request callbacks dismiss whatever
     * dialog this field holds when they complete.
     */
    UserDialog mUserDialog;

    /**
     * isLoadMore marks the pending request as an append rather than a replace; isLoading is true
     * while any list request is in flight, and Event uses it to skip overlapping refreshes.
     */
    private boolean isLoadMore, isLoading;
    /**
     * Offset of the first order in the requested page; load-more advances it by pageSize (0, 10,
     * 20, ...), and refresh resets it to 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    /**
     * Search text taken from the search event and sent with every list request; null until the
     * first such event.
     */
    private String keyWord;
    private GroupOrderAdapter mAdapter;
    /**
     * Only used to seed the adapter with an empty list in initRV.
     */
    private List<GroupOrderBean.Data> mList;

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Registered before the first request so bus events are received from the start; paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initRV();
        initListener();
        getData();
    }

    /**
     * Requests one page using startIndex, pageSize, keyWord and the stored USER_ID; the callbacks
     * finish the refresh or load-more indicator and update the list or the empty view.
     */
    private void getData() {
        isLoading = true;
        HttpManager.getInstance(mContext).getGroupOrderList(startIndex, pageSize, "", keyWord, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // isLoading is cleared before this check, so a response arriving after detach
                // still lets later events trigger refreshes.
                if (isDetached) return;
                if (result == null) return;
                GroupOrderBean bean = GsonUtils.fromJson(result, GroupOrderBean.class);
                // An empty or missing page shows the empty-list wording (code 0), but setData
                // still runs so the refresh indicator is finished.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDetached) return;
                // A failed load-more undoes the offset advance so the next attempt asks for the
                // same page, e.g. startIndex 20 goes back to 10.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else
                    refreshLayout.finishRefresh();
                showMessage(errorMsg);
                // The error code picks the empty-view wording, so a network failure shows the
                // network message.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(GroupOrderBean groupOrderBean) {
        // isLoadMore is reset here on success, and on failure in getData, so the next refresh is
        // treated as a full reload.
        if (isLoadMore) {
            isLoadMore = false;
            // a missing page counts as the end of the list
            if (groupOrderBean.getData() == null || groupOrderBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (groupOrderBean.getData() != null) {
                mAdapter.addData(groupOrderBean.getData());
            }
        } else {
            // A refresh replaces the adapter's whole list with the new page.
            mAdapter.setNewData(groupOrderBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before requesting; getData's failure branch subtracts pageSize again if
                // the request fails.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadMore is not touched here; setData and the failure branch already cleared
                // it after the previous load-more.
                startIndex = 0;
                getData();
            }
        });
        // A tap on the row itself opens the order-state screen for that order id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupOrderBean.Data item = (GroupOrderBean.Data) adapter.getItem(position);
            GroupOrderStateActivity.toActivity(mContext, item.getId() + "");
        });
    }


    private void initRV() {
        mAdapter = new GroupOrderAdapter();
        // The empty view shows a loading message until the first response calls initEmptyText.
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // The adapter starts with no items; the first getData response fills it.
        mAdapter.addData(mList);
        mAdapter.setOnViewClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Dispatches on the id of the tapped child view; ids not listed here do nothing.
     */
    @Override
    public void orderClick(GroupOrderBean.Data item, int position, View view) {
        switch (view.getId()) {
            case R.id.iv_bg:
                // The image opens the group-buy play detail by the play's id, not the order id.
                GroupDetailActivity.toActivity(mContext, item.getLlSpellgroupPlay().getId() + "");
                break;
            case R.id.btn_kefu:
                List<GroupOrderBean.Data.ShopServiceList> shopServiceList = item.getShopServiceList();
                // Chat opens with the first listed service account's userId; with no accounts, a
                // toast says the merchant has not set up customer service.
                if (shopServiceList != null && shopServiceList.size() > 0) {
                    GroupOrderBean.Data.ShopServiceList list = shopServiceList.get(0);
                    SessionHelper.startP2PSession(mContext, String.valueOf(list.getUserId()));
                } else {
                    ToastUtil.showToast("商家暂未设置客服");
                }
                break;
            case R.id.btn_apply_refund:
                RefundActivity.toActivity(mContext, item);
                break;
            case R.id.btn_praise:
                // Carries the play's cover image and title to the review screen along with the
                // group id.
                TranBean bean = new TranBean();
                bean.setImgUrl(item.getLlSpellgroupPlay().getCoverUrl());
                bean.setTitle(item.getLlSpellgroupPlay().getTitle());
                ReportDatingActivity.toActivity(mContext, item.getSpellgroupId() + "", 2, bean);
                break;
            case R.id.btn_order_delete:
                mUserDialog = new UserDialog(mContext);
                // Delete, cancel and refund revocation share one flow: a confirmation dialog whose
                // confirm action sends the request with the order id and user id. On success each
                // shows the server message (or a default), reloads the list from offset 0 and
                // dismisses the dialog. On failure each shows the error and dismisses.
                mUserDialog.cancelJoinedDating("是否确认删除当前订单",
                        v -> HttpManager.getInstance(mContext).groupDeleteOrder(item.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "删除成功" : bean.getMessage());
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
            case R.id.btn_order_cancel:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否确认取消当前订单",
                        v -> HttpManager.getInstance(mContext).groupCancelOrder(item.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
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
                        }));
                break;
            case R.id.btn_refund:
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否撤销退款申请",
                        v -> HttpManager.getInstance(mContext).groupOrderCancelRefund(item.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                if (result == null) return;
                                ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                                showMessage(TextUtils.isEmpty(bean.getMessage()) ? "撤销退款成功" : bean.getMessage());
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
            case R.id.rl_shop_info:
                // A shop id of zero or less means no shop to open, so the tap is ignored.
                if (item.getLlSpellgroupPlay().getShopId() <= 0)
                    return;
                GroupShopInfoActivity.toActivity(mContext, item.getLlSpellgroupPlay().getShopId() + "");
                break;
            case R.id.btn_share:
                // Shares by group id rather than order id, passing the stored user id.
                ShareDialogActivity.toActivity(mContext, "6", "" + item.getSpellgroupId(), SPUtils.getInstance().getString("USER_ID"));
                break;
            case R.id.btn_buy:
                // Payment uses the order id with the order's charge type and amount.
                VisaPayActivity.toActivity(mContext, item.getId() + "", item.getChargeType(), item.getOrderAmount());
                break;
        }
    }

    @Override
    public View initEmptyView() {
        // Stored in inherited fields so initEmptyText can later swap the image and text of this
        // same view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Code 0 comes from getData when a page is empty; every code except NO_ANSWER gets the
        // same empty-list image and wording.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER: network error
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
        // Only search events with position 0 are handled here; the keyword is stored even while
        // loading, so a skipped refresh still uses it on the next request.
        if (data.getTag().equals("spell_group_order_list_search")) {
            if (data.getPosition() == 0) {
                keyWord = data.getContent();
                if (!isLoading)
                    refreshLayout.autoRefresh();
            }
        } else if (data.getTag().equals("pay_success_project")) {
            // Payment, refund-application and status-change events all just reload the list, and
            // are skipped while a list request is running.
            if (!isLoading)
                refreshLayout.autoRefresh();
        } else if (data.getTag().equals("spell_group_apply_refund_success")) {
            if (!isLoading)
                refreshLayout.autoRefresh();
        } else if (data.getTag().equals("spell_group_order_status_change")) {
            if (!isLoading)
                refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed fragment and touching its
        // views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        // Layout that supplies the recyclerView and refreshLayout bound above.
        return R.layout.fragment_group_all;
    }


}
