/*
 * Binds each entrusted order to an item_order_take row, showing its first picture, creation date
 * as month and day, a red dot, the send and receive place labels, and a status label with an
 * action button. The button's text and colours depend on the numeric status. A tap on the button
 * passes the bound item to the single OnStatusListener set through setOnStatusListener; if no
 * listener is set, taps do nothing. BaseQuickAdapter reuses rows, so convert runs again for each
 * item bound to a row.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class OrderEntrustAdapter extends BaseQuickAdapter<PleaseTakeModel.LlPleaseTake, BaseViewHolder>
{

    /**
     * Receiver for action-button taps. It stays null until setOnStatusListener is called, and each
     * later call replaces it.
     */
    private OnStatusListener mOnStatusListener;

    public OrderEntrustAdapter() {
        super(R.layout.item_order_take);
    }

    @Override
    protected void convert(BaseViewHolder helper, PleaseTakeModel.LlPleaseTake item)
    {
        // The picture is loaded only when at least one URL exists. Glide shows ic_default if the
        // load fails, and centerCrop fills the view.
        if(item.getUrlList()!=null && item.getUrlList().size() !=0)
        {
            Glide.with(mContext).load(item.getUrlList().get(0)).apply(new RequestOptions().error(R.drawable.ic_default).centerCrop()).into((ImageView) helper.getView(R.id.pic_iv));
        }

        helper.setText(R.id.date_tv, TimeFormatUtil.formatDate(item.getCreateTime(),"MM月dd日"));

        // In this library setGone(id, true) makes the view VISIBLE and false makes it GONE, so the
        // dot shows when isNotRedDot() returns true.
        if(item.isNotRedDot())
        {
            helper.setGone(R.id.dot_iv,true);
        }else{
            helper.setGone(R.id.dot_iv,false);
        }

        // The label uses the most specific pair available. With no area it shows just the nation;
        // with an area but no province it shows "nation,area"; with both it shows "province,area".
        // For example, nation "X", area "Y" and an empty province give "X,Y".
        if(TextUtils.isEmpty(item.getSendArea()))
        {
            helper.setText(R.id.sendArea_tv, item.getSendNation());
        }else if(TextUtils.isEmpty(item.getSendProvince()))
        {
            helper.setText(R.id.sendArea_tv, item.getSendNation()+","+item.getSendArea());
        }else{
            helper.setText(R.id.sendArea_tv, item.getSendProvince()+","+item.getSendArea());
        }

        // Same three-way choice as the send label, using the harvest fields.
        if(TextUtils.isEmpty(item.getHarvestArea()))
        {
            helper.setText(R.id.endArea_tv, item.getHarvestNation());
        }else if(TextUtils.isEmpty(item.getHarvestProvince()))
        {
            helper.setText(R.id.endArea_tv, item.getHarvestNation()+","+item.getHarvestArea());
        }else{
            helper.setText(R.id.endArea_tv, item.getHarvestProvince()+","+item.getHarvestArea());
        }

        TextView view=helper.getView(R.id.status_tv);
        TextView view1=helper.getView(R.id.pay_tv);

        // The model's status name is written first; statuses 9 and 10 overwrite it below with
        // fixed text.
        view.setText(item.getStatusName());
        // Statuses 1, 2, 3, 9 and 10 show the action button, each with its own label, text colour
        // and background. Status 7 and any other value hide the button.
        if(item.getStatus()==1) //待支付
        {
            helper.setGone(R.id.pay_tv,true);
            view1.setText("付款");

            view1.setTextColor(Color.parseColor("#FF5317"));
            view1.setBackgroundResource(R.drawable.orange_text_bg);
            view.setTextColor(Color.parseColor("#FF5317"));
        }else if(item.getStatus()==2) //待发货
        {
            helper.setGone(R.id.pay_tv,true);
            view1.setText("提醒发货");
            view1.setTextColor(Color.parseColor("#FF5317"));
            view1.setBackgroundResource(R.drawable.orange_text_bg);
            view.setTextColor(Color.parseColor("#FF5317"));
        }else if(item.getStatus()==3) //待收货
        {
            helper.setGone(R.id.pay_tv,true);
            view1.setText("确认收货");
            view1.setTextColor(Color.parseColor("#4C5660"));
            view1.setBackgroundResource(R.drawable.grey_text_bg24);
            view.setTextColor(Color.parseColor("#6A7681"));
        }else if(item.getStatus()==9) //待录入商品价格
        {
            helper.setGone(R.id.pay_tv,true);
            view1.setText("提醒录入");
            view1.setTextColor(Color.parseColor("#199BFF"));
            view1.setBackgroundResource(R.drawable.blue_text_bg24);
            view.setText("待录入商品价格");
            view.setTextColor(Color.parseColor("#199BFF"));
        }else if(item.getStatus()==10) //待支付商品价格
        {
            helper.setGone(R.id.pay_tv,true);
            view1.setText("付款");
            view1.setTextColor(Color.parseColor("#FF5317"));
            view1.setBackgroundResource(R.drawable.orange_text_bg);
            view.setText("待支付商品价格");
            view.setTextColor(Color.parseColor("#FF5317"));
        }else if(item.getStatus()==7)
        {
            // Status 7 forces the red dot visible, overriding the isNotRedDot choice made above.
            helper.setGone(R.id.dot_iv,true);
            helper.setGone(R.id.pay_tv,false);
            view.setTextColor(Color.parseColor("#199BFF"));
        }else{
            helper.setGone(R.id.pay_tv,false);
            view.setTextColor(Color.parseColor("#6A7681"));
        }

        // The listener is set again on every bind, so the lambda captures this row's item rather
        // than one from an earlier bind of a reused row. It is attached even when the button is
        // hidden.
        helper.getView(R.id.pay_tv).setOnClickListener(v ->
        {
            if(mOnStatusListener !=null)
            {
                mOnStatusListener.onClickListener(item);
            }
        });
    }

    /**
     * Passing null removes the listener, because taps check for null before calling it.
     */
    public void setOnStatusListener(OnStatusListener onStatusListener)
    {
        mOnStatusListener=onStatusListener;
    }

    public interface OnStatusListener
    {
        /**
         * Called with the whole bound order when that row's action button is tapped.
         */
        void onClickListener(PleaseTakeModel.LlPleaseTake item);
    }

}
