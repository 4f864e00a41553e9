/*
 * Lists a user's coupons in item_coupon rows with name, validity range, discount, minimum spend
 * and synopsis. The status string passed at construction applies to every row. A value of "1"
 * greys the use button on all of them; otherwise the button's background follows the coupon type.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.UserCouponModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class PayCouponAdapter extends BaseQuickAdapter<UserCouponModel.UserCoupon, BaseViewHolder>
{

    /**
     * Fixed for the adapter's lifetime and compared with "1" on each bind, so it must not be null.
     */
    private String status;

    public PayCouponAdapter(String status)
    {
        super(R.layout.item_coupon);
        this.status= status;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponModel.UserCoupon item)
    {
        helper.setGone(R.id.coupon_iv,false);
        helper.setText(R.id.tv7,"使用");

        // Type 1 gets the take icon and a red gradient button; every other type gets the getting
        // icon and a yellow gradient.
        if(item.getType() ==1)
        {
            helper.setImageResource(R.id.iv,R.drawable.ic_coupon_take);
           helper.setBackgroundRes(R.id.tv7,R.drawable.red_gradual_bg);
        }else{
            helper.setImageResource(R.id.iv,R.drawable.ic_coupon_getting);
            helper.setBackgroundRes(R.id.tv7,R.drawable.yellow_gradual_bg);
        }

        // This runs after the type choice, so the grey background replaces whichever gradient was
        // set.
        if(status.equals("1")) //不可使用
        {
            helper.setBackgroundRes(R.id.tv7,R.drawable.grey_btn_bg);
        }

        helper.setText(R.id.tv,item.getCouponName());

        // The validity range runs from creation time to invalid time, both formatted as yyyy.MM.dd
        // and joined by " - ".
        helper.setText(R.id.tv1,TimeFormatUtil.formatDate(item.getCreateTime(),"yyyy.MM.dd")+" - "+ TimeFormatUtil.formatDate(item.getInvalidTime(),"yyyy.MM.dd"));
        helper.setText(R.id.tv2, CommonUtil.doubleTrans(item.getDiscounts()));

        helper.setText(R.id.tv4,"满"+ CommonUtil.doubleTrans(item.getMeetPrice())+"可用");
        helper.setText(R.id.tv5,item.getSynopsis());

    }


}
