/*
 * Lists the people attached to one id, received as the "shopId" extra, with a chat action and a
 * profile action on each row. getData fetches through HttpManager.getAaMeetOrderList and turns
 * each order's user info plus the order's create time into an InfoBean. It then replaces the whole
 * adapter content through setData. Pull-to-refresh repeats that fetch, and load-more is closed at
 * once because no paging is requested. The empty view starts as a loading placeholder and is
 * switched by initEmptyText when the result is empty or the request fails.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.adapter.CommonJoinedPeopleAdapter;
import com.soltelor.dating.bean.InfoBean;
import com.soltelor.dating.bean.JoinedListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitMoreActivity extends BaseActivity implements CommonJoinedPeopleAdapter.OnChatClickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.v_bottom_line)
    View vBottomLine;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_title_container)
    LinearLayout llTitleContainer;

    private CommonJoinedPeopleAdapter mPeopleAdapter;
    private List<InfoBean> mList;
    private String id;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visit_more;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        // toActivity always puts this extra, so it is present when the screen is opened that way.
        id = getIntent().getStringExtra("shopId");
        tvTitle.setText(getResources().getString(R.string.more_people));
        mPeopleAdapter = new CommonJoinedPeopleAdapter();
        mPeopleAdapter.setEmptyView(initEmptyView());
        mPeopleAdapter.setListener(this);
        mList = new ArrayList<>();
        // Starts with an empty list; the first successful getData replaces it through setNewData.
        mPeopleAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mPeopleAdapter);
        setListener();
        // The first load is requested directly instead of through the refresh header.
        getData();
    }

    public static void toActivity(Context context, String shopId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, VisitMoreActivity.class);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Every row comes from the single getData call, so load-more immediately reports
                // that there is nothing more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        backIv.setOnClickListener(v -> finish());
    }

    private void getData() {
        HttpManager.getInstance(this).getAaMeetOrderList(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Callbacks that arrive after the activity is destroyed are dropped, so views that
                // are already released are not touched.
                if (isDestroy) return;
                // A null result changes nothing: no rows are set and finishRefresh is not called.
                if (result == null) {
                    return;
                }
                JoinedListBean bean = GsonUtils.fromJson(result, JoinedListBean.class);
                List<JoinedListBean.Data.LlAameetOrderList> llAameetOrderList = bean.getData().getLlAameetOrderList();
                List<InfoBean> infoBeans = new ArrayList<>();
                // A null or empty order list switches the empty view to its code-0 state. setData
                // still runs with the empty list, so older rows are cleared.
                if (llAameetOrderList != null && llAameetOrderList.size() > 0) {
                    for (int i = 0; i < llAameetOrderList.size(); i++) {
                        InfoBean infoBean = new InfoBean();
                        JoinedListBean.Data.LlAameetOrderList.Info info = llAameetOrderList.get(i).getInfo();
                        infoBean.setAvatar(info.getAvatar());
                        infoBean.setId(info.getId());
                        // The time comes from the order entry, not from the user info, so each row
                        // shows when that person joined.
                        infoBean.setCreateTime(llAameetOrderList.get(i).getCreateTime());
                        infoBean.setNickName(info.getNickName());
                        infoBeans.add(infoBean);
                    }
                } else {
                    initEmptyText(0);
                }
                setData(infoBeans);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                // On failure the existing rows are kept; only the indicator is closed and the
                // empty view is updated.
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setData(List<InfoBean> infoBeans) {
        // Replaces all rows at once, which matches the unpaged fetch.
        mPeopleAdapter.setNewData(infoBeans);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onChatClick(InfoBean item, int position, View view) {
        // One listener serves both row buttons, so the clicked view's id selects the action. The
        // user id is passed on as a String.
        switch (view.getId()) {
            case R.id.iv_chat:
                //去私聊
                SessionHelper.startP2PSession(this, item.getId() + "");
                break;
            case R.id.iv_avatar:
                //查看用户详情页面
                UserDetailsActivity.toActivity(this, item.getId() + "");
                break;
            default:
                break;
        }
    }


    @Override
    public View initEmptyView() {
        // Until a response or failure calls initEmptyText, the empty view shows a loading image
        // and text.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");
        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {
        // Forced visible because the adapter may not have shown it yet. It is only reached on an
        // empty result or a failure.
        emptyView.setVisibility(View.VISIBLE);
        // Only NO_ANSWER gets the network image and text. Every other code, 0 included, shows the same
        // empty image and message.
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The keyboard is hidden when EditTextUtil judges that the
        // touch falls outside the focused view, using that view's window token.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtil.isShouldHideKeyboard(v, ev)) {
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }
}
