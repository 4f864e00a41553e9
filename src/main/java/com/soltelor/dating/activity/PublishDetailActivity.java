/*
 * Shows one published group activity to its organiser: the header comes from a JSON extra passed
 * in at launch, and the list below holds the sign-up orders fetched from the server for that
 * activity's id. Pull-to-refresh reloads that list, while load-more ends at once, so the list is
 * one page. The organiser can cancel the whole activity or a single sign-up. Each success updates
 * the shown state and counts locally and posts an EventBus event so other screens can refresh. The
 * adapter reports row button taps back through publishDetailClick.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.adapter.PublishDetailAdapter;
import com.soltelor.dating.bean.JoinedListBean;
import com.soltelor.dating.bean.PersonalListBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

public class PublishDetailActivity extends BaseActivity implements PublishDetailAdapter.PublishDetailInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_min_people)
    TextView tvMinPeople;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.tv_join_cancel)
    TextView tvJoinCancel;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * Parsed once from the launch extra and then read by getData and by the share, cancel and info
     * click handlers. The cancel handlers change its state locally rather than reloading it.
     */
    PersonalListBean.Data data;//活动信息
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    /**
     * Starts empty; getData hands the server list to the adapter through setData rather than
     * adding to this list.
     */
    private List<JoinedListBean.Data.LlAameetOrderList> mList;
    PublishDetailAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Recreated for each confirmation prompt, so the request callbacks dismiss whichever dialog
     * this field holds when the reply arrives.
     */
    UserDialog mUserDialog;
    /**
     * Running totals of sign-up cancellations made on this screen since it opened: the sum of
     * their orderNum values, and the number of orders cancelled. Both start at 0, and getData does
     * not reset them.
     */
    private int cancelledOrderNum;
    private int cancelledSignUpNum;

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        // Precondition: the caller passes the activity as JSON under "shopInfo", since every step
        // below reads data.
        String shopInfo = getIntent().getStringExtra("shopInfo");
        data = GsonUtil.getGson().fromJson(shopInfo, PersonalListBean.Data.class);
        Glide.with(mContext).load(data.getCoverPicture()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into(ivPic);
        tvName.setText(data.getTitle());
        tvStartDate.setText("活动开始：" + data.getStartTime());
        tvMinPeople.setText("成团人数：" + data.getNumberLimit());
        tvPrice.setText(data.getCost() + "");
        tvState.setText(data.getStatusName());
        tvJoin.setText(data.getSalesCount() + "");
        tvJoinCancel.setText(data.getCancelSignUpNum() + "");
        // Only state "5" offers the organiser the cancel-activity button. A successful cancel
        // later sets state "2" and hides the button again.
        if ("5".equals(data.getState())) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // The adapter is built before setListener, which registers its click listener on it, and
        // getData runs last because it needs data's id.
        mAdapter = new PublishDetailAdapter();
        mAdapter.setEmptyView(initEmptyView());
        mAdapter.setPublishDetailListener(this);
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        setListener();
        getData();
    }

    /**
     * Starts the screen only when ClickUtils.isFastClick returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context, String shopInfo) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PublishDetailActivity.class);
            intent.putExtra("shopInfo", shopInfo);
            context.startActivity(intent);
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The sign-up list comes back in a single response, so load-more is closed
                // immediately with no further request.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        ivBack.setOnClickListener(v -> finish());//返回
        //分享
        btnShare.setOnClickListener(v -> ShareDialogActivity.toActivity(mContext, "6",
                data.getId() + "", SPUtils.getInstance().getString("USER_ID")));
        //取消活动
        btnCancel.setOnClickListener(v -> {
            // Confirming in the dialog sends the cancel request with the activity id and the user
            // id stored under USER_ID in SPUtils.
            mUserDialog = new UserDialog(this);
            mUserDialog.cancelJoinedDating("是否确认取消本次活动?", v1 -> HttpManager.getInstance(this).cancelAaMeet(data.getId() + "", SPUtils.getInstance().getString("USER_ID")
                    , new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // A reply that arrives after the screen is destroyed, or an empty
                            // reply, returns before touching views, and in that case the dialog is
                            // not dismissed here.
                            if (isDestroy) {
                                return;
                            }
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                            mUserDialog.dismiss();
                            // The header is switched locally to the cancelled state instead of
                            // being reloaded from the server.
                            data.setState("2");
                            data.setStatusName("活动取消");
                            tvState.setText(data.getStatusName());

                            btnCancel.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            //通知其他页面刷新
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("personal_dating_activity_cancel_success");
                            eventBean.setContent("refresh");
                            EventBus.getDefault().post(eventBean);
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    }));
        });
        //活动详情
        rlInfo.setOnClickListener(v -> PersonalDatingDetailActivity.toActivity(this, "", data.getId() + ""));


    }

    //获取报名列表
    private void getData() {

        // Loads the sign-up orders for the activity in data. Both the first load and each
        // pull-to-refresh come through here.
        HttpManager.getInstance(this).getAaMeetOrderListPubDetail(data.getId() + "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                JoinedListBean dayBean = GsonUtils.fromJson(result, JoinedListBean.class);
                List<JoinedListBean.Data.LlAameetOrderList> list = dayBean.getData().getLlAameetOrderList();
                // An empty or missing list switches the empty view to its no-content message, and
                // setData still runs so the refresh spinner stops.
                if (list == null || list.size() <= 0) {
                    initEmptyText(0);
                }
                setData(list);

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                // On failure the spinner stops and the empty view shows the error-specific text,
                // while the adapter's rows are left untouched.
                refreshLayout.finishRefresh();
                initEmptyText(errCode);
            }
        });
    }

    private void setData(List<JoinedListBean.Data.LlAameetOrderList> list) {
        mAdapter.setNewData(list);
        refreshLayout.finishRefresh();
    }

    @Override
    public View initEmptyView() {
        // Fills the empty-view fields, which are not declared in this class. Until initEmptyText
        // runs, the empty view shows the loading image and text.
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
        // NO_ANSWER gets the network-problem image and text. Every other code, including 0, gets the
        // same empty-list message.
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
    public void publishDetailClick(JoinedListBean.Data.LlAameetOrderList item, int position, View view) {
        // Row clicks from the adapter arrive here with the tapped view. Its id chooses between
        // cancelling that sign-up and opening a one-to-one session with the id from
        // item.getInfo().
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            mUserDialog = new UserDialog(this);
            // Cancels this one order by the order's own id, not by the activity id.
            mUserDialog.cancelJoinedDating("是否确认取消此人活动报名?", v1 -> HttpManager.getInstance(this).cancelAaOrder(item.getId() + "",
                    SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            if (isDestroy) {
                                return;
                            }
                            if (result == null) {
                                return;
                            }
                            ResponseBean bean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                            showMessage(TextUtils.isEmpty(bean.getMessage()) ? "取消成功" : bean.getMessage());
                            // Order status 2 is set on the row object itself, so the redraw
                            // reflects it without reloading the list.
                            item.setOrderStatus(2);
                            mAdapter.notifyDataSetChanged();
                            mUserDialog.dismiss();
                            // Both totals grow before the counts below are recomputed, so repeated
                            // cancellations accumulate. For example, after two cancellations with
                            // orderNum 3 and 1, cancelledOrderNum is 4 and cancelledSignUpNum is
                            // 2.
                            int orderNum = item.getOrderNum();
                            cancelledOrderNum += orderNum;
                            cancelledSignUpNum++;
                            // The count shown is salesCount, read from data, minus the orderNum of
                            // every order cancelled on this screen. For example, salesCount 10 and
                            // orderNum 3 shows 7.
                            tvJoin.setText((data.getSalesCount() - cancelledOrderNum) + "");
                            // This shows the cancel count from data plus the cancellations made on
                            // this screen. It is computed from data rather than from the text shown.
                            tvJoinCancel.setText((data.getCancelSignUpNum() + cancelledSignUpNum) + "");
                            // This tag differs from the one posted for a whole-activity cancel, so
                            // listeners can tell the two apart.
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("personal_dating_joined_cancel_success");
                            eventBean.setContent("refresh");
                            EventBus.getDefault().post(eventBean);
                        }

                        @Override
                        public void onReqFailed(int errCode, String errorMsg) {
                            showMessage(errorMsg);
                            mUserDialog.dismiss();
                        }
                    }));
        } else if (id == R.id.iv_chat) {
            //咨询
            SessionHelper.startP2PSession(this, item.getInfo().getId() + "");
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_publish_detail;
    }
}
