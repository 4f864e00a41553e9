/*
 * Shows a paged, pull-to-refresh feed of community posts and lets the user like or unlike a post,
 * open its details or start a new post. The refresh layout's callbacks ask CommunityPresenter2 for
 * a page by offset and size. The presenter answers through showDynamics or onLoadFailed, where the
 * loadingMore flag decides whether the page replaces the list or extends it. A like click stores
 * the clicked icon, text and post so that showPraised or showUnpraised can update them later. A
 * matching EventBus string or a successful return from the details screen triggers a fresh reload.
 */
package com.soltelor.lvliao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.CommunityDetailsActivity;
import com.soltelor.lvliao.activity.PublishCommunityActivity;
import com.soltelor.lvliao.adapter.DynamicAdapter;
import com.soltelor.lvliao.contract.DynamicContract;
import com.soltelor.lvliao.presenter.CommunityPresenter2;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.widget.LineItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment implements DynamicContract.View2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    /**
     * Start index of the last requested page: load-more moves it forward by pageSize and refresh
     * resets it to 0.
     */
    private int offset = 0;
    private int pageSize = 10;
    /**
     * True from a load-more request until its result or failure arrives, so that a response can be
     * told apart from a refresh response.
     */
    private boolean loadingMore;
    private CommunityPresenter2 presenter;
    private DynamicAdapter adapter;
    private boolean noMoreData;
    /**
     * Icon, text and post from the latest like click, read back when the presenter reports the
     * outcome. A newer click overwrites them.
     */
    private ImageView praiseIcon;
    private TextView praiseText;
    private NineGridModel.Dynamic dynamic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        initTitleBar(titleRl);
        // Registered here and unregistered in onDestroy, so Event receives posts while the
        // fragment exists.
        EventBus.getDefault().register(this);
        presenter = new CommunityPresenter2(this);
        tvTitle.setText("动态");
        backIv.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new LineItemDecoration(context, R.color.split_line, R.dimen.dp_0_5));
        adapter = new DynamicAdapter();
        adapter.setEmptyLayout(getEmptyLayout());
        setEmptyState(0);
        recyclerView.setAdapter(adapter);

        initListeners();

        // autoRefresh triggers onRefresh below, so the listeners must be set before this call.
        refreshLayout.autoRefresh();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                // With pageSize 10, the first load-more moves offset from 0 to 10 and requests
                // items 10 to 19.
                offset += pageSize;
                presenter.loadDynamics(offset, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                offset = 0;
                presenter.loadDynamics(offset, pageSize);
            }
        });

        // Stores the clicked views and post before calling the presenter, because the result
        // callbacks receive no arguments.
        adapter.setOnPraiseClickListener((DynamicAdapter.PraiseListener) (view, praiseText, dynamic) -> {
            praiseIcon = view;
            CommunityFragment.this.praiseText = praiseText;
            CommunityFragment.this.dynamic = dynamic;
            if (dynamic.isPraised()) {//取消点赞
                presenter.cancelPraise(dynamic.getId());
            } else {//点赞
                presenter.praise(dynamic.getId());
            }
        });

        adapter.setOnDynamicClickListener(item -> {
            Intent intent = new Intent(context, CommunityDetailsActivity.class);
            intent.putExtra("data", item);
            // Request code 1 is matched in onActivityResult to refresh the feed.
            startActivityForResult(intent, 1);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String str) {
        // Other strings are ignored, as is any event that arrives while refreshLayout is null.
        if (TextUtils.equals("通知动态刷新", str) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showDynamics(List<NineGridModel.Dynamic> dynamics) {
        noMoreData = false;
        if (loadingMore) {
            loadingMore = false;
            // A short page marks the end of the feed: 7 items with pageSize 10 stop further
            // load-more, while exactly 10 allow another request.
            if (dynamics.size() < pageSize) {
                noMoreData = true;
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }

            adapter.addDynamics(dynamics);
        } else {
            // Any response that is not a load-more is treated as a refresh and replaces the whole
            // list.
            adapter.setNewData(dynamics);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPraiseFailed(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        if (loadingMore) {
            loadingMore = false;
            // Rolls offset back so the next load-more asks for the same page again: a failed
            // request at 10 returns offset to 0, and the retry goes to 10 again.
            offset -= pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }

        showMessage(msg);
        setEmptyState(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The feed refreshes only when the result is RESULT_OK and data came back.
            if (data != null && presenter != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
        presenter.detach();
    }

    @OnClick({R.id.add_iv})
    public void onViewClicked() {
        PublishCommunityActivity.start(context);
    }

    @Override
    public void showPraised() {
        // Relies on a like click having stored dynamic and its views. The updated flag makes the
        // next click send the opposite request.
        dynamic.setPraised(true);
        praiseIcon.setImageResource(R.drawable.ic_praise_pre);
        praiseText.setTextColor(context.getResources().getColor(R.color.main_color));
    }

    @Override
    public void showUnpraised() {
        dynamic.setPraised(false);
        praiseIcon.setImageResource(R.drawable.ic_praise);
        praiseText.setTextColor(context.getResources().getColor(R.color.minor_text_99));
    }

}
