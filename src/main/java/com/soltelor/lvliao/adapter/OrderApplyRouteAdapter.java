package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.OrderDetailsActivity;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

/**
 * 申请订单：我的出行
 */
public class OrderApplyRouteAdapter extends BaseQuickAdapter<PleaseGettingModel.LlPleaseGetting, BaseViewHolder> {

    private OnCallListener mOnCallListener;
    private OnConsentListener mOnConsentListener;
    private OnRefuseListener mOnRefuseListener;

    public OrderApplyRouteAdapter() {
        super(R.layout.item_order_apply_route);
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseGettingModel.LlPleaseGetting item) {
        // Owner and route come from the trip record. The take record is read only once the
        // application is accepted.
        GettingAroundModel.LlGettingAround llGettingAround = item.getLlGettingAround();
        PleaseTakeModel.LlPleaseTake llPleaseTake = item.getLlPleaseTake();
        Glide.with(mContext).load(llGettingAround.getUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into((ImageView) helper.getView(R.id.head_iv));

        helper.setText(R.id.name_tv, llGettingAround.getUserNickName());
        helper.setText(R.id.start_state_tv, llGettingAround.getSendNation());
        helper.setText(R.id.start_city_tv, llGettingAround.getSendArea());
        helper.setText(R.id.end_state_tv, llGettingAround.getDestinationNation());
        helper.setText(R.id.end_city_tv, llGettingAround.getDestinationArea());

        // The date is set when a start time exists, formatted like "03月15日", and cleared otherwise.
        if (!TextUtils.isEmpty(llGettingAround.getStartTime())) {
            helper.setText(R.id.date_tv, TimeFormatUtil.formatDate(llGettingAround.getStartTime(), "MM月dd日"));
        } else {
            helper.setText(R.id.date_tv, "");
        }


        // Application status: 0 pending, 1 accepted, 2 refused, anything else shown as expired.
        if (item.getStatus() == 0) {//待处理
            helper.setGone(R.id.consent_tv, true);
            helper.setGone(R.id.refuse_tv, true);
            helper.setText(R.id.consent_tv, "接受");
            helper.setText(R.id.refuse_tv, "拒绝");
            // Accept and refuse report the application id, not the take id.
            helper.getView(R.id.consent_tv).setOnClickListener(view -> {
                if (mOnConsentListener != null) mOnConsentListener.onClickListener(item.getId());
            });
            helper.getView(R.id.refuse_tv).setOnClickListener(view -> {
                if (mOnRefuseListener != null) mOnRefuseListener.onClickListener(item.getId());
            });
        } else if (item.getStatus() == 1) {//已接单
            helper.setText(R.id.status_tv, "已接单");
            // While the take awaits payment, the whole row and both buttons open order details for
            // the take id.
            if (llPleaseTake.getStatus() == 1) {//待付款
                helper.setGone(R.id.consent_tv, true);
                helper.setGone(R.id.refuse_tv, true);
                helper.setText(R.id.consent_tv, "付款");
                helper.setText(R.id.refuse_tv, "取消订单");
                helper.itemView.setOnClickListener(view -> {
                    OrderDetailsActivity.toActivity(mContext,llPleaseTake.getId());
                });
                helper.getView(R.id.consent_tv).setOnClickListener(view -> {
                    OrderDetailsActivity.toActivity(mContext,llPleaseTake.getId());
                });
                helper.getView(R.id.refuse_tv).setOnClickListener(view -> {
                    OrderDetailsActivity.toActivity(mContext,llPleaseTake.getId());
                });
            } else {
                // Any other take state after acceptance hides both buttons and leaves only the
                // accepted status.
                helper.setGone(R.id.consent_tv, false);
                helper.setGone(R.id.refuse_tv, false);
            }
        } else if (item.getStatus() == 2) {//拒绝
            helper.setGone(R.id.consent_tv, true);
            helper.setGone(R.id.refuse_tv, true);
            helper.setText(R.id.consent_tv, "接受");
            // A refused row keeps both buttons visible, as a greyed "接受" next to "已拒绝".
            helper.setBackgroundRes(R.id.consent_tv,R.drawable.grey_btn_bg);
            helper.setText(R.id.refuse_tv, "已拒绝");
        } else {
            helper.setGone(R.id.consent_tv, false);
            helper.setGone(R.id.refuse_tv, false);
            helper.setText(R.id.status_tv,"已失效");
        }

        // The call goes to the trip owner, identified from the trip record.
        helper.getView(R.id.phone_iv).setOnClickListener(view -> {
            if (mOnCallListener != null) mOnCallListener.onCallListener(llGettingAround.getUserId(), llGettingAround.getUserNickName());
        });

    }


    public void setOnCallListener(OnCallListener listener) {
        mOnCallListener = listener;
    }

    public interface OnCallListener {
        void onCallListener(String userId, String userName);
    }

    public void setOnConsentListener(OnConsentListener listener) {
        mOnConsentListener = listener;
    }

    public interface OnConsentListener {
        void onClickListener(String id);
    }

    public void setOnRefuseListener(OnRefuseListener listener) {
        mOnRefuseListener = listener;
    }

    public interface OnRefuseListener {
        void onClickListener(String id);
    }

}
