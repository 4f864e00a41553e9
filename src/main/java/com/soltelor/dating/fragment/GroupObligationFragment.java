/*
 * Shows a paged, refreshable list of the current user's group orders and sends each order's
 * buttons to chat, payment, cancel, delete, refund, review, share or detail screens. getData asks
 * for pageSize rows starting at startIndex. setData then either replaces the list (refresh) or
 * appends to it (load-more), and isLoadMore tells the two cases apart. Pull gestures, EventBus
 * messages and finished cancel, delete or refund calls all lead back to onRefresh or onLoadMore,
 * and from there to getData. isLoading stops event-driven refreshes while a request is still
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
 * Fragment that owns the order list, its refresh layout and the confirm dialogs, and handles the
 * button clicks on each row through the adapter callback.
 */
public class GroupObligationFragment extends BaseFragment implements GroupOrderAdapter.OnGroupOrderClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GroupOrderAdapter mAdapter;
    private List<GroupOrderBean.Data> mList;
    /**
     * Search text sent with every list request; it is null until a search event arrives.
     */
    private String keyWord;
    /**
     * True from the moment a request starts until its callback runs; the event handler checks it
     * so it does not start an overlapping refresh.
     */
    private boolean isLoading;
    /**
     * Marks the pending request as a load-more, so setData appends the rows and a failure rolls
     * back startIndex.
     */
    private boolean isLoadMore;
    /**
     * Row offset of the next request: 0 on refresh, then 10, 20 and so on as load-more adds
     * pageSize each time.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Shared by every confirm dialog, so each request callback dismisses the dialog most recently
     * created.
     */
    UserDialog mUserDialog;

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        // initRV must run before initListener, because initListener attaches the click listener to
        // mAdapter.
        initRV();
        initListener();
        getData();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request, for example from 0 to 10; onReqFailed
                // undoes this step.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from the first page.
                startIndex = 0;
                isLoadMore = false;
                getData();
            }
        });
        // A tap on the row itself opens the order state screen; taps on the buttons inside the row
        // go to orderClick instead.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupOrderBean.Data item = (GroupOrderBean.Data) adapter.getItem(position);
            GroupOrderStateActivity.toActivity(mContext,item.getId() + "");
        });
    }

    private void initRV() {
        mAdapter = new GroupOrderAdapter();
        // The placeholder shows the loading text until initEmptyText replaces it with an
        // empty-list or network-error message.
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnViewClickListener(this);
        recyclerView.setLayoutManager(manager);
    }

    private void getData() {
        isLoading = true;
        // Sends the offset, the page size, a fixed "1", the search text and the stored user id.
        HttpManager.getInstance(mContext).getGroupOrderList(startIndex, pageSize,"1", keyWord, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // Views may already be gone once the fragment is detached, so the response is
                // dropped.
                if (isDetached) return;
                if (result == null) return;
                GroupOrderBean groupOrderBean = GsonUtils.fromJson(result, GroupOrderBean.class);
                // An empty page switches the placeholder to the empty text, in case the adapter
                // ends up with no rows.
                if (groupOrderBean.getData() == null || groupOrderBean.getData().size() == 0) {
                    initEmptyText(0);
                }
                setData(groupOrderBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDetached) return;
                if (isLoadMore) {
                    // Rolls the offset back so the next load-more asks for the same page again,
                    // for example 20 back to 10.
                    startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // errCode NO_ANSWER shows the network-error state, and any other code shows the empty
                // state.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(GroupOrderBean groupOrderBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A page shorter than pageSize counts as the last one, for example 7 rows when 10 were
            // asked for, so load-more turns off.
            if (groupOrderBean.getData() == null || groupOrderBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (groupOrderBean.getData() != null) mAdapter.addData(groupOrderBean.getData()); //添加
        } else {
            // On refresh the new rows replace the whole list instead of being appended to it.
            mAdapter.setNewData(groupOrderBean.getData()); //设置刷新
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void orderClick(GroupOrderBean.Data item, int position, View view) {
        // Chooses the action from the id of the clicked child view inside the row.
        switch (view.getId()) {
            case R.id.btn_kefu:
                List<GroupOrderBean.Data.ShopServiceList> shopServiceList = item.getShopServiceList();
                if (shopServiceList != null && shopServiceList.size() > 0) {
                    // Only the first service contact in the list is used to open the chat session.
                    GroupOrderBean.Data.ShopServiceList shopServiceList1 = shopServiceList.get(0);
                    SessionHelper.startP2PSession(mContext, String.valueOf(shopServiceList1.getUserId()));
                } else {
                    ToastUtil.showToast("商家暂未设置客服");
                }
                break;

            case R.id.btn_buy: //去支付
                VisaPayActivity.toActivity(mContext, item.getId() + "", item.getChargeType(), item.getOrderAmount());
                break;

            case R.id.btn_order_cancel: //取消订单
                mUserDialog = new UserDialog(mContext);
                // The request runs only after the user confirms in the dialog.
                mUserDialog.cancelJoinedDating("是否确认取消当前订单", v -> {
                    HttpManager.getInstance(mContext).groupCancelOrder(item.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) return;
                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "取消成功" : responseBean.getMessage());
                            // autoRefresh starts onRefresh, which reloads the list from offset 0
                            // so the changed order shows its new state.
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

            case R.id.btn_praise: //评价
                TranBean bean = new TranBean();
                bean.setImgUrl(item.getLlSpellgroupPlay().getCoverUrl());
                bean.setTitle(item.getLlSpellgroupPlay().getTitle());
                ReportDatingActivity.toActivity(mContext, item.getSpellgroupId() + "", 2, bean);
                break;

            case R.id.btn_refund: //撤销退款申请
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否撤销退款申请", v -> {
                    HttpManager.getInstance(mContext).groupOrderCancelRefund(item.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) return;
                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "撤销退款成功" : responseBean.getMessage());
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

            case R.id.btn_share:
                ShareDialogActivity.toActivity(mContext, "6", item.getSpellgroupId() + "", SPUtils.getInstance().getString("USER_ID"));
                break;

            case R.id.iv_bg://拼团详情
                GroupDetailActivity.toActivity(mContext, item.getLlSpellgroupPlay().getId() + "");
                break;

            case R.id.rl_shop_info: //商家详情
                // Orders with no valid shop id (0 or below) open no screen.
                if (item.getLlSpellgroupPlay().getShopId() <= 0) return;
                GroupShopInfoActivity.toActivity(mContext, item.getLlSpellgroupPlay().getShopId() + "");
                break;

            case R.id.btn_order_delete: //删除订单
                mUserDialog = new UserDialog(mContext);
                mUserDialog.cancelJoinedDating("是否确认删除当前订单", v -> {
                    HttpManager.getInstance(mContext).groupDeleteOrder(item.getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (result == null) return;
                            ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "删除成功" : responseBean.getMessage());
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

            case R.id.btn_apply_refund://申请退款
                RefundActivity.toActivity(mContext,item);
                break;
            default:
                break;
        }
    }


    @Override
    public View initEmptyView() {
        // Keeps the placeholder views in fields so initEmptyText can change their image and text
        // later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Makes the placeholder visible again in case it was hidden.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER is the network-failure code. 0 comes from a successful but empty response, and
        // every other code looks the same as 0.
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
        if (data.getTag().equals("spell_group_order_list_search")) {
            // Only search events with position 1 are handled here.
            if (data.getPosition() == 1) {
                keyWord = data.getContent();
                // The keyword is saved even when the refresh is skipped, so the next request still
                // uses it.
                if (!isLoading) {
                    refreshLayout.autoRefresh(); //设置刷新
                }
            }
        } else if (data.getTag().equals("pay_success_project")) {
            if (!isLoading) {
                refreshLayout.autoRefresh(); //设置刷新
            }
        } else if (data.getTag().equals("spell_group_order_status_change")) { //状态修改
            if (!isLoading) {
                refreshLayout.autoRefresh(); //设置刷新
            }
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_group_obligation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }
}
