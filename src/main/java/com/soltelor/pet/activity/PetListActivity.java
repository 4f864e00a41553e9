/*
 * Shows a paged list of pet activity entries with pull-to-refresh and load-more. It requests them
 * through HttpManager using startIndex, pageSize and keyWord. A refresh resets the offset to 0 and
 * replaces the adapter data. A load-more advances the offset by one page and appends; on failure
 * it steps the offset back. isLoadMore is the shared flag that tells the response handlers which
 * of the two requests just finished. Tapping an item opens PetDetailActivity, and the search icon
 * opens PetListSearchActivity.
 */
package com.soltelor.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.pet.adapter.PetListAdapter;
import com.soltelor.pet.bean.PetActivityListBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PetListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    private LinearLayoutManager mLayoutManager;
    private List<PetActivityListBean.Data> mList;
    private PetListAdapter mAdapter;
    /**
     * Offset of the first item to request. It moves in steps of pageSize: 0, 10, 20, and so on.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Never assigned in this class, so every request passes null as the keyword.
     */
    private String keyWord;

    /**
     * Set only by onLoadMore, and cleared by whichever handler consumes the response.
     */
    private boolean isLoadMore;

    private boolean isLoading;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_list;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarHeight(this, rlAll);
        mAdapter = new PetListAdapter();
        // The empty view starts in its loading state. initEmptyText switches it to a no-data or
        // network image once a response arrives.
        mAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        // mList is empty at this point, so this adds no rows. The first page is filled by setData
        // through setNewData.
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        setListener();
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the first page, startIndex goes from 0 to 10 and the next page is
                // requested. If that request fails, onReqFailed steps it back to 0.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh leaves isLoadMore untouched, so setData takes the replace branch.
                startIndex = 0;
                getData();
            }
        });
        // The clicked row's numeric id is turned into a string by concatenating it with "" before
        // being passed to the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> PetDetailActivity.toActivity(this, ((PetActivityListBean.Data) adapter.getItem(position)).getId() + ""));
        ivBack.setOnClickListener(view -> finish());
        ivSearch.setOnClickListener(view -> PetListSearchActivity.toActivity(mContext));
        ivMoveTop.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));
        ivShare.setOnClickListener(v -> ShareDialogActivity.toActivity(this,"32","",""));

    }


    private void getData() {
        // Set before the request and cleared in both callbacks. This class never reads it.
        isLoading = true;
        HttpManager.getInstance(this).getPetActivityList(startIndex, pageSize, keyWord, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // Results that arrive after the activity is destroyed are dropped before any view
                // is touched.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                PetActivityListBean bean = GsonUtils.fromJson(result, PetActivityListBean.class);

                // An empty or missing data list switches the empty view to its no-data state (code
                // 0). setData still runs, so the adapter is cleared or left unchanged and the
                // refresh indicator finishes.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    PetListActivity.this.initEmptyText(0);
                }
                setData(bean);
            }

            @Override
            public void onReqFailed(int code, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the offset step from onLoadMore, so the next load-more asks for the
                    // same page again.
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The HTTP code chooses the empty-view image. It only shows when the adapter has
                // no rows.
                initEmptyText(code);
            }
        });
    }


    private void setData(PetActivityListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // Example: a load-more that returns 7 items with pageSize 10 is treated as the last
            // page, and further load-more is disabled until a refresh.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // A refresh replaces the adapter contents entirely with the new page.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    public static void toActivity(Context context) {
        // The activity starts only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PetListActivity.class);
            context.startActivity(intent);
        }

    }

    @Override
    public View initEmptyView() {
        // Inflated with no parent because the adapter attaches it. The empty image and text views
        // are kept in fields so initEmptyText can change them later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int code) {
        emptyView.setVisibility(View.VISIBLE);
        // Only NO_ANSWER gets the network image. Every other nonzero code shows the same image and
        // text as code 0.
        if (code == OKHttpRequest.NO_ANSWER) {  //网络连接失败
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (code == 0) {  //暂无数据
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else { //数据加载错误
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
