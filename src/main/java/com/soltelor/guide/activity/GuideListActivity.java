/*
 * Shows a paged list of tour guides with pull-to-refresh and load-more, plus a bottom bar that
 * slides away as the list scrolls. On creation it first asks for the user's guide info and sets
 * the certification label from the returned status. Only then, from either callback, does it
 * request the first page. Each page request goes through getData, whose callbacks pass results to
 * setData or roll back the offset. startIndex and isLoadMore are the paging state shared by the
 * refresh listener and those callbacks. EventBus is registered in initViewsAndEvents and
 * unregistered in onDestroy, and matching events restart the list from the first page.
 */
package com.soltelor.guide.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.guide.adapter.GuideListAdapter;
import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pub)
    TextView tvPub;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.tv_joined)
    TextView tvJoined;

    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Owns the shown rows: a refresh replaces its data and a load-more appends to it.
     */
    private GuideListAdapter mAdapter;
    /**
     * Starts empty and is given to the adapter once, so the list begins with no rows before the
     * first response.
     */
    private List<GuideListBean.Data> mList;

    /**
     * Server offset of the first item requested; it moves in steps of pageSize, e.g. 0, 20, 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;

    /**
     * True while the outstanding request is a load-more; setData and the failure path read it to
     * choose between appending and replacing, then clear it.
     */
    private boolean isLoadMore;

    private boolean isLoading;
    /**
     * Passed unchanged as the keyword argument of every page request.
     */
    private String keyWord;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarHeight(this, rl_all);
        // Paired with the unregister in onDestroy, so the subscription ends with the activity.
        EventBus.getDefault().register(this);
        mAdapter = new GuideListAdapter();
        // The empty view shows a loading placeholder until initEmptyText swaps in the network or
        // empty message.
        mAdapter.setEmptyView(initEmptyView());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setListener();

        // The first page is requested from getUserInfo's callbacks, so the list waits for the
        // certification lookup to finish, whether it succeeds or fails.
        getUserInfo();
    }

    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    @BindView(R.id.iv_pubb)
    ImageView ivPubb;

    @BindView(R.id.tv_certification)
    TextView tvCertification;

    /**
     * Derived from the guide info status and used only to show or hide tvCertification.
     */
    private boolean isCertification;

    /**
     * Fetches the user's guide info, then starts the first page load however the request ends.
     */
    private void getUserInfo(){
        HttpManager.getInstance(this).getUserTourGuideInfo("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // getData runs before parsing, so the list still loads when the body has no data
                // object and the method returns early.
                getData();
                ResponseBeanObject b = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                // With no data object, the certification label keeps the visibility it already
                // had.
                if (b.getData() == null) return;
                // Status "2" is the only value treated as certified; any other status, e.g. "1",
                // hides the label.
                if ("2".equals(b.getData().getStatus())) {
                    isCertification = true;
                } else {
                    isCertification = false;
                }
                if (!isCertification) {
                    tvCertification.setVisibility(View.GONE);
                }else {
                    tvCertification.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                getData();
            }
        });
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, GuideListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Requests one page of pageSize items at startIndex; callers set startIndex and isLoadMore
     * beforehand so the callbacks know which kind of page this is.
     */
    private void getData() {
        isLoading = true;
        HttpManager.getInstance(this).getTourGuideList(startIndex, pageSize, keyWord, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // A result that arrives after the activity is destroyed is dropped before any view
                // is touched.
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                GuideListBean listBean = GsonUtils.fromJson(result, GuideListBean.class);

                // A missing or empty page switches the empty view to the nothing-here message;
                // setData still runs to replace the rows and stop the indicator.
                if (listBean.getData() == null || listBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) return;
                // Load-more raised startIndex before the request, so a failed load-more subtracts
                // it back, e.g. 40 returns to 20, and the next attempt asks for the same page
                // again.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // Shows the network message for NO_ANSWER and the empty message for any other
                // code.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Appends on load-more, replaces on refresh, and finishes whichever indicator is running.
     */
    private void setData(GuideListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page marks the end of the data. With pageSize 20, a page of 7 items turns
            // load-more off, while a full page of 20 leaves it enabled.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            // When the page body is null, only the indicator is finished and nothing is appended.
            if (listBean.getData() != null) {
                mAdapter.addData(listBean.getData());
            }
        } else {
            // A refresh replaces every row, so reloading the first page drops pages added earlier
            // by load-more.
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    private void setListener() {

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops with the floating publish button above the bottom bar,
                // initDown brings the bar back and slides the button away.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (ivPubb.getY() < llBottom.getY())
                            initDown();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Scrolling toward later items (dy > 0) hides the bottom bar while isUp is
                    // set; scrolling back (dy < 0) restores it while isDown is set.
                    if (dy > 0) {
                        if (isUp) {
                            initUp();
                        }
                    } else if (dy < 0) {
                        if (isDown) {
                            initDown();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset advances before the request, and onReqFailed undoes the step if the
                // request fails.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from offset 0.
                startIndex = 0;
                getData();
            }
        });


        ivBack.setOnClickListener(v -> finish());

        ivSearch.setOnClickListener(v -> GuideListSearchActivity.toActivity(GuideListActivity.this));

        // Both the bar's publish icon and the floating button open the publish screen with an
        // empty argument.
        ivPub.setOnClickListener(v -> PublishGuideActivity.toActivity(this,""));

        ivPubb.setOnClickListener(v -> PublishGuideActivity.toActivity(this,""));

        ivMoveTop.setOnClickListener(v -> recyclerView.smoothScrollToPosition(0));

        // Opens the detail screen, passing the tapped item's id as a string.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideListBean.Data data = (GuideListBean.Data) adapter.getItem(position);

            GuideDetailActivity.toActivity(mContext, "" + data.getId());
        });

        tvJoined.setOnClickListener(v -> GuideOrderJoinActivity.toActivity(this));
        tvPub.setOnClickListener(v -> GuideOrderPublishActivity.toActivity(this));

    }

    private UserDialog mUserDialog;
    private void CertiDialog(){
        mUserDialog = new UserDialog(this);
        mUserDialog.showBottomCommon("导游认证提示", "请您先完成导游信息认证，才能发布相关内容", "我再看看", "去认证",
                v -> mUserDialog.dismiss(), v -> {
                    GuideAuthActivity.toActivity(mContext);
                    mUserDialog.dismiss();
                });
    }

    /**
     * Guards which slide may run next. They start as up-allowed, and each animation's end swaps
     * them, so exactly one is true at any time.
     */
    private boolean isUp = true;
    private boolean isDown = false;

    /**
     * Slides the bottom bar 100 dp down out of place while the floating publish button slides up
     * from 100 dp into place, both over 100 ms.
     */
    private void initUp(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(llBottom, "translationY", 0,SizeUtils.dp2px(100)).setDuration(100);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivPubb, "translationY",SizeUtils.dp2px(100),0).setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator,animator1);
        set.start();
        // The button is made visible as its slide-in starts; initDown hides it again only after
        // its slide-out ends.
        ivPubb.setVisibility(View.VISIBLE);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isUp = false;
                isDown = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Reverses initUp: the bar returns to its resting place and the button slides 100 dp down.
     */
    private void initDown(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(llBottom, "translationY",SizeUtils.dp2px(100),0).setDuration(100);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivPubb, "translationY", 0,SizeUtils.dp2px(100)).setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator,animator1);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isUp = true;
                isDown = false;
                try {
                    ivPubb.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * eventBus广播
     *
     * @param data 广播事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Either tag reloads the list from the first page, so a new publication or order appears;
        // all other tags are ignored.
        if (data.getTag().equals("tour_guide_publish_success") ||
                data.getTag().equals("tour_guide_create_order_success")) {
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_guide_list;
    }

    @Override
    public View initEmptyView() {
        // Keeps the view and its image and text in emptyView, emptyIv and emptyTv so initEmptyText
        // can change them later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // getData passes 0 for an empty successful page and the request's error code on failure.
        emptyView.setVisibility(View.VISIBLE);

        // NO_ANSWER shows the network image and text. 0 (empty page) and every other code show the
        // empty image.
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
}
