/*
 * Binds one user coupon per row, and two inputs choose its look: the coupon type and a status
 * string fixed for the whole adapter. Type 1 gets one colour scheme and every other type gets
 * another. Only status "0" shows coloured icons, the invalid banner and a tappable action button.
 * Statuses "1" and "2" replace the button with a stamp image. The text fields are filled the same
 * way for every row.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.RouteBuyActivity;
import com.soltelor.lvliao.model.UserCouponModel;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class CouponAdapter extends BaseQuickAdapter<UserCouponModel.UserCoupon, BaseViewHolder> {
    /**
     * Compared against "0", "1" and "2"; it is set once in the constructor, so one adapter
     * instance shows coupons of a single status.
     */
    private String status;

    public CouponAdapter(String status) {
        super(R.layout.item_coupon);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponModel.UserCoupon item) {
        int type = item.getType();
        if (type == 1) {
            if (TextUtils.equals(status,"0")) {
                // setGone with true makes the banner visible and with false hides it; the banner's
                // tint depends on the type branch.
                if(item.isInvalid()){
                    helper.setGone(R.id.invalid_rl,true);
                    helper.setBackgroundColor(R.id.invalid_rl, Color.parseColor("#FDE4E0"));
                    helper.setTextColor(R.id.invalid_tv, Color.parseColor("#F04220"));
                }else{
                    helper.setGone(R.id.invalid_rl,false);
                }
                helper.setImageResource(R.id.iv, R.drawable.ic_coupon_take);
                helper.setBackgroundRes(R.id.tv7, R.drawable.red_gradual_bg);
            } else {
                // Outside status "0", the name text turns grey and the greyed-out icon is used.
                helper.setImageResource(R.id.iv, R.drawable.ic_coupon_take_no);
                helper.setTextColor(R.id.tv, Color.parseColor("#747476"));
            }
        } else {
            if (TextUtils.equals(status, "0")) {
                if(item.isInvalid()){
                    helper.setGone(R.id.invalid_rl,true);
                    helper.setBackgroundColor(R.id.invalid_rl, Color.parseColor("#FFEDD8"));
                    helper.setTextColor(R.id.invalid_tv, Color.parseColor("#FF8C00"));
                }else{
                    helper.setGone(R.id.invalid_rl,false);
                }
                helper.setImageResource(R.id.iv, R.drawable.ic_coupon_getting);
                helper.setBackgroundRes(R.id.tv7, R.drawable.yellow_gradual_bg);
            } else {
                helper.setImageResource(R.id.iv, R.drawable.ic_coupon_getting_no);
                helper.setTextColor(R.id.tv, Color.parseColor("#747476"));
            }
        }

        // Statuses "1" and "2" hide the action button and show their own stamp; any other status
        // shows the button and hides the stamp.
        if (status.equals("1")) {
            helper.setGone(R.id.coupon_iv, true);
            helper.setGone(R.id.tv7, false);
            helper.setImageResource(R.id.coupon_iv, R.drawable.ic_coupon_sue);
        } else if (status.equals("2")) {
            helper.setGone(R.id.coupon_iv, true);
            helper.setGone(R.id.tv7, false);
            helper.setImageResource(R.id.coupon_iv, R.drawable.ic_coupon_due);
        } else {
            helper.setGone(R.id.coupon_iv, false);
            helper.setGone(R.id.tv7, true);
        }

        if (TextUtils.equals(status, "0")) {
            helper.getView(R.id.tv7).setOnClickListener(view -> {
                // Types 1 and 2 both open route buying and type 3 opens the visa home; for any
                // other type the tap does nothing.
                if (type == 1 || type == 2) {
                    RouteBuyActivity.toActivity(mContext,0);
                } else if (type == 3) {
                    VisaHomeActivity.toActivity(mContext,0);
                }
            });
        }
        helper.setText(R.id.tv, item.getCouponName());
        // Validity is shown as a date range from creation time to invalid time, both formatted as
        // yyyy.MM.dd.
        helper.setText(R.id.tv1, TimeFormatUtil.formatDate(item.getCreateTime(), "yyyy.MM.dd") + "-" + TimeFormatUtil.formatDate(item.getInvalidTime(), "yyyy.MM.dd"));
        helper.setText(R.id.tv2, CommonUtil.doubleTrans(item.getDiscounts()));
        // Wraps the minimum spend as 满…可用, meaning usable once the order reaches that price.
        helper.setText(R.id.tv4, "满" + CommonUtil.doubleTrans(item.getMeetPrice()) + "可用");
        helper.setText(R.id.tv5, item.getSynopsis());

    }
}
