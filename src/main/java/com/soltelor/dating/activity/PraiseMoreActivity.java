/*
 * Shows the comment list for the meet whose id arrives in the "aaMeetId" extra. Each comment can
 * be liked or unliked, its images opened, its author's profile opened and its text expanded.
 * initViewsAndEvents registers with EventBus, builds the adapter from the screen width, wires the
 * listeners and calls getData. getData fetches the list, and setData replaces the adapter contents
 * and stops the refresh indicator. The list reloads on pull-to-refresh and on a comment-added
 * event, and initEmptyText moves the empty view from its loading state to an empty or
 * network-error state.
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

import com.soltelor.dating.adapter.PersonalPraiseAdapter;
import com.soltelor.dating.bean.PraiseBean;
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
 * In onChildClick, view is the tapped widget and view2 is a second widget whose role depends on
 * which id was tapped.
 */
public class PraiseMoreActivity extends BaseActivity implements PersonalPraiseAdapter.OnChildClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PersonalPraiseAdapter mPraiseAdapter;
    /**
     * Used only to seed the adapter with an empty list; later loads go through setNewData and
     * leave it untouched.
     */
    private List<PraiseBean.Data> mList;
    /**
     * Read from the launching intent, so it is null if the extra was absent; it is passed
     * unchanged to the list request and to ReportDatingActivity.
     */
    private String id;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_praise_more;
    }

    @Override
    protected void initViewsAndEvents() {
        DisplayMetrics dm = new DisplayMetrics();
        // Registered here and unregistered in onDestroy, so Event can reload the list only while
        // this screen exists.
        EventBus.getDefault().register(this);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        id = getIntent().getStringExtra("aaMeetId");
        // The screen width in pixels is handed to the adapter constructor.
        mPraiseAdapter = new PersonalPraiseAdapter(widthPixels);
        // Installed before any data arrives, so the loading image and text show until getData's
        // first reply changes them.
        mPraiseAdapter.setEmptyView(initEmptyView());
        mPraiseAdapter.setListener(this);
        mList = new ArrayList<>();
        mPraiseAdapter.addData(mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mPraiseAdapter);
        setListener();
        // Runs after setListener, so a refresh gesture during the first load already has a handler
        // to end it.
        getData();
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context mContext, String aaMeetId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, PraiseMoreActivity.class);
            intent.putExtra("aaMeetId", aaMeetId);
            mContext.startActivity(intent);
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The whole list comes from one request, so a load-more gesture ends at once in
                // the no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        backIv.setOnClickListener(v -> {
            finish();
        });

        rightIv.setOnClickListener(v -> {
            ReportDatingActivity.toActivity(this, id, 1);
        });
    }

    private void getData() {
        // Sends the meet id together with the USER_ID stored in SPUtils.
        HttpManager.getInstance(this).getAaMeetCommentList(id, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // A reply that arrives after the screen is destroyed is dropped so no views are
                // touched.
                if (isDestroy) return;
                if (result == null) return;

                PraiseBean praiseBean = GsonUtils.fromJson(result, PraiseBean.class);
                // An empty or missing list switches the empty view to the code-0 state, and
                // setData still runs so the refresh indicator stops.
                if (praiseBean.getData() == null || praiseBean.getData().size() <= 0){
                    initEmptyText(0);
                }
                setData(praiseBean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                // setData is not reached on failure, so the refresh is ended here; the error code
                // then picks the empty-view image and text.
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setData(List<PraiseBean.Data> data) {
        // Replaces the whole list rather than appending, which matches the single-request load.
        mPraiseAdapter.setNewData(data);
        refreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Reloads only for this tag and ignores every other EventBean; getTag must not return
        // null, or the equals call throws.
        if (data.getTag().equals("personal_dating_add_comment_success")) {
            getData();
        }
    }

    @Override
    public View initEmptyView(){
        // Keeps the inflated view, image and text in the inherited emptyView, emptyIv and emptyTv
        // fields, which initEmptyText later rewrites.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);

        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    /**
     * Code NO_ANSWER gets its own image and text. Code 0, sent by getData for an empty list, shares
     * one image and text with every other code.
     */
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

    @Override
    public void onChildClick(PraiseBean.Data data, int position, View view, View view2) {
        // Image URLs are collected in list order for every click type, so the three image ids can
        // open the viewer at index 0, 1 or 2; getLlAameetCommentImgList must not return null.
        List<PraiseBean.Data.LlAameetCommentImgList> llAameetCommentImgList = data.getLlAameetCommentImgList();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < llAameetCommentImgList.size(); i++) {
            urls.add(llAameetCommentImgList.get(i).getImgUrl());
        }
        switch (view.getId()) {
            case R.id.praise_iv1:
                // Only the exact string "no" counts as not yet liked; any other value, including
                // null, takes the unlike path.
                if ("no".equals(data.getIsGive())) {
                    HttpManager.getInstance(this).addAaCommentPraise("" + data.getId(), SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // The count label (view2) and the icon change only after the server
                            // confirms; the item's data is updated too, so the next tap picks the
                            // right path.
                            int giveCount = data.getGiveCount() + 1;
                            ((TextView) view2).setText("" + giveCount);
                            ((ImageView) view).setImageResource(R.drawable.ic_praise_pre);
                            data.setIsGive("yes");
                            data.setGiveCount(giveCount);
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                        }
                    });
                } else {
                    HttpManager.getInstance(this).cancelAaCommentPraise("" + data.getId(), SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            int giveCount = data.getGiveCount() - 1;
                            // A count that drops to zero or below shows a text label instead of a
                            // number; for example, cancelling the only like gives 0 and shows the
                            // label.
                            if (giveCount <= 0) {
                                ((TextView) view2).setText("点赞");
                            } else {
                                ((TextView) view2).setText("" + giveCount);
                            }
                            ((ImageView) view).setImageResource(R.drawable.ic_praise);
                            data.setIsGive("no");
                            data.setGiveCount(giveCount);
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                        }
                    });
                }

                break;
            case R.id.iv_des1:
                SeeImageActivity.launch(mContext, urls, 0);
                break;
            case R.id.iv_des2:

                SeeImageActivity.launch(mContext, urls, 1);
                break;
            case R.id.iv_des3:
                SeeImageActivity.launch(mContext, urls, 2);
                break;
            case R.id.head_iv:
                UserDetailsActivity.toActivity(this, "" + data.getUserId());
                break;
            case R.id.tv_more:
                // Here view is the toggle text and view2 the description; the toggle's current
                // text decides the direction, expanding to unlimited lines or collapsing to 3
                // lines with an end ellipsis.
                TextView tvMore = (TextView) view;
                TextView tvDesc = (TextView) view2;
                if ("展开".equals(tvMore.getText().toString().trim())) {
                    tvDesc.setMaxLines(Integer.MAX_VALUE);
                    tvMore.setText("收起");
                } else {
                    tvMore.setText("展开");
                    tvDesc.setMaxLines(3);
                    tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }
}
