/*
 * Binds goods that can be bought with points into rows of item_reward_point_list. Each row gets a
 * Glide-loaded image, the name, the point price and a struck-through list price, and is then
 * styled by the item's status. Rows are recycled, so the sold-out marker is reset before the
 * status switch decides whether to show it.
 */
package com.soltelor.rewardpoint.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.rewardpoint.bean.ScoreGoodsListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RewardPointAdapter extends BaseQuickAdapter<ScoreGoodsListBean.Data, BaseViewHolder> {

    public RewardPointAdapter() {
        super(R.layout.item_reward_point_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreGoodsListBean.Data item) {
        // When the image URL fails to load, Glide shows the default_image placeholder instead.
        Glide.with(mContext)
                .load(item.getGoodsImg())
                .error(R.mipmap.default_image)
                .into((ImageView) helper.getView(R.id.iv_bg));

        helper.setText(R.id.tv_name, item.getGoodsName());
        helper.setText(R.id.tv_points, item.getExchangeScore() + "");
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        tv_old_price.setText(item.getLineationPrice() + "元");
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing
        // rather than adding to the existing flags.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        int status = item.getStatus();

        // Hidden first so that a recycled row which last showed status 3 does not keep the marker.
        helper.getView(R.id.iv_shouqing).setVisibility(View.GONE);

        TextView tv_points = helper.getView(R.id.tv_points);
        TextView tv_tag01 = helper.getView(R.id.tv_tag01);

        // Only statuses 1 and 3 set colors. Any other status leaves both text colors as the reused
        // view last had them, with the marker hidden.
        switch (status) {
            case 1:

                tv_points.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                tv_tag01.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;

            case 3:

                tv_points.setTextColor(mContext.getResources().getColor(R.color.text_B2B2B2));
                tv_tag01.setTextColor(mContext.getResources().getColor(R.color.text_B2B2B2));
                helper.getView(R.id.iv_shouqing).setVisibility(View.VISIBLE);

                break;

        }

    }

}
