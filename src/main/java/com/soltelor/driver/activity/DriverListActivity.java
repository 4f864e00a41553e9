/*
 * Shows a pageable list of driver posts from the server, with pull-to-refresh and load-more, and
 * allows publishing only after a driver certification check. On start it fetches the user's
 * certification status. Whether that call succeeds or fails, it then loads the first page through
 * getData, which feeds setData or the empty-state view. startIndex, pageSize and isLoadMore are
 * shared by the refresh listener and the request callbacks: a load-more advances startIndex before
 * the request and rolls it back on failure. Scrolling swaps the bottom bar and a floating publish
 * button by animation, and EventBus events about publishing or order changes start an automatic
 * refresh.
 */
package com.soltelor.driver.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanObject;
import com.soltelor.driver.adapter.DriverListAdapter;
import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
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

public class DriverListActivity extends BaseActivity {
    /**
     * ButterKnife binds these views from activity_driver_list by resource id.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_pub)
    ImageView ivPub;
    @BindView(R.id.iv_move_top)
    ImageView ivMoveTop;
    @BindView(R.id.iv_pub_tag)
    ImageView ivPubTag;
    @BindView(R.id.iv_pubb)
    ImageView ivPubb;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_joined)
    TextView tvJoined;
    @BindView(R.id.tv_pub)
    TextView tvPub;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.iv_step1)
    ImageView ivStep1;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    /**
     * A new dialog is built on every CertiDialog call, and this field keeps the latest one so its
     * own buttons can dismiss it.
     */
    private UserDialog mUserDialog;

    private DriverListAdapter mAdapter;
    /**
     * Starts empty; later pages go straight into the adapter through setData, not into this list.
     */
    private List<GuideListBean.Data> mList;
    /**
     * Server offset of the page being requested: 0 for a refresh, and it grows by pageSize on each
     * load-more, e.g. 0, 20, 40.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * Set by onLoadMore and cleared when the response is handled, so the callbacks know whether to
     * append or replace.
     */
    private boolean isLoadMore;

    /**
     * Decides whether the publish buttons open the publish screen or the certification dialog; it
     * stays false until getUserInfo gets a code-0 reply.
     */
    private boolean isCertification;

    private String keyWord;

    private boolean isLoading;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_driver_list;
    }

    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);

        // Needed for Event to receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The guide overlay shows only while the stored flag is true; the last guide step writes
        // false.
        boolean isFirstOpenForGuide = SPUtils.getInstance().getBoolean("isFirstOpenForGuide");
        if (isFirstOpenForGuide) {
            rlGuide.setVisibility(View.VISIBLE);
        } else {
            rlGuide.setVisibility(View.GONE);
        }

        mAdapter = new DriverListAdapter();
        // Set before any data arrives so the "loading" placeholder from initEmptyView shows while
        // the first request runs.
        mAdapter.setEmptyView(initEmptyView());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(manager);
        // setListener attaches to mAdapter, so it must run after the adapter is built.
        setListener();
        // The first page is not requested here; getUserInfo's callbacks start it.
        getUserInfo();
    }

    private void getUserInfo() {
        HttpManager.getInstance(this).getUserCertCarInfo("", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Called before the reply is parsed, so the list request starts even if the
                // parsing below fails.
                getData();
                ResponseBeanObject responseBeanObject = GsonUtil.getGson().fromJson(result, ResponseBeanObject.class);
                // Only a code-0 reply updates the label; any other code leaves isCertification and
                // the label unchanged.
                if (responseBeanObject.getCode() == 0) {
                    if (responseBeanObject.getData() != null && responseBeanObject.getData().getStatus() != null) {
                        // Only status "2" counts as certified; missing data or status counts as
                        // not certified.
                        isCertification = "2".equals(responseBeanObject.getData().getStatus());
                    } else {
                        isCertification = false;
                    }
                    Drawable drawable;
                    if (!isCertification) {
                        tvCertification.setTextColor(getResources().getColor(R.color.text_B2B2B2));
                        drawable = getResources().getDrawable(R.mipmap.guide_weirenzheng);
                    } else {
                        tvCertification.setTextColor(getResources().getColor(R.color.text_70E1B6));
                        drawable = getResources().getDrawable(R.mipmap.guide_renzheng);
                    }
                    drawable.setBounds(0, 0, 0, 0);
                    tvCertification.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // Tapping the label opens the certification dialog only while uncertified;
                    // when certified the tap does nothing.
                    tvCertification.setOnClickListener(v -> {
                        if (!isCertification) {
                            CertiDialog();
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                getData();
            }
        });
    }

    public static void toActivity(Context mContext) {
        // Starts the screen only when ClickUtils.isFastClickShort() returns true.
        if (ClickUtils.isFastClickShort())
            mContext.startActivity(new Intent(mContext, DriverListActivity.class));
    }

    /**
     * Requests pageSize items from offset startIndex with the current keyWord, e.g. offset 20 and
     * size 20 after one load-more.
     */
    private void getData() {
        isLoading = true;
        HttpManager.getInstance(this).getBusList(startIndex, pageSize, keyWord, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                // The reply can arrive after the screen is destroyed; then the views must not be
                // touched.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                GuideListBean listBean = GsonUtils.fromJson(result, GuideListBean.class);
                // A null or empty page switches the empty view to its "empty" state, and setData
                // still runs, so a refresh clears the old list.
                if (listBean.getData() == null)
                    initEmptyText(0);
                else if (listBean.getData().size() <= 0)
                    initEmptyText(0);
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy) {
                    return;
                }
                // Undoes onLoadMore's advance, e.g. 20 back to 0, so the next load-more asks for
                // the same page again.
                if (isLoadMore) {
                    isLoadMore = false;
                    startIndex -= pageSize;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // errCode NO_ANSWER shows the network-error state. Any other code shows the empty
                // state.
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Appends the page on load-more, or replaces the whole list on refresh.
     */
    private void setData(GuideListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page, e.g. 7 items when pageSize is 20, is taken as the last one, and the
            // footer is marked as having no more data.
            if (listBean.getData() == null || listBean.getData().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }

            if (listBean.getData() != null)
                mAdapter.addData(listBean.getData());
        } else {
            mAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }

    private void setListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // When scrolling stops with ivPubb above llBottom on screen, initDown
                        // brings the bottom bar back.
                        if (ivPubb.getY() < llBottom.getY())
                            initDown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // dy > 0 shows the floating button and hides the bar; dy < 0 does the reverse.
                    // The flags make sure each move starts only from the right state.
                    if (dy > 0) {
                        if (isUp)
                            initUp();
                    } else if (dy < 0) {
                        if (isDown)
                            initDown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; getData's failure path subtracts it again.
                startIndex += pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to offset 0, and because isLoadMore is not set, setData replaces the list.
                startIndex = 0;
                getData();
            }
        });
        ivBack.setOnClickListener(v -> finish());
        ivSearch.setOnClickListener(view -> DriverListSearchActivity.toActivity(this));
        // Both publish buttons act the same way: certified users get the publish screen sliding up
        // from the bottom, others get the certification dialog.
        ivPub.setOnClickListener(view -> {
            if (isCertification) {
                DriverPublishActivity2.toActivity(this, "");
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            } else
                CertiDialog();
        });
        ivPubb.setOnClickListener(view -> {
            if (isCertification) {
                DriverPublishActivity2.toActivity(this, "");
                overridePendingTransition(R.anim.activity_in_anim_from_bottom_f, R.anim.activity_out_anim_to_bottom);
            } else
                CertiDialog();
        });
        ivMoveTop.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideListBean.Data data = (GuideListBean.Data) adapter.getItem(position);
            // The item id goes to the detail screen as a string.
            DriverDetailActivity.toActivity(mContext, data.getId() + "");
        });
        tvJoined.setOnClickListener(view -> DriverOrderJoinActivity.toActivity(this));
        tvPub.setOnClickListener(view -> DriverOrderPublishActivity.toActivity(this));

        // First guide step: hides itself and the tag hint, then shows the second step and the
        // publish hint.
        ivStep1.setOnClickListener(v -> {
            ivStep1.setVisibility(View.GONE);
            rlTag.setVisibility(View.GONE);
            ivStep2.setVisibility(View.VISIBLE);
            ivPubTag.setVisibility(View.VISIBLE);
        });
        ivStep2.setOnClickListener(v -> {
            rlGuide.setVisibility(View.GONE);
            // Storing false keeps the guide hidden on later launches.
            SPUtils.getInstance().put("isFirstOpenForGuide", false);
        });
    }

    /**
     * Bottom dialog with two buttons: "look again" only closes it, while "go certify" opens
     * DriverAuthActivity and then closes it.
     */
    private void CertiDialog() {
        mUserDialog = new UserDialog(this);
        mUserDialog.showBottomCommon("司机认证提示", "请您先完成司机信息认证，才能发布相关内容", "我再看看", "去认证", v -> mUserDialog.dismiss(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverAuthActivity.toActivity(mContext);
                mUserDialog.dismiss();
            }
        });
    }

    /**
     * isUp and isDown say which animation a scroll may start next; they flip only in
     * onAnimationEnd, once an animation has finished.
     */
    private boolean isUp = true;

    private boolean isDown = false;

    /**
     * Over 100 ms, slides llBottom 100 dp down out of view while ivPubb rises from 100 dp below to
     * its place; ivPubb is made visible so it can be seen while it moves.
     */
    private void initUp() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(llBottom, "translationY", 0f, SizeUtils.dp2px(100)).setDuration(100);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivPubb, "translationY", SizeUtils.dp2px(100), 0f).setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
        ivPubb.setVisibility(View.VISIBLE);
        animatorSet.addListener(new Animator.AnimatorListener() {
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
     * Reverse of initUp: llBottom rises back from 100 dp while ivPubb drops 100 dp.
     */
    private void initDown() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(llBottom, "translationY", SizeUtils.dp2px(100), 0f).setDuration(100);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivPubb, "translationY", 0f, SizeUtils.dp2px(100)).setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isUp = true;
                isDown = false;
                // ivPubb is hidden only after the slide ends, so it stays visible while moving
                // out.
                ivPubb.setVisibility(View.GONE);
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
     * Runs on the main thread. Any of the three tags calls autoRefresh, which goes through
     * onRefresh and reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("driver_publish_success") || data.getTag().equals("driver_create_order_success") ||
                data.getTag().equals("driver_publish_order_status_change")) {
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initEmptyView() {
        // Fills the inherited emptyView, emptyIv and emptyTv fields that initEmptyText changes
        // later, so this must run before any initEmptyText call.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER: no network connection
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
