/*
 * Lists the circles the signed-in user has created, in a pull-to-refresh list filled from
 * getMyCreateCircle, and opens a dialog that depends on each circle's review status when it is
 * tapped. initViewsAndEvents builds the adapter with a loading placeholder, wires the listeners,
 * then makes the first fetch. gambitList parses the response, and gambitListSuccess either
 * replaces or appends rows depending on isLoadMore. The activity is registered on EventBus between
 * initViewsAndEvents and onDestroy, and it refetches whenever a "circle_create_success" event
 * arrives, which CirclePublishActivity posts after a create or update succeeds.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.CircleMineCreateAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.match.bean.MineCreateCircleResponseBean;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleMineCreateActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<MineCreateCircleResponseBean.Data> mList;
    private CircleMineCreateAdapter mAdapter;
    /**
     * isLoadMore is set only in onLoadMore and cleared only in gambitListSuccess. It decides both
     * whether rows are appended or replaced and which finish call the refresh layout gets.
     */
    private boolean isLoadMore, isLoading;  //下拉加载，是否正在进行网络请求
    /**
     * startIndex grows by pageSize on each load-more (0, then 10, then 20) and goes back to 0 on
     * refresh or on a creation event. pageSize is also the short-page threshold in
     * gambitListSuccess.
     */
    private int startIndex = 0, pageSize = 10;  //列表加载起始下标，列表一次拉取的长度
    private String keyWord;
    /**
     * A new dialog is created on every item tap, and the button lambdas dismiss whichever instance
     * is current.
     */
    private UserDialog mUserDialog;

    /**
     * The screen starts only when ClickUtils.isFastClickShort() returns true; otherwise the call
     * does nothing.
     */
    public static void toActivity(Context mContext){
        if (ClickUtils.isFastClickShort()) {
            Intent intent = new Intent(mContext, CircleMineCreateActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_circle_mine_create;
    }

    @Override
    protected void initViewsAndEvents() {

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);

        // mList is empty here, so addData adds no rows. Real rows arrive through setNewData or
        // addData in gambitListSuccess, and until then the empty view shows the loading text.
        mList = new ArrayList<>();
        mAdapter = new CircleMineCreateAdapter();
        mAdapter.addData(mList);
        mAdapter.setEmptyView(initEmptyView());
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setAdapter(mAdapter);
        // Load-more is disabled here, so as configured only pull-to-refresh fires the listener and
        // responses take the replace branch.
        refreshLayout.setEnableLoadMore(false);

        // setListener attaches to mAdapter, so it must run after the adapter is created.
        // gambitList then starts the first fetch.
        setListener();
        gambitList();
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = true;
                startIndex = startIndex+pageSize;
                gambitList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startIndex = 0;
                gambitList();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mUserDialog = new UserDialog(mContext);
            MineCreateCircleResponseBean.Data data = (MineCreateCircleResponseBean.Data) adapter.getItem(position);
            // Any status other than 1, 2 or 3 shows no dialog.
            switch (data.getStatus()) {
                case 2: //审核通过
                    mUserDialog.showMatchTip(data.getStatus(), "恭喜，圈子创建成功", "您创建的【"+data.getGambitName()+"】圈子已通过审核",
                            "进入圈子", v -> {
                                mUserDialog.dismiss();

                                // Joins the team using the circle id as a string, the literal "3"
                                // and the USER_ID stored in SPUtils. A non-null result opens the
                                // team chat by the item's tid.
                                HttpManager.getInstance(mContext).addTeam("" + data.getId(), "3",
                                        SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                                            @Override
                                            public void onReqSuccess(String result) {
                                                if (isDestroy)return;

                                                if (result == null) {
                                                    return;
                                                }
                                                //自动跳转到群聊界面  传递群组ID
                                                SessionHelper.startTeamSession(mContext, data.getTid());

                                                // Closes a CirclePublishActivity if one is still
                                                // open, so Back from the chat does not return to the
                                                // form.
                                                ActivityManagerUtil.getInstance().finishActivity(CirclePublishActivity.class);
                                            }

                                            @Override
                                            public void onReqFailed(int errCode, String errorMsg) {
                                                showMessage(errorMsg);
                                            }
                                        });
                            });
                    break;
                case 1: //审核中
                    mUserDialog.showMatchTip(data.getStatus(), "正在审核中...", "您的圈子信息已提交成功，\n" +
                                    "请您耐心等待1-3个工作日",
                            "我知道了", v -> {
                                mUserDialog.dismiss();
                            });
                    break;
                case 3: //审核失败
                    mUserDialog.showMatchTip(data.getStatus(), "您的申请未通过！", "原因：上传的【"+data.getGambitName()+"】" +
                                    "涉及敏感信息\n" +
                                    "审批时间：" + data.getCreateTimeStr(),
                            "修改并提交", v -> {
                                mUserDialog.dismiss();
                                // Passing the item makes the publish form open prefilled, in edit
                                // mode.
                                CirclePublishActivity.toActivity(mContext,data);
                                ActivityManagerUtil.getInstance().finishActivity(CirclePublishActivity.class);
                            });
                    break;
                default:
                    break;
            }
        });

        ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * 获取圈子列表
     */
    private void gambitList() {
        isLoading = true;
        HttpManager.getInstance(mContext).getMyCreateCircle( new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                isLoading = false;
                if (isDestroy)return;

                // A null or empty list switches the placeholder text to the empty message before
                // the rows are set. The adapter shows the placeholder only when it has no rows.
                MineCreateCircleResponseBean mResponseBean = GsonUtil.getGson().fromJson(result, MineCreateCircleResponseBean.class);
                if (mResponseBean.getData() == null || mResponseBean.getData().size() <= 0) {
                    initEmptyText(0);
                }
                gambitListSuccess(mResponseBean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                isLoading = false;
                if (isDestroy)return;

                // Stops whichever indicator matches the pending request, shows the server message,
                // then picks the placeholder text from errCode.
                if (isLoadMore){
                    refreshLayout.finishLoadMore(true);
                }else{
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void gambitListSuccess(List<MineCreateCircleResponseBean.Data> data){
        if (isLoadMore){
            isLoadMore = false;
            // With pageSize 10, a page of 7 rows marks the end of the data, while exactly 10 keeps
            // load-more available.
            if (data.size() < pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.finishLoadMore();
            }

            mAdapter.addData(data);
        }else{
            // setNewData replaces the whole list, so a refresh drops any earlier pages.
            mAdapter.setNewData(data);

            refreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        // Only this tag triggers a reload; other EventBean tags are ignored. The handler runs on
        // the main thread because of ThreadMode.MAIN.
        if (data.getTag().equals("circle_create_success")) {
            startIndex = 0;
            gambitList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViewsAndEvents, so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initEmptyView() {
        // emptyView, emptyIv and emptyTv are set here and reused by initEmptyText. initEmptyView
        // therefore has to run first, as it does in initViewsAndEvents.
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
        // NO_ANSWER is treated as a lost network and 0 as an empty list. Any other code shows the
        // same message as 0.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            // 断网
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }  else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
}
