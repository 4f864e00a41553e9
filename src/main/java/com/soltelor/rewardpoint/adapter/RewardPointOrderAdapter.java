/*
 * Binds point-redemption orders into rows of item_reward_point_order. Each row shows a Glide image
 * with rounded corners, the order number, a reformatted creation time, the goods name, the point
 * cost and a status label whose text and color come from the order status.
 */
package com.soltelor.rewardpoint.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.util.DateUtil;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.rewardpoint.bean.ScoreOrderListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RewardPointOrderAdapter extends BaseQuickAdapter<ScoreOrderListBean.Data, BaseViewHolder> {

    public RewardPointOrderAdapter() {
        super(R.layout.item_reward_point_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreOrderListBean.Data item) {

        // GlideRoundTransform is built with a radius argument of 8; if loading fails, the
        // default_image placeholder is shown.
        Glide.with(mContext)
                .load(item.getGoodsUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image).

                into((ImageView) helper.getView(R.id.iv_bg));
        helper.setText(R.id.tv_order_num, "订单号:" + item.getOrderNum());
        // Converts the server time from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd HH:mm, which drops the
        // seconds and switches the date separators to dots.
        helper.setText(R.id.tv_order_date, DateUtil.getNewDateFromDate(item.getCreateTimeStr(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd HH:mm") );
        helper.setText(R.id.tv_title, item.getGoodsName());
        helper.setText(R.id.tv_score_price, item.getScore() + "");

        TextView tv_state = helper.getView(R.id.tv_state);

        // 1待发货 2已发货 3交易关闭
        int status = item.getStatus();
        // Statuses 1 and 2 share the text_683CF5 color and differ only in their label; status 3
        // uses black from the faceunity resources. Any other value leaves tv_state's text and
        // color from the view's previous binding.
        switch (status) {
            case 1:
                tv_state.setText("待发货");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));

                break;

            case 2:
                tv_state.setText("已发货");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));

                break;

            case 3:
                tv_state.setText("交易关闭");
                tv_state.setTextColor(mContext.getResources().getColor(com.faceunity.R.color.black));
                break;

        }

    }

}
