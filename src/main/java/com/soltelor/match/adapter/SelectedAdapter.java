/*
 * Displays every item as an already-chosen chip, using the shared inner-tag layout. The tag name
 * is drawn in white on purple and the cancel icon is made visible. This happens regardless of the
 * item's selection flag, because this adapter never reads it.
 */
package com.soltelor.match.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectedAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {


    public SelectedAdapter() {
        super(R.layout.item_interest_inner);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        // 绑定数据
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTagName());
        tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
        // The icon is set visible on every bind, so each chip shown here offers the cancel
        // control.
        helper.setVisible(R.id.iv_cancel, true);
        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        rlTag.setBackgroundResource(R.drawable.bg_purple_corner_pure);
    }
}
