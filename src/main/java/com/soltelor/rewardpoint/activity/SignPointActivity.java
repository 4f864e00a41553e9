/*
 * Shows a seven-day sign-in strip, a sign-in button and a list of point tasks, all drawn from one
 * score-task reply. getData fetches that reply from initViewsAndEvents and again from each
 * onStart. setData paints the strip, the button and the task list from the reply, and setListener
 * then wires the clicks to that same data object. A button tap calls signIn, which on a result
 * code of 0 shows a dialog, repaints today's cell in place, sets the shared data flag and disables
 * the button. Task-row taps come back through onTaskClickListener and open another screen chosen
 * by the row's jump type.
 */
package com.soltelor.rewardpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.soltelor.dating.activity.GroupListActivity;
import com.soltelor.dating.activity.PersonalDatingListActivity;
import com.soltelor.dating.activity.PublishDatingPersonalActivity;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.PublishDynamicActivity;
import com.soltelor.lvliao.activity.PublishEntrustActivity;
import com.soltelor.lvliao.activity.PublishRouteActivity;
import com.soltelor.lvliao.activity.RouteBuyActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.rewardpoint.adapter.RewardPointSignAdapter;
import com.soltelor.rewardpoint.bean.ScoreTaskBean;
import com.soltelor.shop.activity.ShopMainActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to its own adapter for task taps. Each of the five bound view lists holds the seven day
 * cells in order, so index i means cell i+1 in every list.
 */
public class SignPointActivity extends BaseActivity implements RewardPointSignAdapter.TaskClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_sign_mark)
    TextView tvSignMark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindViews({R.id.tv_point1, R.id.tv_point2, R.id.tv_point3, R.id.tv_point4, R.id.tv_point5, R.id.tv_point6, R.id.tv_point7})
    List<TextView> tvPoints;
    @BindViews({R.id.tv_week1, R.id.tv_week2, R.id.tv_week3, R.id.tv_week4, R.id.tv_week5, R.id.tv_week6, R.id.tv_week7})
    List<TextView> tvWeeks;
    @BindViews({R.id.iv_week1, R.id.iv_week2, R.id.iv_week3, R.id.iv_week4, R.id.iv_week5, R.id.iv_week6, R.id.iv_week7})
    List<ImageView> ivWeeks;
    @BindViews({R.id.iv_sign1, R.id.iv_sign2, R.id.iv_sign3, R.id.iv_sign4, R.id.iv_sign5, R.id.iv_sign6, R.id.iv_sign7})
    List<ImageView> ivSigns;
    @BindViews({R.id.rl_week1, R.id.rl_week2, R.id.rl_week3, R.id.rl_week4, R.id.rl_week5, R.id.rl_week6, R.id.rl_week7})
    List<RelativeLayout> rlWeeks;
    private RewardPointSignAdapter mAdapter;
    /**
     * Starts empty and only seeds the adapter; setData later replaces the adapter's data through
     * setNewData.
     */
    private List<ScoreTaskBean.Data.ScoreTaskList> mList;
    /**
     * Holds the latest dialog. Each rule tap or successful sign-in replaces it, and the timer in
     * signIn reads this field when it fires rather than the dialog it started with.
     */
    private UserDialog mUserDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_sign_point;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(SignPointActivity.this, getResources().getColor(com.just.agentweb.R.color.white));

        mAdapter = new RewardPointSignAdapter();
        // The empty view starts in its loading state, and initEmptyText changes it only when a
        // request fails.
        mAdapter.setEmptyView(initEmptyView());
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        mAdapter.setTaskClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Pull-to-refresh and load-more are both off, so new data arrives only through getData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);

        ivBack.setOnClickListener(v -> finish());

        getData();

    }

    /**
     * Runs after each successful load with the newly parsed data, so every load replaces all three
     * click listeners and the button lambda sees the newest flags. The button acts only while
     * isSignInByToDay is false. signIn sets that flag to true on success, so later taps do nothing
     * until a reload brings a new object.
     */
    private void setListener(ScoreTaskBean.Data data) {
        btnSign.setOnClickListener(v -> {
            //判断是否当天签到，true：是，false：否
            if (!data.isSignInByToDay()) {
                signIn(data);
            }
        });

        tvSignMark.setOnClickListener(v -> {
            mUserDialog = new UserDialog(this);
            mUserDialog.showSignMarkDetail(getResources().getString(R.string.sign_rule));
        });

        tvRight.setOnClickListener(v -> {
            RewardPointHomeActivity.toActivity(mContext);
        });
    }

    /**
     * Sends the sign-in request and, on a reply code of 0, updates the screen in place instead of
     * reloading. data must be the object setData painted from, because its sign-in count picks the
     * cell to repaint. A non-zero code changes nothing visible, and a request failure only shows
     * the error message.
     */
    private void signIn(ScoreTaskBean.Data data) {
        HttpManager.getInstance(this).userSignIn(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Callbacks can arrive after the screen is destroyed, and all view work is skipped
                // then.
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                ResponseBean parse = GsonUtils.fromJson(result, ResponseBean.class);
                if (parse.getCode() == 0) {
                    mUserDialog = new UserDialog(SignPointActivity.this);
                    // The reply's data string is parsed as a whole number for the dialog text; a
                    // non-numeric value throws NumberFormatException here.
                    int i = Integer.parseInt(parse.getData());
                    mUserDialog.showSignComplete(String.valueOf(i));

                    // Closes the completion dialog after three seconds, and the ticks do nothing.
                    // If the dialog is already closed, onFinish only cancels the timer.
                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (mUserDialog.isShowing()) {
                                mUserDialog.dismiss();
                            } else {
                                cancel();
                            }
                        }
                    }.start();

                    //弹框显示签到成功后，刷新页面显示
                    rlWeeks.get(data.getSignInCount() - 1).setBackgroundResource(R.drawable.bg_7a7a7c_8);
                    // Index signInCount - 1 is the cell setData highlighted as today. For example,
                    // with a count of 3 the third cell gets the grey background set above, black
                    // week text, grey point text and its check image.
                    tvWeeks.get(data.getSignInCount() - 1).setTextColor(getResources().getColor(com.faceunity.R.color.black));
                    tvPoints.get(data.getSignInCount() - 1).setTextColor(getResources().getColor(R.color.text_B2B2B2));
                    ivSigns.get(data.getSignInCount() - 1).setVisibility(View.VISIBLE);

                    //刷新按钮状态
                    data.setSignInByToDay(true);
                    // The flag and the disabled state together stop any further sign-in taps on
                    // this screen.
                    btnSign.setEnabled(false);
                    btnSign.setBackgroundResource(R.drawable.bg_dedede_solid_90);
                    btnSign.setText("今日已签到");

                    EventBean eventBean = new EventBean();
                    eventBean.setTag("score_goods_buy_success");
                    // Posted on the default EventBus for any subscriber listening for this tag.
                    EventBus.getDefault().post(eventBean);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                showMessage(errorMsg);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Loads the sign-in state and the task list. A null body does nothing. A failure ends the
        // refresh state, shows the message and switches the empty view to the text for errCode.
        HttpManager.getInstance(this).getScoreTaskList(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                if (result == null) {
                    return;
                }
                ScoreTaskBean parse = GsonUtils.fromJson(result, ScoreTaskBean.class);
                // setData must run before setListener. A reply without a data object only closes
                // the refresh state and leaves the screen and listeners as they are.
                if (parse == null || parse.getData() == null) {
                    refreshLayout.finishRefresh();
                    return;
                }
                setData(parse);
                setListener(parse.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    /**
     * Expects a reply whose data object is not null, which getData checks before calling it. The
     * task list goes to the adapter first; then the button and the strip are redrawn from the
     * sign-in count and the today flag.
     */
    private void setData(ScoreTaskBean parse) {
        mAdapter.setNewData(parse.getData().getScoreTaskList());
        refreshLayout.finishRefresh();

        int signInCount = parse.getData().getSignInCount();
        boolean signInByToDay = parse.getData().isSignInByToDay();
        List<ScoreTaskBean.Data.SignInList> signInList = parse.getData().getSignInList();

        //签到按钮显示状态
        if (signInByToDay) {
            btnSign.setBackgroundResource(R.drawable.bg_dedede_solid_90);
            btnSign.setText("今日已签到");
        } else {
            btnSign.setBackgroundResource(R.drawable.bg_9385ff_solid_90);
            // The button shows signInCount - 1 as the streak: a count of 4 shows 3 days, and a
            // count of 0 or 1 shows the default text.
            if (signInCount > 1) {
                btnSign.setText("已连续签到" + (signInCount - 1) + "天");
            } else {
                btnSign.setText("签到领积分兑好礼");
            }
        }

        //积分和小英绿条，默认都要显示和隐藏
        for (int i = 0; i < signInList.size(); i++) {
            // Entry i of signInList fills cell i, so the list must not exceed the seven bound
            // cells. This loop hides every check image first, and the next loop shows them again
            // only for signed days, so the two loops must run in this order.
            tvPoints.get(i).setText("积分+" + signInList.get(i).getScore());
            ivSigns.get(i).setVisibility(View.GONE);
        }

        //周1-周7显示状态
        for (int i = 0; i < rlWeeks.size(); i++) {
            // Cells before index signInCount - 1 are days already signed. With a count of 3 and
            // today unsigned, cells 0 and 1 turn grey with checks, cell 2 gets the purple
            // background and white text, and cells 3 to 6 are not touched. With today signed, cell
            // 2 is also grey with a check. A count of 0 marks no cell.
            if (i < signInCount - 1) {
                //小英绿条显示
                rlWeeks.get(i).setBackgroundResource(R.drawable.bg_7a7a7c_8);
                ivSigns.get(i).setVisibility(View.VISIBLE);
            }
            if (i == signInCount - 1) {
                if (signInByToDay) {
                    //小英绿条显示
                    rlWeeks.get(i).setBackgroundResource(R.drawable.bg_7a7a7c_8);
                    ivSigns.get(i).setVisibility(View.VISIBLE);
                } else {
                    rlWeeks.get(i).setBackgroundResource(R.drawable.bg_9385ff_8);
                    tvWeeks.get(i).setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    //积分字体颜色
                    tvPoints.get(i).setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                }
            }
        }
    }

    /**
     * Starts this screen from any Context and passes no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SignPointActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible again, for example after returning from a
        // screen opened by onTaskClickListener, so the strip and task states are redrawn.
        getData();
    }

    @Override
    public View initEmptyView() {
        //添加缺省页
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        //加载中状态
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Depends on initEmptyView having run first, because it uses the views that method stored.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER shows the network message. Every other code, 0 included, shows the same
        // empty-records text.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            //加载失败状态
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            //空状态
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("暂无相关积分记录" + "\n" + "快去积分商城看看吧~");
        } else {
            //失败状态
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("暂无相关积分记录" + "\n" + "快去积分商城看看吧~");
        }
    }

    //任务列表跳转界面
    @Override
    public void onTaskClickListener(ScoreTaskBean.Data.ScoreTaskList item, boolean isFinish) {
        // Finished tasks ignore taps. Jump types 1 to 12 each open one screen, and any other value
        // does nothing.
        if (!isFinish) {
            switch (item.getJumpType()) {
                case 1: //发布动态
                    PublishDynamicActivity.toActivity(this, "1");
                    break;
                case 2:
                    MainActivity.toActivity(this, 4);
                    break;
                case 3:
                    MainActivity.toActivity(this, MainActivity.TAB_DYNAMIC);
                    break;
                case 4:
                    RouteBuyActivity.toActivity(mContext, 1);
                    break;
                case 5:
                    RouteBuyActivity.toActivity(mContext, 0);
                    break;
                case 6: //商城
                    ShopMainActivity.toActivity(mContext);
                    break;
                case 7: //活动约伴
                    PersonalDatingListActivity.toActivity(mContext);
                    break;
                case 8: //群约伴
                    GroupListActivity.toActivity(mContext);
                    break;
                case 9:
                    RewardPointHomeActivity.toActivity(mContext);
                    break;
                case 10: //发起活动
                    PublishDatingPersonalActivity.toActivity(mContext);
                    break;
                case 11:
                    PublishRouteActivity.toActivity(mContext);
                    break;
                case 12:
                    PublishEntrustActivity.toActivity(mContext);
                    break;
            }
        }
    }
}
