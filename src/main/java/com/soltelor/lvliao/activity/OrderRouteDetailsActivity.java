/*
 * Shows one travel-route order: it reads the order id from the launching Intent, fetches the route
 * over HttpManager, and fills the header views and two unread badges from the parsed RouteModel.
 * Three tab fragments built by initTab get the same id and page through a ViewPager tied to the
 * XTabLayout. Each successful load also calls readInvite. An EventBus string "orderRoute" re-runs
 * the fetch, so other screens can force a refresh. EventBus registration in initViewsAndEvents
 * must be matched by the unregister in onDestroy.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.ApplyEntrustFragment;
import com.soltelor.lvliao.fragment.ApplyEntrustFragment1;
import com.soltelor.lvliao.fragment.RecommendEntrustFragment;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.model.RouteModel;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.netease.nim.uikit.api.NimUIKit;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.TimeFormatUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 出行订单详情页
 * */
public class OrderRouteDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.start_state_tv)
    TextView startStateTv;
    @BindView(R.id.start_city_tv)
    TextView startCityTv;
    @BindView(R.id.end_state_tv)
    TextView endStateTv;
    @BindView(R.id.end_city_tv)
    TextView endCityTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_dot1)
    TextView tabDot1;
    @BindView(R.id.tab_dot2)
    TextView tabDot2;
    /**
     * initTab fills these in matching order, so index i of titles labels index i of fragments.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Order id from the Intent extra "id"; every request, each tab fragment and the share dialog
     * use it.
     */
    private String gettingId;
    /**
     * Owner id copied from the loaded route and passed to the share dialog; it stays null until
     * the first successful load.
     */
    private String byUserId;

    /**
     * Puts the id under the "id" extra that initViewsAndEvents reads, but only starts the screen
     * when ClickUtils.isFastClick() returns true; otherwise nothing happens.
     */
    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderRouteDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_route_details;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        tvTitle.setText("出行订单");
        rightIv.setImageResource(R.drawable.ic_order_more);
        // gettingId has to be read before getAround and initTab, since both pass it on.
        gettingId = getIntent().getStringExtra("id");
        getAround();
        initTab();
    }

    private void getAround() {
        showLoadingDialog();
        // Both callbacks check isDestroy first, so a reply that arrives after the activity is gone
        // never touches released views.
        HttpManager.getInstance(mContext).getAround(gettingId, true, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy || result == null) return;
                closeLoadingDialog();
                RouteModel model = GsonUtil.getGson().fromJson(result, RouteModel.class);
                setData(model.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Copies the server fields into the header; each side shows the province, or the nation when
     * the province is empty or null, e.g. province "" and nation "N" shows "N".
     */
    private void setData(GettingAroundModel.LlGettingAround data) {
        byUserId = data.getUserId();
        if (TextUtils.isEmpty(data.getSendProvince())) {
            startStateTv.setText(data.getSendNation());
        } else {
            startStateTv.setText(data.getSendProvince());
        }
        startCityTv.setText(data.getSendArea());
        if (TextUtils.isEmpty(data.getDestinationProvince())) {
            endStateTv.setText(data.getDestinationNation());
        } else {
            endStateTv.setText(data.getDestinationProvince());
        }
        endCityTv.setText(data.getDestinationArea());
        // The weight gets a plain kg suffix, so 12.5 becomes "12.5kg".
        weightTv.setText(data.getWeight() + "kg");
        dateTv.setText(TimeFormatUtil.formatDate(data.getStartTime(), "MM月dd日 E"));
        remarkTv.setText(data.getDescription());
        if (!TextUtils.isEmpty(data.getUserId())) {
            boolean flag = data.getUserId().equals(NimUIKit.getAccount());
        }
        // A zero count hides the badge; any other count is shown as text, so 7 displays "7".
        if (data.getNotInviteCount() == 0) {
            tabDot1.setVisibility(View.GONE);
        } else {
            tabDot1.setVisibility(View.VISIBLE);
            tabDot1.setText(String.valueOf(data.getNotInviteCount()));
        }
        if (data.getNotSuccessPleaseCount() == 0) {
            tabDot2.setVisibility(View.GONE);
        } else {
            tabDot2.setVisibility(View.VISIBLE);
            tabDot2.setText(String.valueOf(data.getNotSuccessPleaseCount()));
        }
        readInvite();
    }

    //标记已读
    public void readInvite() {
        // Sends "" as the first argument and the route id as the second; the take-order screen
        // puts its id in the first slot instead.
        HttpManager.getInstance(mContext).readInvite("", gettingId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    //标题
    private void initTab() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("推荐更多");
        titles.add("已向我申请");
        titles.add("已接受");
        fragments.add(RecommendEntrustFragment.newInstance(gettingId));
        fragments.add(ApplyEntrustFragment.newInstance(gettingId));
        fragments.add(ApplyEntrustFragment1.newInstance(gettingId));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so no tab fragment is
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.back_iv, R.id.right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right_iv:
                // The share dialog gets the route id in the second argument and "" in the third,
                // plus the owner id, which may still be null.
                ShareOrderDialogActivity.toActivity(mContext, gettingId, "", byUserId);
                break;
        }
    }

    /**
     * Deletes this route on the server and leaves the screen on success; on failure the screen
     * stays open and shows the server message.
     */
    private void deleteAround() {
        showLoadingDialog();
        HttpManager.getInstance(mContext).deleteAround(gettingId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                closeLoadingDialog();
                onBackPressed();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be updated directly; only the exact string
     * "orderRoute" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String Event) {
        if (isDestroy) return;
        if ("orderRoute".equals(Event)) {
            getAround();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initViewsAndEvents; without it EventBus would keep a
        // reference to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
