/*
 * Shows a paged list of comments for the id passed in the "faceId" extra, using SmartRefreshLayout
 * for pull-to-refresh and load-more. Both gestures call getData, which asks for pageSize items
 * starting at startIndex. setData then either replaces the adapter rows or appends to them,
 * depending on isLoadMore. startIndex and isLoadMore are shared by the refresh listener, the
 * request callbacks and setData, and a failed load-more rolls startIndex back. The empty view
 * starts as a loading message, and initEmptyText switches it to a network or empty message. Row
 * clicks open the author's profile or expand and collapse a long comment.
 */
package com.soltelor.face.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.face.adapter.FaceCommentAdapter;
import com.soltelor.face.bean.FaceCommentListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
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

public class FaceCommentListActivity extends BaseActivity implements FaceCommentAdapter.OnChildClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FaceCommentAdapter mAdapter;
    private List<FaceCommentListBean.Data> mList;
    /**
     * Set while a load-more request is in flight; setData clears it after a successful append, and
     * onRefresh clears it otherwise.
     */
    private boolean isLoadMore;
    private boolean isLoading;
    /**
     * Offset of the first requested item, counted in items and not pages: 0, 20, 40 with the
     * default pageSize of 20.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private String id;



    @Override
    protected int getContentViewID() {
        return R.layout.activity_face_comment_list;
    }


    @Override
    protected void initViewsAndEvents() {
        // The screen width in pixels is passed to the FaceCommentAdapter constructor.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        id = getIntent().getStringExtra("faceId");


        mAdapter = new FaceCommentAdapter(screenWidth);
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        setListener();
        // The first load runs with isLoadMore false and startIndex 0, so its result takes the
        // replace branch of setData.
        getData();

    }

    public static void toActivity(Context context, String faceId){
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context,FaceCommentListActivity.class);
            intent.putExtra("faceId",faceId);
            context.startActivity(intent);
        }
    };

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the offset before the request, e.g. from 20 to 40; onReqFailed
                // subtracts it again if the request fails.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // a failed load-more leaves the flag set; a refresh must replace the list
                isLoadMore = false;
                startIndex = 0;
                getData();
            }
        });

        backIv.setOnClickListener(view -> {
            finish();
        });
    }

    private void getData() {
        HttpManager.getInstance(FaceCommentListActivity.this).getAbilityCommentList(id,startIndex,pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy){
                    return;
                }
                if (result == null){
                    return;
                }
                FaceCommentListBean model = GsonUtils.fromJson(result, FaceCommentListBean.class);
                // A null or empty page switches the empty view to the code-0 text, and a null list
                // is replaced by an empty one so setData never gets null.
                if (model.getData() == null ||  model.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(model.getData() == null ? new ArrayList<FaceCommentListBean.Data>() : model.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy){
                    return;
                }
                if (isLoadMore){
                    // Undoes the step taken in onLoadMore, e.g. 40 back to 20, so the next
                    // load-more asks for the same page again.
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                }else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // errCode picks the empty-view text. NO_ANSWER selects the network message.
                initEmptyText(errCode);

            }
        });

    }

    private void setData(List<FaceCommentListBean.Data> list) {
        // A page shorter than pageSize, such as 7 of 20, ends load-more with no more data. An
        // exactly full final page keeps load-more open for one more request.
        if (isLoadMore) {
            isLoadMore = false;
            mAdapter.addData(list);
            if (list.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // A refresh or the first load replaces all rows with this page.
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public View initEmptyView() {
        // Fills the emptyView, emptyIv and emptyTv fields that initEmptyText uses later, so this
        // must run before any initEmptyText call.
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
        // Codes 0 and any other code share the same empty text. Only NO_ANSWER differs.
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

    @Override
    public void onChildClick(FaceCommentListBean.Data model, int position, View view, View tvContent) {
        int viewId = view.getId();
        if (viewId == R.id.head_iv){
            // The profile opens only when getAnonymous() is not "0"; tapping the head of a row
            // with "0" does nothing.
            if (!"0".equals(model.getAnonymous())){
              UserDetailsActivity.toActivity(FaceCommentListActivity.this,model.getBuyUserId() + "");
            }
        }else if (viewId == R.id.tv_more){
            TextView tv = (TextView) view;
            TextView tvTv = (TextView) tvContent;
            String str = tv.getText().toString().trim();
            // The expand state is read from the button's own label, so that label must stay in
            // step with the content's max lines. Collapsing goes back to 3 lines ending in an
            // ellipsis.
            if ("展开".equals(str)){
                tvTv.setMaxLines(Integer.MAX_VALUE);
                tv.setText("收起");
            }else {
                tv.setText("展开");
                tvTv.setMaxLines(3);
                tvTv.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }
}
