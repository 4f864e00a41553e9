/*
 * Shows a paged list of goods for one tag, with pull-to-refresh and load-more. newInstance stores
 * the country and shop id as arguments. getData sends startIndex and pageSize, and setData
 * replaces or appends the items depending on isLoadMore. The empty view starts as a loading
 * message and is switched to an empty or network message when a reply is empty or fails.
 */
package com.soltelor.visat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.shop.model.GoodsListModel;
import com.soltelor.visat.activity.VisaDetailActivity;
import com.soltelor.visat.adapter.VisaListAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.List;

public class VisaListFragment extends BaseFragment {
@BindView(R.id.recyclerView)
    RecyclerView recyclerView;
@BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VisaListAdapter mAdapter;
    private List<GoodsListModel.GoodsList> mList;
    private UserDialog mUserDialog;
    private String country;
    private String shopId;
    /**
     * Set by onLoadMore and cleared when its reply is handled, so the shared callbacks know
     * whether to append or replace, and which finish call to make.
     */
    private boolean isLoadMore;
    private boolean isLoading;
    /**
     * Offset of the next page to request: 0 on refresh, the number of goods shown on load-more.
     */
    private int startIndex = 0;
    /**
     * A load-more reply with fewer items than this marks the end of the data.
     */
    private int pageSize = 10;

    /**
     * Both values go into fragment arguments, which initViewsAndEvents reads back.
     */
    public static VisaListFragment newInstance(String country, String shopId) {
        VisaListFragment fragment = new VisaListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("country", country);
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_visa_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        country = getArguments().getString("country");
        shopId = getArguments().getString("shopId");
        initRV();
        initListener();
        getData();
    }

    private void getData() {
        isLoading = true;
        // The recommended tag 推荐 is sent as an empty country instead of its own name.
        HttpManager.getInstance(mContext).queryGoodsList(startIndex, pageSize, shopId, "推荐".equals(country) ? "" : country, "1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) return;
                GoodsListModel resp = GsonUtils.fromJson(result, GoodsListModel.class);
                List<GoodsListModel.GoodsList> data = resp.getData();
                // A null or empty page shows the empty-content text, but setData still runs so the
                // refresh or load-more indicator is finished.
                if (data == null || data.size() <= 0) {
                    initEmptyText(0);
                }
                setData(resp);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // A failed load-more clears isLoadMore and finishes as failed, so the next reply
                // is handled as a refresh unless another load-more starts.
                showMessage(errorMsg);
                initEmptyText(errCode);
                if (refreshLayout == null) return;
                if (isLoadMore) {
                    isLoadMore = false;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void setData(GoodsListModel data) {
        try {
            if (isLoadMore) {
                isLoadMore = false;
                // A short page ends paging. With pageSize 10, a reply of 7 items finishes with no
                // more data, while exactly 10 allows another load-more.
                if (data.getData() == null || data.getData().size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (data.getData() != null) {
                    mAdapter.addData(data.getData());
                }
            } else {
                //刷新数据
                mAdapter.setNewData(data.getData());
                // On refresh the list is replaced outright, which also drops any pages appended
                // earlier.
                refreshLayout.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Returns the offset to the first page. Load-more recomputes it from the adapter size
        // anyway, and refresh sets 0 itself.
        startIndex = 0;
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is the number of items shown, so after 20 items the next request
                // starts at 20.
                startIndex = mAdapter.getData().size();
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                getData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsListModel.GoodsList item = (GoodsListModel.GoodsList) adapter.getItem(position);
            // Opens the detail screen with the tapped item's id and goods name.
            VisaDetailActivity.toActivity(mContext, item.getId(), item.getGoodsName());
        });


    }

    /**
     * The empty view is attached before any data arrives, so the loading text shows until the
     * first reply.
     */
    private void initRV() {
        mList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VisaListAdapter();
        mAdapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.addData(mList);
    }

    @Override
    public View initEmptyView() {
        // Inflates a fresh empty view and stores it, with its image and text, in inherited fields
        // that initEmptyText later updates. Those fields point to the view from the most recent
        // call.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network message; any other code, including 0 for an empty result, shows
        // the same empty-content text.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else {
            if (errCode == 0) {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            } else {
                emptyIv.setBackgroundResource(R.mipmap.empty_publish);
                emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
            }
        }


    }
}
