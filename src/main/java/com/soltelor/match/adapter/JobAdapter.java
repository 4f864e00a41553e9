/*
 * Shows each item as a chip with its tag name, reusing the inner-tag layout. Selected items get
 * white text on purple, and others get dark text on a white rounded background. This adapter sets
 * no click handling of its own.
 */
package com.soltelor.match.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JobAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {


    public JobAdapter() {
        super(R.layout.item_interest_inner);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        // 绑定数据
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTagName());
        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        // Colour and background are set in both branches so recycled views drop the previous
        // item's state.
        if (item.isSelect()) {//已选中
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            rlTag.setBackgroundResource(R.drawable.bg_purple_corner_pure);
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            rlTag.setBackgroundResource(R.drawable.white_bg_round);
        }
    }
}
