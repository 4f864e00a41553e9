/*
 * Fills each item_apply_route row from a trip: place labels, start month and day, weight in kg,
 * description and a red dot. Text fields with no data are set to empty strings, so a reused row
 * does not keep an earlier item's text. The checkbox is always hidden, and no click handling is
 * set here.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeFormatUtil;

public class OrderRouteAdapter extends BaseQuickAdapter<GettingAroundModel.LlGettingAround, BaseViewHolder>
{

    public OrderRouteAdapter() {
        super(R.layout.item_apply_route);
    }

    @Override
    protected void convert(BaseViewHolder helper, GettingAroundModel.LlGettingAround item)
    {
        // Shows the area if present, otherwise the nation; unlike OrderEntrustAdapter, no province
        // is shown.
        if(TextUtils.isEmpty(item.getSendArea()))
        {
            helper.setText(R.id.sendArea_tv,item.getSendNation());
        }else{
            helper.setText(R.id.sendArea_tv,item.getSendArea());
        }
        if(TextUtils.isEmpty(item.getDestinationArea()))
        {
            helper.setText(R.id.endArea_tv,item.getDestinationNation());
        }else{
            helper.setText(R.id.endArea_tv,item.getDestinationArea());
        }

        // The start month and day are filled only when a start time exists, and cleared otherwise.
        if(!TextUtils.isEmpty(item.getStartTime())) {
            helper.setText(R.id.start_month_tv, TimeFormatUtil.formatDate(item.getStartTime(), "MM月"));
            helper.setText(R.id.start_day_tv, TimeFormatUtil.formatDate(item.getStartTime(), "dd"));
        } else {
            helper.setText(R.id.start_month_tv, "");
            helper.setText(R.id.start_day_tv, "");
        }

        // The weight value is concatenated as is with a "kg" suffix, so a weight of 5 shows "5kg".
        helper.setText(R.id.weight_tv,item.getWeight()+"kg");
        if(!TextUtils.isEmpty(item.getDescription()))
        {
            helper.setText(R.id.description_tv,item.getDescription());
        }else{
            helper.setText(R.id.description_tv,"");
        }

        helper.setGone(R.id.checkbox,false);

        // setGone(true) shows the dot, so it appears when isNotRedDot() is true.
        if(item.isNotRedDot())
        {
            helper.setGone(R.id.dot_iv,true);
        }else{
            helper.setGone(R.id.dot_iv,false);
        }
    }

}
