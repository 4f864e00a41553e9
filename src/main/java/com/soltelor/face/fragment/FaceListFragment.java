/*
 * Shows a keyword-filtered, two-column staggered list of face-to-face entries, loaded page by page
 * through HttpManager. initViewsAndEvents registers with EventBus, builds the adapter with a
 * placeholder empty view, wires refresh and load-more, then fetches the first page. getData and
 * the refresh listener share startIndex and isLoadMore: refresh requests offset 0 and replaces the
 * adapter contents, while load-more requests from the current item count and appends. Four
 * EventBus tags trigger autoRefresh, so the list reloads after those events; the subscription ends
 * in onDestroy.
 */
package com.soltelor.face.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.soltelor.face.activity.FaceDetailActivity;
import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.FaceToFaceAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceListFragment extends BaseFragment implements FaceToFaceAdapter.OnViewClickListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initRV, so it must exist before initListener runs and before any getData response
     * arrives.
     */
    private FaceToFaceAdapter mAdapter;
    private UserDialog mUserDialog;
    /**
     * Offset of the next page. Load-more sets it to the number of items already shown (0, 20, 40...),
     * while refresh and onStop put it back to 0.
     */
    private int startIndex =0;
    /**
     * Set to true when a request starts and back to false in both callbacks.
     */
    private boolean isLoading;
    /**
     * Chooses append or replace in setData, and which indicator to close on failure; onLoadMore
     * sets it, and the first handled response or failure clears it.
     */
    private boolean isLoadMore;
    /**
     * A load-more page shorter than this ends paging: 12 items back from a request for 20 marks no
     * more data.
     */
    private int pageSize = 20;
    /**
     * Starts empty and collects the items of each successful response.
     */
    private List<FaceListBean.Data> mList;
    private boolean isUp = true;
    private boolean isDown = false;
    /**
     * Read from the fragment arguments and sent with every page request.
     */
    private String keyWord;

    /**
     * Stores the keyword under "keyWord", the key initViewsAndEvents reads back.
     */
    public static FaceListFragment newInstance(String keyWord) {
        FaceListFragment fragment = new FaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord",keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentViewID() {
        return R.layout.fragment_face_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // EventBus throws if a subscriber registers twice, so registration happens only when it is
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        keyWord = getArguments().getString("keyWord");
        // initRV must run first because it creates mAdapter, which initListener and the response
        // handling use.
        initRV();
        initListener();
        getData();
    }

    private void getData() {
        isLoading = true;
        // Requests pageSize items starting at startIndex; the two further string arguments are
        // sent empty.
        HttpManager.getInstance(mContext).getFaceToFaceList(startIndex, pageSize, keyWord,"","",new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // A null body ends handling here, without touching the adapter or the refresh
                // layout.
                if (result == null) {
                    return;
                }

                FaceListBean bean = GsonUtils.fromJson(result, FaceListBean.class);
                // A missing or empty page switches the empty view to its "nothing here" state,
                // using code 0.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(bean);
                if (bean.getData() != null) {
                    mList.addAll(bean.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                // The same flag as in setData decides which indicator to close, so a failed
                // load-more does not end a refresh.
                if (isLoadMore) {
                    isLoadMore = false;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // The error code picks the empty-view image and text; see initEmptyText.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Appends on load-more and replaces on refresh; any exception is printed and does not leave
     * this method.
     */
    private void setData(FaceListBean data) {
        try {
            if (isLoadMore) {
                isLoadMore = false;
                // Example: with 20 items already shown, a response of 20 allows another load-more,
                // while 7 or none marks the end.
                if (data.getData() == null || data.getData().size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (data.getData() != null) {
                    mAdapter.addData(data.getData());
                }
            } else {
                mAdapter.setNewData(data.getData());
                refreshLayout.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next refresh after the screen returns starts from the first page; load-more
        // continues from the items already shown.
        startIndex = 0;
    }

    private void initListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is the number of items already shown: with 40 items, the next request
                // starts at 40.
                startIndex = mAdapter.getData().size();
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadMore stays false here, so setData replaces the list with this first page.
                startIndex = 0;
                getData();
            }
        });

        // Opens the detail screen with the item's id converted to a string.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FaceListBean.Data item = (FaceListBean.Data) adapter.getItem(position);
            FaceDetailActivity.toActivity(mContext, item.getId() + "");

        });
    }

    private void initRV() {
        mList = new ArrayList<>();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new FaceToFaceAdapter();
        mAdapter.setOnViewClickListener(this);
        // The empty view shows a loading image and text until the first response or failure
        // changes it.
        mAdapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(mAdapter);
        // mList is still empty at this point.
        mAdapter.addData(mList);
    }

    @Override
    public View initEmptyView() {
        // Fills emptyView, emptyIv and emptyTv, which initEmptyText later updates; the view is
        // inflated without a parent.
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


    /**
     * Delivered on the main thread whatever thread posts the event. autoRefresh fires onRefresh,
     * which reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("face_to_face_publish_success")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_to_face_create_order_success")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_publish_visa_order_status_change")) {
            refreshLayout.autoRefresh();
        }
        if (data.getTag().equals("face_to_face_edit_success")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void viewClick(FaceListBean.Data item, int position, View view) {
        FaceDetailActivity.toActivity(mContext, item.getId() + "");
    }
}
