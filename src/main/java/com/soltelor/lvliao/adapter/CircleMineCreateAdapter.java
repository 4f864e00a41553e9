/*
 * Lists the circles a user has created, each with a rounded cover, name, description and review
 * status. The status text and its colour are chosen from the numeric status.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.match.bean.MineCreateCircleResponseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CircleMineCreateAdapter extends BaseQuickAdapter<MineCreateCircleResponseBean.Data, BaseViewHolder> {
    public CircleMineCreateAdapter() {
        super(R.layout.item_mine_create_circle);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCreateCircleResponseBean.Data item) {
        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 10))).into((ImageView) helper.getView(R.id.iv_bg));
        helper.setText(R.id.tv_title, item.getGambitName());
        helper.setText(R.id.tv_content, item.getDescription());
        TextView tvState = helper.getView(R.id.tv_state);
        // Status 1 means under review, 2 means approved and 3 means rejected, each with its own
        // colour. Any other value changes neither text nor colour, so a recycled row keeps what it
        // showed before.
        switch (item.getStatus()) {
            case 1:
                tvState.setText("审核中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
                break;
            case 3:
                tvState.setText("审核失败");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_FF7676));
                break;
            case 2:
                tvState.setText("审核成功");
                tvState.setTextColor(mContext.getResources().getColor(R.color.text_5AC652));
                break;
        }
    }
}
