/*
 * Lists notice messages page by page from HttpManager.noticeList into a NoticeAdapter inside a
 * SmartRefreshLayout. The refresh and load-more listener and the request callbacks share
 * startIndex and isLoadMore. These two fields decide whether a result replaces the list or is
 * appended, and how the offset is rolled back after a failure. Tapping an unread item marks it
 * read locally and on the server, and the item may open its link in WebActivity. The right-hand
 * text button sends a read request and then reloads the list. Each network callback returns early
 * once isDestroy is set.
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

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.NoticeAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.NoticeModel;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

/**
 * 公告消息
 */
public class NoticeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * startIndex is the offset of the next page to request and pageSize its length. isLoadMore is
     * true while a load-more request is outstanding.
     */
    private NoticeAdapter adapter;
    private int startIndex = 0, pageSize = 10;
    private boolean isLoadMore;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, NoticeActivity.class);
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
        tv_title.setText("公告消息");
        right_tv.setText("全部已读");
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        noticeList(startIndex, pageSize);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Offsets advance by pageSize: with pageSize 10 the first load asks for 0, then
                // 10, 20 and so on.
                startIndex = startIndex + pageSize;
                noticeList(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh resets the offset to 0, so its result replaces the whole list
                // instead of being appended.
                isLoadMore = false;
                startIndex = 0;
                noticeList(startIndex, pageSize);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            NoticeModel.Notice itemBean = (NoticeModel.Notice) adapter.getData().get(position);

            // The read flag is changed locally before the server call, and read() ignores the
            // response, so the item stays marked read even if the request fails.
            if (!itemBean.isRead()) {
                itemBean.setRead(true);
                this.adapter.notifyDataSetChanged();
                read(itemBean.getId());
            }

            // A jumpable item opens only when CommonUtil.schemeValid accepts its jump URL;
            // otherwise a toast is shown. This check runs whether or not the item was already
            // read.
            if (itemBean.isJump()) {
                if (CommonUtil.schemeValid(mContext, itemBean.getJumpUrl())) {
                    WebActivity.startAction(mContext, itemBean.getJumpUrl());
                } else {
                    ToastUtils.showShort("暂无跳转内容");
                }
            }

        });
    }

    private void read(String id) {
        HttpManager.getInstance(mContext).noticeRead(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * 公告消息列表
     */
    private void noticeList(int startIndex, int pageSize) {
        HttpManager.getInstance(mContext).noticeList(startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy || result == null) {
                    return;
                }
                NoticeModel model = GsonUtil.getGson().fromJson(result, NoticeModel.class);
                noticeListSuccess(model.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }

                // The rollback uses the startIndex parameter captured by this call, not the field.
                // If the request for offset 20 fails, the field goes back to 10, so the next load
                // more asks for 20 again.
                if (isLoadMore) {
                    NoticeActivity.this.startIndex = startIndex - pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * A load-more page shorter than pageSize means the end was reached: 7 items with pageSize 10
     * finishes with no more data, while exactly 10 leaves loading enabled. A refresh replaces the
     * adapter data instead of appending and resets nothing else.
     */
    private void noticeListSuccess(List<NoticeModel.Notice> data) {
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

    @OnClick({R.id.back_iv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                noticeRead("");
                break;
        }
    }

    /**
     * 全部已读
     */
    private void noticeRead(String id) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).noticeRead(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // autoRefresh starts a refresh through the listener set in setListener, so after a
                // successful read request the list reloads from offset 0.
                if (isDestroy || refreshLayout == null) {
                    return;
                }
                refreshLayout.autoRefresh();
                closeLoadingDialog();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Builds the placeholder handed to adapter.setEmptyView in initViewsAndEvents. It stores the
     * view and its image and text children in the inherited emptyView, emptyIv and emptyTv fields.
     */
    @Override
    public View initEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.drawable.ic_empty_default3);
        emptyTv.setText("呜呜，这里暂无消息~\n快去看看其它地方吧~");
        return emptyView;
    }
}
