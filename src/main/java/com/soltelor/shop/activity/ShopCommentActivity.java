/*
 * Shows a goods item's comments as a paged list with pull to refresh and load more.
 * initViewsAndEvents reads the item id, sets up ShopCommentAdapter with an empty view and triggers
 * autoRefresh. The refresh listener resets startIndex to 0, while load more advances it by
 * pageSize, before either calls queryGoodsCommentAndImgList. Both paths share one callback, and
 * querySuccess or queryFailed use isLoadMore to choose between appending and replacing and to
 * close the matching refresh or load-more state.
 */
package com.soltelor.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.shop.adapter.ShopCommentAdapter;
import com.soltelor.shop.model.GoodsCommentModel;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class ShopCommentActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Offset of the first comment requested, stepped by pageSize; after two load-mores it is 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private boolean isLoadMore;
    private ShopCommentAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String id;

    public static void toActivity(Context context,String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ShopCommentActivity.class);
            intent.putExtra("id",id);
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
        tvTitle.setText("商品评价");
        id = getIntent().getStringExtra("id");
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShopCommentAdapter();
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        // autoRefresh fires onRefresh, which makes the first request; nothing loads before this
        // call.
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLoadMore tells the shared callback whether to append or replace. It is cleared
                // once the load-more request completes.
                isLoadMore = true;
                // The offset moves ahead before the request, and queryFailed rolls it back if the
                // request fails.
                startIndex = startIndex + pageSize;
                queryGoodsCommentAndImgList(startIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                queryGoodsCommentAndImgList(startIndex, pageSize);
            }
        });
    }

    private void queryGoodsCommentAndImgList(int startIndex,int pageSize) {
        HttpManager.getInstance(mContext).queryGoodsCommentAndImgList(startIndex, pageSize, id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDestroy){
                    return;
                }
                GoodsCommentModel data = GsonUtils.fromJson(result, GoodsCommentModel.class);
                List<GoodsDetailsModel.GoodsDetails.GoodsComment> list = data.getData();
                querySuccess(list);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDestroy){
                    return;
                }
                queryFailed(errCode,errorMsg);
            }
        });
    }

    private void queryFailed(int errCode, String errorMsg) {
        if (isLoadMore) {
            isLoadMore = false;
            // The rollback lets the next load more ask for the same page again: 10 becomes 20 for
            // the request and returns to 10 on failure.
            startIndex = startIndex - pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        initEmptyText(errCode);
    }

    private void querySuccess(List<GoodsDetailsModel.GoodsDetails.GoodsComment> list) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page ends paging. With pageSize 10, receiving 7 comments calls
            // finishLoadMoreWithNoMoreData, while exactly 10 leaves load more open.
            if (list.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        } else {
            // A refresh replaces the whole list with the first page.
            adapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        // back_iv is the only bound id, so any other view does nothing here.
        int i = view.getId();
        if (i == R.id.back_iv) {
            finish();
        }
    }
}
