/*
 * Shows the user's notifications as a paged list that can be refreshed by pulling down and
 * extended by pulling up. informList asks the server for one page and its callbacks either replace
 * the adapter data or append to it, depending on the shared isLoadMore flag. The startIndex offset
 * is moved forward before a load-more request and moved back if that request fails. Tapping an
 * item marks it read on the device and on the server, then opens a screen chosen by the
 * notification type. The header's right button marks all notifications read and then reloads the
 * list from the first page.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.driver.activity.DriverAuthActivity;
import com.soltelor.guide.activity.GuideAuthActivity;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.InformAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.InformModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class InformActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private InformAdapter adapter;
    /**
     * Offset of the page being requested. Refresh sets it to 0, load-more adds pageSize to it, and
     * a failed load-more subtracts pageSize again.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Set only in onLoadMore and cleared when that request ends. It tells the shared callbacks
     * whether the result should be appended or should replace the list.
     */
    private boolean isLoadMore;

    /**
     * The activity starts only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, InformActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("通知消息");
        rightTv.setText("全部已读");
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InformAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // The first load runs with isLoadMore false, so its result replaces the adapter data and
        // ends the refresh state.
        informList(startIndex, pageSize);
    }

    /**
     * 上拉加载，下拉刷新
     */
    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Example: with pageSize 10, the offsets go 0, 10, 20. If a load fails at 20, the
                // failure callback puts the offset back to 10.
                startIndex += pageSize;
                informList(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at offset 0 and leaves isLoadMore unchanged, so the
                // result goes through the replace branch.
                startIndex = 0;
                informList(startIndex, pageSize);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            InformModel.Notification notification = (InformModel.Notification) adapter.getData().get(position);
            // The item is marked read and redrawn right away. The server is told afterwards, and
            // read ignores the outcome, so the local flag stays set even if that call fails.
            if (!notification.isRead()) {
                notification.setRead(true);
                adapter.notifyDataSetChanged();
                read(notification.getId());
            }
            // Each type value opens a fixed screen. Types 3, 4 and 15 open the route order details
            // and types 6 and 16 open the take order details, both using the trade id. A type not
            // listed here only marks the item read.
            if (notification.getType() == 1 || notification.getType() == 2) {
                AuthActivity.toActivity(mContext);
            } else if (notification.getType() == 3 || notification.getType() == 4) {
                OrderRouteDetailsActivity.toActivity(mContext, notification.getTradeId());
            } else if (notification.getType() == 6) {
                OrderTakeDetailsActivity.toActivity(mContext, notification.getTradeId());
            } else if (notification.getType() == 9 || notification.getType() == 10 || notification.getType() == 11) {
                MyFriendActivity.toActivity(mContext);
            } else if (notification.getType() == 15) {
                OrderRouteDetailsActivity.toActivity(mContext, notification.getTradeId());
            } else if (notification.getType() == 16) {
                OrderTakeDetailsActivity.toActivity(mContext, notification.getTradeId());
            } else if (notification.getType() == 20 || notification.getType() == 21) {
                GuideAuthActivity.toActivity(mContext);
            } else if (notification.getType() == 18 || notification.getType() == 19) {
                DriverAuthActivity.toActivity(mContext);
            }
        });
    }

    private void informList(int startIndex, int pageTotal) {
        // The second argument is the page size, so each request asks for pageSize items starting
        // at startIndex.
        HttpManager.getInstance(mContext).informList(startIndex, pageTotal, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Callbacks can arrive after the activity is destroyed, so the views are touched
                // only while isDestroy is false.
                if (!isDestroy) {
                    if (result != null) {
                        InformModel model = GsonUtil.getGson().fromJson(result, InformModel.class);
                        informListSuccess(model.getData());
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    if (isLoadMore) {
                        // 加载失败，回退页码
                        isLoadMore = false;
                        // InformActivity.this is needed because the parameter startIndex hides the
                        // field. Only the field is rolled back, so the next load-more asks for the
                        // same page again.
                        InformActivity.this.startIndex -= pageSize;
                        refreshLayout.finishLoadMore(true);
                    } else {
                        refreshLayout.finishRefresh();
                    }
                    showMessage(errorMsg);
                    initEmptyText(errCode);
                }
            }
        });
    }

    private void informListSuccess(List<InformModel.Notification> data) {
        if (isLoadMore) {//加载更多
            isLoadMore = false;
            // A short page means the server has nothing more. For example, 7 items against a
            // pageSize of 10 turns off further loading, while exactly 10 keeps it on.
            if (data.size() < pageSize) {//没有更多数据
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(data);
        } else {//刷新
            // Replacing the data lets a refresh drop items from earlier pages. The adapter's empty
            // view appears if the list comes back empty.
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @OnClick({R.id.back_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                readAll();
                break;
        }
    }

    private void readAll() {
        showLoadingDialog();
        HttpManager.getInstance(mContext).readAll(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy && refreshLayout != null) {
                    // autoRefresh puts the layout into the refresh state, which calls onRefresh
                    // above. That reloads from offset 0, so the read flags come fresh from the
                    // server.
                    refreshLayout.autoRefresh();
                    closeLoadingDialog();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Sends the read mark for one notification and ignores the result. The local flag has already
     * been set by the click handler.
     */
    private void read(String id) {
        HttpManager.getInstance(mContext).read(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }

    @Override
    public View initEmptyView() {
        // The empty view is built here and stored in the inherited emptyView, emptyIv and emptyTv
        // fields. Callers can change the text only after this method has run.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default3);
        emptyTv.setText("呜呜，这里暂无通知~\n快去看看其它地方吧~");
        return emptyView;
    }
}
