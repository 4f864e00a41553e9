/*
 * Shows one pick-up request order: it reads the id from the Intent, fetches the request with
 * HttpManager, and fills the photo, prices, weight, description, route text and an unread badge
 * from the parsed TakeModel. Two tab fragments built from the Intent id page through a ViewPager
 * tied to the XTabLayout, and setPager lets other code switch tabs. After each load readInvite is
 * called, and the EventBus string "orderTake" triggers a reload. Registration in
 * initViewsAndEvents is undone in onDestroy.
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
import com.soltelor.lvliao.fragment.ApplyRouteFragment;
import com.soltelor.lvliao.fragment.RecommendRouteFragment;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.TakeModel;
import com.soltelor.lvliao.widget.TabPageAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 求代取订单详情页
 * */
public class OrderTakeDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.pic_iv)
    ImageView picIv;
    @BindView(R.id.del_iv)
    ImageView delIv;
    @BindView(R.id.sendArea_tv)
    TextView sendAreaTv;
    @BindView(R.id.endArea_tv)
    TextView endAreaTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.z_amount_tv)
    TextView zAmount_tv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.describe_tv)
    TextView describeTv;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_dot1)
    TextView tabDot1;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Starts as the Intent id, then setData replaces it with the server's id, which later reloads,
     * readInvite and the share dialog use; the tab fragments keep the Intent value.
     */
    private String pleaseId;
    /**
     * Sender id from the loaded data, passed to the share dialog; null until the first load
     * finishes.
     */
    private String byUserId;
    /**
     * Photo URLs of the request: the first one fills picIv, and a tap hands the whole list to the
     * image viewer.
     */
    private List<String> urlList;

    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, OrderTakeDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_order_take_details;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        tvTitle.setText("订单详情");
        rightIv.setImageResource(R.drawable.ic_order_more);
        pleaseId = getIntent().getStringExtra("id");
        getTake();
        initTab();
    }

    private void getTake() {
        // Callbacks ignore a reply once isDestroy is set, so a late response cannot touch released
        // views.
        HttpManager.getInstance(mContext).getTake(pleaseId, true, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy || result == null) return;
                closeLoadingDialog();
                TakeModel model = GsonUtil.getGson().fromJson(result, TakeModel.class);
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

    private void setData(PleaseTakeModel.LlPleaseTake data) {
        pleaseId = data.getId();
        byUserId = data.getSendUserId();
        urlList = data.getUrlList();
        // With no URLs the picture view is left as it is; otherwise the first image is loaded
        // center-cropped, with ic_default shown if loading fails.
        if (urlList == null || urlList.size() == 0) {
        } else {
            Glide.with(mContext).load(urlList.get(0)).apply(new RequestOptions().error(R.drawable.ic_default)
                    .centerCrop()).into(picIv);
        }
        moneyTv.setText(CommonUtil.doubleTrans(data.getGoodsPrice()));
        amountTv.setText(CommonUtil.doubleTrans(data.getRemuneration()));
        zAmount_tv.setText(CommonUtil.doubleTrans(data.getAmount()));
        weightTv.setText(data.getWeight() + "kg");
        // An empty or null description hides the line rather than showing blank text.
        if (TextUtils.isEmpty(data.getDescription())) {
            describeTv.setVisibility(View.GONE);
        } else {
            describeTv.setText(data.getDescription());
            describeTv.setVisibility(View.VISIBLE);
        }
        // The area text falls back in three steps: no area shows just the nation, an area with no
        // province shows "nation , area", and otherwise "province , area". For example nation "N",
        // province "" and area "A" give "N , A".
        if (TextUtils.isEmpty(data.getSendArea())) {
            sendAreaTv.setText(data.getSendNation());
        } else if (TextUtils.isEmpty(data.getSendProvince())) {
            sendAreaTv.setText(data.getSendNation() + " , " + data.getSendArea());
        } else {
            sendAreaTv.setText(data.getSendProvince() + " , " + data.getSendArea());
        }

        // The same three-step fallback for the receiving side, using the harvest fields.
        if (TextUtils.isEmpty(data.getHarvestArea())) {
            endAreaTv.setText(data.getHarvestNation());
        } else if (TextUtils.isEmpty(data.getHarvestProvince())) {
            endAreaTv.setText(data.getHarvestNation() + " , " + data.getHarvestArea());
        } else {
            endAreaTv.setText(data.getHarvestProvince() + " , " + data.getHarvestArea());
        }
        boolean flag = data.getSendUserId().equals(NimUIKit.getAccount());
        // Zero hides the badge; a count such as 4 shows "4".
        if (data.getNotInviteCount() == 0) {
            tabDot1.setVisibility(View.GONE);
        } else {
            tabDot1.setVisibility(View.VISIBLE);
            tabDot1.setText(String.valueOf(data.getNotInviteCount()));
        }
        readInvite();
    }

    //标记已读
    public void readInvite() {
        // Passes the request id first and "" second, the opposite slot from the route screen.
        HttpManager.getInstance(mContext).readInvite(pleaseId, "", new ReqCallBack<String>() {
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
        titles.add("已向我邀请");
        titles.add("推荐更多");
        fragments.add(ApplyRouteFragment.newInstance(pleaseId));
        fragments.add(RecommendRouteFragment.newInstance(pleaseId));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, since each page is the other's only neighbour.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Switches to the given tab index; the null check covers calls made before the views are bound
     * or after they are cleared.
     */
    public void setPager(int pager) {
        if (viewPager != null) {
            viewPager.setCurrentItem(pager);
        }
    }

    @OnClick({R.id.back_iv, R.id.pic_iv, R.id.right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.pic_iv:
                // Tapping the picture opens the viewer only when at least one URL was loaded.
                if (urlList == null || urlList.size() == 0) {

                } else {
                    SeeImageActivity.launch(mContext, urlList);
                }
                break;
            case R.id.right_iv:
                // The share dialog gets "" in the second argument, the request id in the third and
                // the sender id, which may still be null.
                ShareOrderDialogActivity.toActivity(mContext, "", pleaseId, byUserId);
                break;
        }
    }

    /**
     * The parameter shadows the field, so the caller picks which id to delete; success leaves the
     * screen and failure shows the server message.
     */
    private void takeDelete(String pleaseId) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).takeDelete(pleaseId, new ReqCallBack<String>() {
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
     * Runs on the main thread; only the exact string "orderTake" reloads the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String Event) {
        if (isDestroy) return;
        if ("orderTake".equals(Event)) {
            getTake();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViewsAndEvents so EventBus drops its reference to
        // this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
