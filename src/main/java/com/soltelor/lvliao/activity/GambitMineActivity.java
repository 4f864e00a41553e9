/*
 * Shows the user's own topics in a single list that is loaded once at startup, with no paging or
 * search. Tapping a row opens GambitDetailsActivity with the topic's name. The adapter's chat
 * callback first asks the server to add the current user to the topic's team, and only when that
 * succeeds does it open the team chat session for the topic's tid.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.adapter.GambitAllAdapter;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.model.MyGambitModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

/**
 * 话题Activity
 */
public class GambitMineActivity extends BaseActivity implements GambitAllAdapter.ChatClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GambitAllAdapter adapter;

    /**
     * Opens the screen without asking for a result, and only when ClickUtils.isFastClick returns
     * true.
     */
    public static void toActivity(Activity context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, GambitMineActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_mine_more;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GambitAllAdapter();
        adapter.setChatClickListener(this);
        adapter.setEmptyView(initEmptyView());
        recyclerView.setAdapter(adapter);
        setListener();
        getMyGambit();
    }

    /**
     * 获取我的话题列表
     */
    private void getMyGambit() {
        HttpManager.getInstance(mContext).gambitListImg("1", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                MyGambitModel response = GsonUtil.getGson().fromJson(result, MyGambitModel.class);
                // The whole list from the response replaces the adapter data.
                gambitListSuccess(response.getData().getMyGambitList());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setListener() {

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            GambitModel.Gambit item = (GambitModel.Gambit) baseQuickAdapter.getData().get(position);
            GambitDetailsActivity.toActivity(mContext,item.getGambitName());
        });

    }

    /**
     * Replaces the rows and closes any refresh indicator that is showing.
     */
    private void gambitListSuccess(List<GambitModel.Gambit> data){
        adapter.setNewData(data);
        refreshLayout.finishRefresh();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Sends the topic id, "2" and the USER_ID stored in SPUtils to addTeam. The session opens only
     * after a success callback with a non-null body, using the same item that was tapped.
     */
    @Override
    public void onChatClickListener(GambitModel.Gambit item) {

        HttpManager.getInstance(mContext).addTeam(item.getId(),"2", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }

                // A null body ends the flow quietly, with no chat and no message.
                if (result == null){
                    return;
                }

                SessionHelper.startTeamSession(GambitMineActivity.this,item.getTid());

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }
}
