/*
 * Shows a paged list of comments for one group, identified by the "aaMeetId" extra, and lets the
 * user like or unlike them, open commenters' profiles, view attached images and expand long text.
 * initViewsAndEvents reads the extras, builds the adapter and fires the first request. The refresh
 * layout's listener then drives getData by moving startIndex in steps of pageSize, and setData
 * either replaces or appends rows depending on isLoadMore. An EventBus subscription, registered at
 * start and removed in onDestroy, reloads the list from the top when a matching tag is posted.
 */
package com.soltelor.dating.activity;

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

import com.soltelor.dating.adapter.GroupPraiseAdapter;
import com.soltelor.dating.bean.GroupCommentListBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's child-click listener, so each tap on a row's avatar, images, like icon or
 * expand toggle arrives in onChildClick.
 */
public class GroupPraiseListActivity extends BaseActivity implements GroupPraiseAdapter.OnChildClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private GroupPraiseAdapter mPraiseAdapter;
    /**
     * Starts empty and is handed to the adapter once; later rows go straight into the adapter
     * through addData or setNewData, not through this list.
     */
    private List<GroupCommentListBean.Data> mList;
    private boolean isLoading;
    /**
     * True only between a load-more gesture and the end of its request; it tells setData to append
     * and tells the failure branch to roll startIndex back.
     */
    private boolean isLoadMore;
    /**
     * Offset of the first row requested; it goes 0, 10, 20 as pages load and returns to 0 on
     * refresh.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Group id from the "aaMeetId" extra; it is sent with each list request and passed on to the
     * report screen.
     */
    private String id;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_praise_more;
    }

    @Override
    protected void initViewsAndEvents() {
        // The screen width in pixels is measured here and handed to the adapter's constructor.
        DisplayMetrics dm = new DisplayMetrics();
        // Registering before the first request means a tag posted while the page is open is
        // received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int display = dm.widthPixels;
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        id = getIntent().getStringExtra("aaMeetId");
        tranBean = (TranBean) getIntent().getSerializableExtra("tranBean");

        // The adapter gets this activity as listener and the empty list before the recycler view
        // is bound, so the empty view with its loading image shows until the first response.
        mPraiseAdapter = new GroupPraiseAdapter(display);
        mPraiseAdapter.setEmptyView(initEmptyView());
        mPraiseAdapter.setListener(this);
        mList = new ArrayList<>();
        mPraiseAdapter.addData(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mPraiseAdapter);

        setListener();
        // The first page is requested with startIndex 0 and isLoadMore false, so setData treats it
        // as a refresh and replaces the adapter's rows.
        getData();
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing. The id and TranBean travel as the "aaMeetId" and "tranBean" extras that
     * initViewsAndEvents reads.
     */
    public static void toActivity(Context context, String id, TranBean tranBean) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GroupPraiseListActivity.class);
            intent.putExtra("aaMeetId", id);
            intent.putExtra("tranBean", tranBean);
            context.startActivity(intent);
        }
    }

    /**
     * Read from the "tranBean" extra and only passed through to the report screen.
     */
    private TranBean tranBean;

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing before the request makes the call ask for the next page; with pageSize
                // 10 the second page starts at 10.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts from offset 0 and leaves isLoadMore false, so setData replaces
                // all rows.
                startIndex = 0;
                getData();
            }
        });

        backIv.setOnClickListener(v -> finish());
        // Passes the group id, the fixed value 2 and the same TranBean to the report screen.
        rightIv.setOnClickListener(v -> {
            //跳转到举报页面
            ReportDatingActivity.toActivity(this, id,2, tranBean);
        });
    }

    private void getData() {
        // Requests one page of comments for this group for the user id stored in SPUtils under
        // "USER_ID".
        HttpManager.getInstance(this).getGroupCommentList(startIndex, pageSize, id,
                SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Callbacks can arrive after the screen is gone; returning here keeps them
                        // from touching its views.
                        if (isDestroy) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        GroupCommentListBean listBean = GsonUtils.fromJson(result, GroupCommentListBean.class);
                        // A missing or empty page switches the empty view to its no-data text
                        // before setData runs, and setData still ends the refresh or load-more
                        // state.
                        if (listBean.getData() == null || listBean.getData().size() <= 0)
                            initEmptyText(0);
                        setData(listBean.getData());
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (isDestroy) {
                            return;
                        }
                        // A failed load-more undoes its step, e.g. startIndex 20 goes back to 10,
                        // so the next pull asks for the same page again.
                        if (isLoadMore) {
                            isLoadMore = false;
                            startIndex -= pageSize;
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        showMessage(errorMsg);
                        // The error code picks which image and text the empty view gets.
                        initEmptyText(errCode);
                    }
                });
    }

    private void setData(List<GroupCommentListBean.Data> data) {
        if (isLoadMore) {
            isLoadMore = false;
            if (data == null) {
                data = new ArrayList<>();
            }
            mPraiseAdapter.addData(data);
            // A page shorter than pageSize marks the end, e.g. 7 rows against a page size of 10
            // stops further load-more; a null page counts as zero rows.
            if (data.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // A refresh swaps the adapter's whole list for this page.
            mPraiseAdapter.setNewData(data);
            refreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // A post with this tag calls autoRefresh, which runs onRefresh and so reloads from offset
        // 0.
        if (data.getTag().equals("spell_group_add_comment_success")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public View initEmptyView() {
        // The views are kept in the inherited emptyView, emptyIv and emptyTv fields so
        // initEmptyText can change them later; they start with the loading image and text.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errorCode) {
        emptyView.setVisibility(View.VISIBLE);
        // Code NO_ANSWER gets the network image and message. Code 0 and every other code show the same
        // empty-list image and text.
        if (errorCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errorCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }

    @Override
    public void onChildClick(GroupCommentListBean.Data model, int position, View view, View parentView) {
        List<GroupCommentListBean.Data.LlSpellgroupCommentImgList> llActivityCommentImgList =
                model.getLlSpellgroupCommentImgList();

        // The urls are collected in list order, so the indexes 0, 1 and 2 passed for iv_des1 to
        // iv_des3 open the matching picture.
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < llActivityCommentImgList.size(); i++) {
            imageUrls.add(llActivityCommentImgList.get(i).getImgUrl());
        }
        switch (view.getId()) {
            case R.id.head_iv:
                // The profile opens only when the comment's anonymous value is not "0".
                if (!"0".equals(model.getAnonymous()))
                    UserDetailsActivity.toActivity(this, model.getUserId() + "");
                break;
            case R.id.iv_des1:
                SeeImageActivity.launch(mContext, imageUrls, 0);
                break;
            case R.id.iv_des2:
                SeeImageActivity.launch(mContext, imageUrls, 1);
                break;
            case R.id.iv_des3:
                SeeImageActivity.launch(mContext, imageUrls, 2);
                break;
            case R.id.praise_iv1:
                // The current like state decides the call: "yes" sends a cancel and any other
                // value sends an add. The model and views change only after the server reports
                // success, and parentView is cast to the TextView that shows the count.
                if ("yes".equals(model.getIsGive())) {
                    HttpManager.getInstance(this).cancelGroupCommentPraise(model.getId() + "",
                            SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    int count = model.getGiveCount();
                                    count--;
                                    // When the count falls to zero or below, the label shows text
                                    // instead of a number; cancelling a single like leaves 0 and
                                    // shows that text.
                                    if (count <= 0) {
                                        ((TextView) parentView).setText("点赞");
                                    } else {
                                        ((TextView) parentView).setText(count + "");
                                    }
                                    ((ImageView) view).setImageResource(R.drawable.ic_praise);
                                    // Updating the model keeps the next tap on this row in step
                                    // with what the row now shows.
                                    model.setIsGive("no");
                                    model.setGiveCount(count);
                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    showMessage(errorMsg);
                                }
                            });
                } else {
                    HttpManager.getInstance(this).addGroupCommentPraise(model.getId() + "",
                            SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    int count = model.getGiveCount();
                                    // Adding a like always shows the raised number, e.g. 0 becomes
                                    // 1, and sets the icon to its pressed image.
                                    count++;
                                    ((TextView) parentView).setText(count + "");
                                    ((ImageView) view).setImageResource(R.drawable.ic_praise_pre);
                                    model.setIsGive("yes");
                                    model.setGiveCount(count);

                                }

                                @Override
                                public void onReqFailed(int errCode, String errorMsg) {
                                    showMessage(errorMsg);
                                }
                            });
                }
                break;
            case R.id.tv_more:
                // Here view is the toggle label and parentView the comment text; the label's
                // current text decides the direction, so expanding lifts the line limit and
                // collapsing returns to 3 lines ending in an ellipsis.
                TextView view1 = (TextView) view;
                TextView view2 = (TextView) parentView;
                String s = view1.getText().toString().trim();
                if ("展开".equals(s)) {
                    view2.setMaxLines(Integer.MAX_VALUE);
                    view1.setText("收起");
                } else {
                    view1.setText("展开");
                    view2.setMaxLines(3);
                    view2.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViewsAndEvents; without it this activity would keep
        // receiving events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
