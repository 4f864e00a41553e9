/*
 * Shows the result screen for one activity: the participant count from the launching intent, plus
 * a paged list of personal activities loaded from the server into PersonalAdapter through
 * pull-to-refresh and load-more on SmartRefreshLayout. The refresh listener sets startIndex and
 * isLoadMore, getData sends the request, and setData or onReqFailed reads isLoadMore to decide
 * whether to append or replace the list and which indicator to close. Buttons open the activity's
 * group chat after joining it on the server, or open the joined-state screen. Item and child
 * clicks open detail, more or apply screens. The EventBus registration made at start is removed in
 * onDestroy and triggers a reload when an apply-success event arrives.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.adapter.PersonalAdapter;
import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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
 * Implements OnViewClickListener so that clicks on child views inside list rows reach viewClick.
 */
public class ApplyResultActivity extends BaseActivity implements PersonalAdapter.OnViewClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.collapseActionView)
    CollapsingToolbarLayout collapseActionView;
    @BindView(R.id.tv_reason_name)
    TextView tvReasonName;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.btn_chat_group)
    Button btnChatGroup;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.tellerex.yyblib.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Only onLoadMore sets this to true, and setData or onReqFailed clears it, so the shared
     * request callback knows whether the pending page was a load-more.
     */
    private boolean isLoadMore;
    private PersonalAdapter mPersonalAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Offset of the first requested item: reset to 0 on refresh and advanced by pageSize on each
     * load-more, so the third page requests offset 20.
     */
    private int startIndex = 0;
    /**
     * Also used as the threshold: a returned page shorter than this ends load-more.
     */
    private int pageSize = 10;
    private List<PersonalListBean.Data> mList;
    private String salesCount;
    /**
     * Activity id from the intent, sent to addTeam and passed on to JoinedStateActivity.
     */
    private String id;
    /**
     * Group chat id from the intent; when it is empty the chat button only shows a message.
     */
    String tid;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_apply_result;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // Must stay paired with the unregister in onDestroy, otherwise the Event subscriber keeps
        // receiving events after the screen is gone.
        EventBus.getDefault().register(this);
        salesCount = getIntent().getStringExtra("salesCount");
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        // salesCount is concatenated as received, so a missing extra is shown as the text "null".
        tvReason.setText("此次参加活动人数" + salesCount + "人");
        // initListInfo must run before setListener, because setListener attaches the item click
        // listener to the adapter that initListInfo creates.
        initListInfo();
        setListener();
    }

    private void initListInfo() {
        mPersonalAdapter = new PersonalAdapter();
        mPersonalAdapter.setOnViewClickListener(this);
        // initEmptyView also stores the empty view and its image and text views, which
        // initEmptyText changes after a failed request.
        mPersonalAdapter.setEmptyView(initEmptyView());
        mLayoutManager = new LinearLayoutManager(this);
        mList = new ArrayList<>();
        // Starts with an empty list; rows arrive only through setData.
        mPersonalAdapter.addData(mList);
        recyclerView.setAdapter(mPersonalAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts the first load through the onRefresh callback registered in setListener, which
        // resets startIndex to 0 and calls getData.
        refreshLayout.autoRefresh();
    }

    private void setListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with the first page loaded the offset moves from 0 to 10.
                startIndex = startIndex + pageSize;
                isLoadMore = true;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                getData();
            }
        });
        mPersonalAdapter.setOnItemClickListener((adapter, view, position) -> {
          // The item id is turned into a string by concatenation before it is passed to the detail
          // screen.
          PersonalDatingDetailActivity.toActivity(this, null,((PersonalListBean.Data) adapter.getItem(position)).getId()+"");
        });
        ivBack.setOnClickListener(v -> {
            finish();
        });
        btnChatGroup.setOnClickListener(v->{
            // TextUtils.isEmpty covers both a null and an empty tid.
            if (TextUtils.isEmpty(tid)){
                showMessage("此活动无群聊!");
                return;
            }
            // Joins the team on the server using the activity id and the current user id read from
            // SPUtils under "USER_ID", and opens the chat only after that succeeds.
            HttpManager.getInstance(mContext).addTeam(id, "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Skips UI work if the activity was destroyed before the response arrived.
                    if (isDestroy){
                        return;
                    }
                    if (result==null){
                        return;
                    }
                    // Opens the group chat session identified by tid.
                    SessionHelper.startTeamSession(ApplyResultActivity.this,tid);
                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {
                    showMessage(errorMsg);
                }
            });
        });
        btnCheck.setOnClickListener(v->{
            // The second argument is passed as an empty string.
            JoinedStateActivity.toActivity(this,id,"");
        });
    }

    /**
     * 获取活动列表数据
     */
    private void getData() {
        // Requests pageSize items starting at startIndex, with three empty string arguments.
        HttpManager.getInstance(this).getAAList(startIndex, pageSize, "", "", "", new ReqCallBack<String>() {

            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }

                // Parses the JSON response into a PersonalListBean; setData then appends or
                // replaces rows and closes the matching indicator.
                PersonalListBean listBean = GsonUtils.fromJson(result, PersonalListBean.class);
                setData(listBean);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // Closes whichever indicator the failed request started, and clears isLoadMore so
                // the next success is handled as a refresh.
                if (isLoadMore) {
                    isLoadMore = false;
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh();
                }
                showMessage(errorMsg);
                // Switches the empty view to the network image and text or to the default ones,
                // depending on errCode.
                initEmptyText(errCode);
            }
        });
    }

    private void setData(PersonalListBean listBean) {
        if (isLoadMore) {
            isLoadMore = false;
            // A short page means the end was reached; for example, 7 items with pageSize 10 puts
            // the footer into its no-more-data state.
            if (listBean.getData().size()<pageSize){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.finishLoadMore();
            }
            // Load-more appends after the rows already shown.
            mPersonalAdapter.addData(listBean.getData());
        } else {
            // A refresh replaces every row, so pages loaded earlier are discarded.
            mPersonalAdapter.setNewData(listBean.getData());
            refreshLayout.finishRefresh();
        }
    }
    /**
     * Starts the screen only when ClickUtils.isFastClick returns true. The extra keys must match
     * those read in initViewsAndEvents.
     */
    public static void toActivity(Context context,String salesCount,String id,String tid) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ApplyResultActivity.class);
            intent.putExtra("salesCount", salesCount);
            intent.putExtra("id", id);
            intent.putExtra("tid", tid);
            context.startActivity(intent);
        }
    }

    /**
     * Runs on the main thread. Only the personal-activity apply-success tag reloads the list,
     * starting again from offset 0 through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {
        if (data.getTag().equals("personal_dating_apply_success")) {
            //个人活动下单成功通知
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public View initEmptyView() {
        // Inflated without a parent, and the views are kept in fields so initEmptyText can change
        // the image and text later.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.empty_publish);
        emptyTv.setText("这里空空如也，\n我爱你，爱了整整一个曾经!");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Forces the empty view visible before its image and text are chosen.
        emptyView.setVisibility(View.VISIBLE);
        // NO_ANSWER gets the network message. Every other code shows the default empty text.
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也，\n我爱你，爱了整整一个曾经!");
        } else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也，\n我爱你，爱了整整一个曾经!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void viewClick(PersonalListBean.Data itemBean, int position, View view) {
        // Picks the action from the id of the clicked child view; iv_more and rl_head share one
        // branch.
        switch (view.getId()) {
            case R.id.iv_more:
            case R.id.rl_head:
                //查看更多(类似个人空间 查看发布的个人活动)
                VisitMoreActivity.toActivity(this,itemBean.getId()+"");
                break;
            case R.id.iv_join:
                //参加活动
                TranBean bean = new TranBean();
                bean.setTitle(itemBean.getTitle());
                bean.setCost(itemBean.getCost());
                bean.setStartTime(itemBean.getStartTime());
                bean.setCostIntroduce(itemBean.getCostIntroduce());
                bean.setCollectionPlace(itemBean.getCollectionPlace());
                bean.setDestination(itemBean.getDestination());
                bean.setNumberLimit(itemBean.getNumberLimit());
                bean.setSalesCount(itemBean.getSalesCount());
                bean.setId(itemBean.getId());
                bean.setTid(itemBean.getChatUser()!=null?itemBean.getChatUser().getTid():"");

                PersonalApplyActivity.toActivity(this, bean);
                break;
        }
    }
}
