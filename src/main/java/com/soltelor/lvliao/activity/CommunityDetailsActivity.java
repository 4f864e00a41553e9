/*
 * Shows one community post passed in through the intent, with a paged comment list below it, a
 * praise toggle and a dialog for posting comments. initViewsAndEvents binds the post, sets up the
 * adapter and then starts an automatic refresh, which reaches onRefresh and asks
 * CommunityPresenter for the first page; the presenter answers through the PraiseView callbacks.
 * The fields offset, loadingMore and praised are shared by the click handler, the refresh listener
 * and those callbacks. They decide whether a result replaces or extends the list, and which praise
 * request is sent. commentPosted records that a comment was sent, so the caller receives RESULT_OK
 * when the screen closes.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CommentAdapter;
import com.soltelor.lvliao.contract.PraiseContract;
import com.soltelor.lvliao.presenter.CommunityPresenter;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.soltelor.lvliao.widget.dialog.CommentDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtils;

import java.util.List;

public class CommunityDetailsActivity extends BaseActivity implements PraiseContract.PraiseView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    @BindView(R.id.moment_ll)
    LinearLayout momentLl;
    @BindView(R.id.praise_details_iv)
    ImageView praisedIv;
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout gridLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommentAdapter adapter;
    private CommentDialog commentDialog;

    private String dynamicId;

    private CommunityPresenter presenter;

    /**
     * Mirrors the praise state of this post. It is set from the intent data and changed only by
     * the two success callbacks, and it decides whether a click sends praise or cancelPraise.
     */
    private boolean praised;
    /**
     * Set once a comment is posted from the dialog; onBackPressed then returns RESULT_OK.
     */
    private boolean commentPosted;

    /**
     * True only between a load-more request and its callback, so onCommentsLoaded and
     * onCommentsFailed can tell an appended page from a full reload.
     */
    private boolean loadingMore;
    /**
     * Index of the first comment requested. It advances by pageSize before each load-more and is
     * reset to 0 on refresh, giving 0, 10, 20 for successive pages.
     */
    private int offset = 0;
    private int pageSize = 10;

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag is set before the request so the callback appends rather than replaces.
                // The offset moves ahead first, and if the load fails onCommentsFailed moves it
                // back, so 10 returns to 0.
                loadingMore = true;
                offset += pageSize;
                presenter.loadComments(dynamicId, offset, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts at the first page; loadingMore stays false, so the
                // result replaces the whole list.
                offset = 0;
                presenter.loadComments(dynamicId, offset, pageSize);
            }
        });
    }

    private void showCommentDialog() {
        // The dialog is built once per activity and reused, so later openings show the same
        // instance for this dynamicId.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, dynamicId);
        }
        commentDialog.show();
        // Posting a comment marks commentPosted and calls autoRefresh, which reloads the first
        // page so the new comment appears; nothing happens when refreshLayout is null.
        commentDialog.setOnCommentListener(() ->{
            if (refreshLayout != null) {
                commentPosted = true;
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public View initEmptyView() {
        // Inflated without a parent and hidden at first. It also fills the emptyIv and emptyTv
        // fields that initEmptyText works with.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty3, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    protected void initViewsAndEvents() {
        //设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("动态详情");

        presenter = new CommunityPresenter(this);

        // The post must arrive in the "data" extra, as start puts it there; bindDynamic reads its
        // id at once, so the value cannot be null.
        bindDynamic((NineGridModel.Dynamic) getIntent().getSerializableExtra("data"));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setEmptyView(initEmptyView());
        initEmptyText("暂无评论数据");

        setupRefreshListener();
        // autoRefresh runs onRefresh, which loads the first page; dynamicId has to be set by
        // bindDynamic above before this line.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onBackPressed() {
        // Only a posted comment produces RESULT_OK; otherwise no result is set before finish.
        if (commentPosted) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_community_details;
    }

    @Override
    public void onPraiseSucceeded() {
        // Only a confirmed praise changes the flag and the icon; a failure leaves both as they are
        // and just shows the message.
        praised = true;
        praisedIv.setImageResource(R.drawable.ic_praise_pre);
    }

    @Override
    public void onPraiseFailed(int code, String message) {
        showMessage(message);
    }

    @Override
    public void onUnpraiseSucceeded() {
        praised = false;
        praisedIv.setImageResource(R.drawable.ic_praise);
    }

    public static void start(Context context, NineGridModel.Dynamic dynamic) {
        // The launch is gated on ClickUtils.isValidClick; when it returns false nothing is
        // started.
        if (ClickUtils.isValidClick()) {
            Intent intent = new Intent(context, CommunityDetailsActivity.class);
            intent.putExtra("data", dynamic);
            context.startActivity(intent);
        }
    }

    private void bindDynamic(NineGridModel.Dynamic dynamic) {
        this.dynamicId = dynamic.getId();

        Glide.with(mContext)
                .load(dynamic.getAvatar())
                .apply(RequestOptions.errorOf(R.drawable.ic_head)
                        .circleCrop()
                ).into(headIv);
        nameTv.setText(dynamic.getNickName());
        descriptionTv.setText(dynamic.getContent());
        timeTv.setText(TimeUtils.getFriendlyTimeSpanByNow(dynamic.getCreateTime()));
        gridLayout.setUrlList(dynamic.getUrlList());

        // The post's own praise and moment sections are hidden on this screen; praise is shown
        // through praisedIv instead.
        praiseLl.setVisibility(View.GONE);
        momentLl.setVisibility(View.GONE);

        // The first icon follows the post's praised state, so the first click sends the matching
        // request.
        praised = dynamic.isPraised();
        if (praised) {
            praisedIv.setImageResource(R.drawable.ic_praise_pre);
        } else {
            praisedIv.setImageResource(R.drawable.ic_praise);
        }
    }

    @Override
    public void onCommentsLoaded(List<DynamicCommentModel.DynamicComment> comments) {
        if (loadingMore) {
            loadingMore = false;
            // A page shorter than pageSize is the last one. With pageSize 10, receiving 7 comments
            // stops further load-more, while receiving 10 keeps it enabled; an empty page also
            // ends paging.
            if (comments.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            adapter.addData(comments);
        } else {
            // A refresh result replaces everything, including the refresh started after a new
            // comment.
            adapter.setNewData(comments);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onCommentsFailed(int code, String message) {
        showMessage(message);
        if (loadingMore) {
            loadingMore = false;
            // Rolls back the offset advanced in onLoadMore, so the next load-more asks for the
            // same page again.
            offset -= pageSize;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishRefresh();
        }
        // The empty-view text is updated from the error code on every failure, whether or not the
        // list already has data.
        initEmptyText(code);
    }

    @OnClick({R.id.back_iv, R.id.praise_details_iv, R.id.chat_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.praise_details_iv:
                // Which request is sent depends on praised, which only changes when the presenter
                // reports success.
                if (praised) {
                    presenter.cancelPraise(dynamicId);
                } else {
                    presenter.praise(dynamicId);
                }
                break;
            case R.id.chat_rl:
                showCommentDialog();
                break;
            default:
        }
    }
}
