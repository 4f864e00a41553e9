/*
 * Shows the detail of one order the user joined for an activity and lets the user cancel or delete
 * it. initViewsAndEvents reads shopId and orderId from the launching Intent, then getData fetches
 * the detail for those ids and the stored USER_ID. On success, setData fills the views from the
 * first entry of the order list, and setListener wires the clicks against the same parsed data.
 * Cancel and delete post an EventBean on EventBus so the joined-list screen can refresh.
 * mUserDialog is shared between the cancel flow and the delete failure path.
 */
package com.soltelor.dating.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.JoinDetailBean;
import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.utils.LoadingFrameView;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.utils.ToastUtil;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 已报名活动的订单详情状态
 */

public class JoinedStateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.btn_praise)
    Button btnPraise;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.iv_owner)
    ImageView ivOwner;
    @BindView(R.id.rl_owner)
    RelativeLayout rlOwner;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.tv_join_number)
    TextView tvJoinNumber;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.tv_travel_place)
    TextView tvTravelPlace;
    @BindView(R.id.tv_join_group)
    TextView tvJoinGroup;
    @BindView(R.id.tv_cost_mark)
    TextView tvCostMark;
    @BindView(R.id.btn_order_delete)
    Button btnOrderDelete;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.loadingFv)
    LoadingFrameView loadingFv;


    /**
     * Both come from the Intent extras set by toActivity and are sent unchanged with every detail
     * request; shopId is also reused by the praise button.
     */
    private String shopId, orderId;
    @BindView(R.id.rl_operate)
    RelativeLayout rlOperate;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;


    /**
     * A new dialog is built on each cancel click, and that request's callbacks use it to close the
     * confirmation.
     */
    UserDialog mUserDialog;

    @BindView(R.id.tv_copy)
    ImageView tvCopy;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_joined_state;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        // These keys must match the extras written in toActivity, or both ids arrive as null.
        shopId = getIntent().getStringExtra("shopId");
        orderId = getIntent().getStringExtra("orderId");

        ivBack.setOnClickListener(v -> finish());

        getData();
    }

    private void getData() {
        // The progress view is shown before the request. Success swaps in the content, and failure
        // shows an error view whose retry calls getData again with the same ids.
        loadingFv.setProgressShown(true);
        HttpManager.getInstance(this).getAaOrderDetailInMyJoined(shopId, orderId, SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Both callbacks return early when isDestroy is set, so no view is touched after
                // that point.
                if (isDestroy) return;
                if (result == null) return;
                loadingFv.setContainerShown(true, 0);

                JoinDetailBean joinDetailBean = GsonUtil.getGson().fromJson(result, JoinDetailBean.class);
                JoinDetailBean.Data activityDetailData = joinDetailBean.getData();

                // setListener is still called when the data is null; it then shows a reload
                // message and wires no clicks.
                if (activityDetailData != null) setData(activityDetailData);

                setListener(activityDetailData);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                loadingFv.setRepeatInfoByCode(errCode, -1, -1);
                loadingFv.setErrorShown(true, v -> getData());
            }
        });
    }

    private void setData(JoinDetailBean.Data activityDetailData) {
        //活动状态
        int orderStatus = activityDetailData.getLlOrders().get(0).getOrderStatus();

        // Both buttons are hidden first so that only a status that allows an action shows one.
        // Status 1 shows cancel, 6 shows delete, and every other value leaves both hidden. Unknown
        // values fall to default and keep the layout's own title and background.
        btnOrderCancel.setVisibility(View.GONE);
        btnOrderDelete.setVisibility(View.GONE);
        switch (orderStatus) {
            case 1:
                tvTitle.setText("已报名");
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);

                btnOrderCancel.setVisibility(View.VISIBLE);

                break;
            case 2:
                tvTitle.setText("已被发起人取消报名");
                rlTitle.setBackgroundResource(R.mipmap.bg_pink);
                break;


            case 3://用户取消
                tvTitle.setText("已取消报名");
                rlTitle.setBackgroundResource(R.mipmap.bg_pink);
                break;

            case 4:
                tvTitle.setText("活动已取消");
                rlTitle.setBackgroundResource(R.mipmap.bg_pink);
                break;
            case 5://进行中
                tvTitle.setText("进行中");
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                break;
            case 6:
                tvTitle.setText("活动已结束");
                rlTitle.setBackgroundResource(R.mipmap.bg_apply);
                btnOrderDelete.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }

        //联系人信息
        JoinDetailBean.Data.LlOrders.Info info = activityDetailData.getLlOrders().get(0).getInfo();

        // The avatar is circle-cropped, and the default avatar is shown when loading fails.
        Glide.with(this).load(info.getAvatar()).apply(new RequestOptions()
                .error(R.mipmap.default_avatar).circleCrop()).into(ivHead);

        tvName.setText(info.getNickName());
        tvPhone.setText(info.getPhone());


        // The cover uses a rounded transform with radius 6, and the default image is used on
        // error.
        Glide.with(this).load(activityDetailData.getCoverPicture())
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(mContext, 6)))
                .error(R.mipmap.default_image)
                .into(ivPic);


        Glide.with(mContext).load(activityDetailData.getCreateByImg())
                .apply(new RequestOptions().transform(new CircleCrop()))
                .error(R.mipmap.default_avatar).into(ivOwner);


        tvItem.setText(activityDetailData.getTitle());


        // The order count is wrapped in fixed text; for example, 3 gives "数量：3人".
        tvJoinNumber.setText("数量：" + activityDetailData.getLlOrders().get(0).getOrderNum() + "人");

        // The cost is printed as returned, after a yen sign, with no formatting: a cost of 99
        // shows "¥99".
        tvCost.setText("¥" + activityDetailData.getCost());


        tvStartDate.setText(activityDetailData.getStartTime());
        tvEndDate.setText(activityDetailData.getEndTime());

        tvTogether.setText(activityDetailData.getCollectionPlace());
        tvTravelPlace.setText(activityDetailData.getDestination());
        tvCostMark.setText(activityDetailData.getCostIntroduce());

        // This text is also what the copy button puts on the clipboard.
        tvOrderNum.setText(activityDetailData.getLlOrders().get(0).getOrderNo());
        tvOrderDate.setText(activityDetailData.getLlOrders().get(0).getOrderTime());


    }


    /**
     * Every listener captures activityDetailData, so clicks act on the data from the latest
     * successful load.
     */
    private void setListener(JoinDetailBean.Data activityDetailData) {
        if (activityDetailData == null) {
            showMessage("请重新加载数据");
            return;
        }

        rlOwner.setOnClickListener(v -> {
            //发起人聊天
            SessionHelper.startP2PSession(this, activityDetailData.getCreateBy());
        });

        //加入群聊
        tvJoinGroup.setOnClickListener(v -> {
            // When joinGroupChat is "1", joining requires a non-empty isCreate. Any other value
            // skips this check and goes straight to the tid check.
            if ("1".equals(activityDetailData.getJoinGroupChat())) {
                //需要报名
                if (TextUtils.isEmpty(activityDetailData.getIsCreate())) {
                    showMessage("该活动报名后才可以加入哦~");
                    return;
                }
            }

            // Opening the team session needs a non-null group user with a non-empty tid; otherwise
            // only a toast is shown.
            if (activityDetailData.getGroupChatUser() != null && !TextUtils.isEmpty(activityDetailData.getGroupChatUser().getTid())) {
                SessionHelper.startTeamSession(this, activityDetailData.getGroupChatUser().getTid());
            } else {
                ToastUtil.showToast("加入群聊异常！");
            }


        });
        btnOrderDelete.setOnClickListener((v) -> {
            // The order id of the first entry is turned into a string by concatenation before it
            // is sent.
            HttpManager.getInstance(this).deleteOrder(SPUtils.getInstance().getString("USER_ID"), activityDetailData.getLlOrders().get(0).getId() + "", new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (isDestroy) return;
                    if (result == null) return;

                    ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                    showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "删除成功" : responseBean.getMessage());
                    // MyJoinedActivity's Event subscriber matches this tag and refreshes its list.
                    // The event is posted before finish, so the list is already reloading when the
                    // user returns.
                    EventBean eventBean = new EventBean();
                    eventBean.setTag("personal_dating_joined_delete_success");
                    eventBean.setContent("refresh");
                    EventBus.getDefault().post(eventBean);
                    finish();

                }

                @Override
                public void onReqFailed(int errCode, String errorMsg) {

                    // On failure the message is shown and the screen stays open.
                    showMessage(errorMsg);
                    // the dialog only exists once the cancel button has been used
                    if (mUserDialog != null) {
                        mUserDialog.dismiss();
                    }
                }
            });
        });


        //传播有奖
        btnPraise.setOnClickListener(v -> ReportDatingActivity.toActivity(this, shopId, 1));


        btnOrderCancel.setOnClickListener(v -> {

            // The request is sent only from the dialog's confirm callback, not on the button click
            // itself.
            mUserDialog = new UserDialog(this);
            mUserDialog.cancelJoinedDating("是否确认要取消此次活动报名？", v1 -> {
                HttpManager.getInstance(this).cancelAaOrder(activityDetailData.getLlOrders().get(0).getId() + "", SPUtils.getInstance().getString("USER_ID"), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy) return;
                        if (result == null) return;

                        ResponseBean responseBean = GsonUtil.getGson().fromJson(result, ResponseBean.class);
                        showMessage(TextUtils.isEmpty(responseBean.getMessage()) ? "取消成功" : responseBean.getMessage());
                        // On success the header is switched in place to the same look as status 3
                        // instead of reloading. Hiding the cancel button stops a second cancel
                        // request.
                        mUserDialog.dismiss();
                        tvTitle.setText("已取消报名");
                        rlTitle.setBackgroundResource(R.mipmap.bg_pink);
                        btnOrderCancel.setVisibility(View.GONE);
                        // MyJoinedActivity listens for this tag and refreshes its list.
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
                });

            });

        });


        tvCopy.setOnClickListener(v -> {
            //订单编号
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // The trimmed order number is copied, so the clipboard gets whatever setData wrote
            // into tvOrderNum.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", tvOrderNum.getText().toString().trim()));
            ToastUtil.showToast("订单编号已复制到粘贴板");
        });

        //图片
        ivPic.setOnClickListener(v -> PersonalDatingDetailActivity.toActivity(this, "", activityDetailData.getId() + ""));


    }


    /**
     * The screen is started only when ClickUtils.isFastClick() returns true. The extra keys here
     * are the ones read in initViewsAndEvents.
     */
    public static void toActivity(Context context, String shopId, String orderId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, JoinedStateActivity.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }


}
