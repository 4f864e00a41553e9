package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeUtil;

/**
 * 申请订单：我的委托
 */
public class OrderApplyEntrustAdapter extends BaseQuickAdapter<PleaseGettingModel.LlPleaseGetting, BaseViewHolder> {
    /**
     * "0" selects the pending-application mode in convert; any other value selects order-progress
     * mode. It is fixed for the adapter's lifetime.
     */
    private String status = "0";
    private OnCallListener mOnCallListener;
    private OnConsentListener mOnConsentListener;
    private OnRefuseListener mOnRefuseListener;
    private OnTakeSendListener mOnTakeSendListener;

    public OrderApplyEntrustAdapter(String status) {
        super(R.layout.item_order_apply_entrust);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseGettingModel.LlPleaseGetting item) {
        // Every shown field comes from the nested take record, not from the application itself.
        PleaseTakeModel.LlPleaseTake llPleaseTake = item.getLlPleaseTake();


        Glide.with(mContext).load(llPleaseTake.getSendUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into((ImageView) helper.getView(R.id.head_iv));
        // The first URL becomes the cover image. A null or empty list makes no load.
        if (llPleaseTake.getUrlList() != null && llPleaseTake.getUrlList().size() != 0) {
            Glide.with(mContext).load(llPleaseTake.getUrlList().get(0))
                    .apply(new RequestOptions().error(R.drawable.ic_default).centerCrop())
                    .into((ImageView) helper.getView(R.id.pic_iv));
        }

        helper.setText(R.id.name_tv, llPleaseTake.getSendUserName());
        // createTime is shown as a span relative to now.
        helper.setText(R.id.time_tv, TimeUtil.getFriendlyTimeSpanByNow(llPleaseTake.getCreateTime()));
        helper.setText(R.id.start_state_tv, llPleaseTake.getSendNation());
        helper.setText(R.id.start_city_tv, llPleaseTake.getSendArea());
        helper.setText(R.id.end_state_tv, llPleaseTake.getHarvestNation());
        helper.setText(R.id.end_city_tv, llPleaseTake.getHarvestArea());
        helper.setText(R.id.price_tv, CommonUtil.doubleTrans(llPleaseTake.getRemuneration()));

        // An empty or null description hides the line; setGone(id, true) shows it.
        if (TextUtils.isEmpty(llPleaseTake.getDescription())) {
            helper.setGone(R.id.describe_tv, false);
        } else {
            helper.setGone(R.id.describe_tv, true);
            helper.setText(R.id.describe_tv, llPleaseTake.getDescription());
        }

        // Pending mode shows only accept and refuse.
        if (TextUtils.equals("0", status)) {
            helper.setGone(R.id.consent_tv, true);
            helper.setGone(R.id.refuse_tv, true);
            helper.setGone(R.id.finish_tv, false);
        } else {
            helper.setGone(R.id.consent_tv, false);
            helper.setGone(R.id.refuse_tv, false);

            // This is cleared first so a recycled row does not keep a status name from an earlier
            // item.
            helper.setText(R.id.status_tv, "");
            // Take status 2, 9 and 11 each get a labelled action button. Any other status hides
            // the button and shows its name.
            if (llPleaseTake.getStatus() == 2) {
                helper.setText(R.id.finish_tv, "发货");
                helper.setGone(R.id.finish_tv, true);
            } else if (llPleaseTake.getStatus() == 9) {
                helper.setText(R.id.finish_tv, "录入价格");
                helper.setGone(R.id.finish_tv, true);
            } else if (llPleaseTake.getStatus() == 11) {
                helper.setText(R.id.finish_tv, "同意退款");
                helper.setGone(R.id.finish_tv, true);
            } else {
                helper.setGone(R.id.finish_tv, false);
                helper.setText(R.id.status_tv, llPleaseTake.getStatusName());
            }
        }

        helper.getView(R.id.phone_iv).setOnClickListener(view -> {
            if (mOnCallListener != null) mOnCallListener.onCallListener(llPleaseTake.getSendUserId(), llPleaseTake.getSendUserName());
        });

        // Accept and refuse pass the application id, while finish passes the take record and the
        // take id.
        helper.getView(R.id.consent_tv).setOnClickListener(view -> {
            if (mOnConsentListener != null) mOnConsentListener.onClickListener(item.getId());
        });

        helper.getView(R.id.refuse_tv).setOnClickListener(view -> {
            if (mOnRefuseListener != null) mOnRefuseListener.onClickListener(item.getId());
        });

        helper.getView(R.id.finish_tv).setOnClickListener(view -> {
            if (mOnTakeSendListener != null) mOnTakeSendListener.onClickListener(llPleaseTake, llPleaseTake.getId());
        });

    }

    public void setOnCallListener(OnCallListener listener) {
        mOnCallListener = listener;
    }

    /**
     * Every listener is optional. A click does nothing while its listener is unset.
     */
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

    public void setOnTakeSendListener(OnTakeSendListener listener) {
        mOnTakeSendListener = listener;
    }

    public interface OnTakeSendListener {
        void onClickListener(PleaseTakeModel.LlPleaseTake pleaseTake, String id);
    }
}
