/*
 * Fills each guide-list row from its data entry: cover image, price, view count, name joined with
 * area, and description. Tapping the contact view opens a one-to-one chat with the entry's user.
 */
package com.soltelor.guide.adapter;

import android.widget.ImageView;

import com.soltelor.guide.bean.GuideListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GuideListAdapter extends BaseQuickAdapter<GuideListBean.Data, BaseViewHolder>{

    public GuideListAdapter() {
        super(R.layout.item_guide_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideListBean.Data item) {
        ImageView image = helper.getView(R.id.iv_bg);
        Glide.with(mContext).load(item.getCoverUrl()).error(R.mipmap.default_image).into(image);
        // Concatenating with an empty string turns the number into a CharSequence, so
        // BaseViewHolder's string-resource-id overload of setText is not the one chosen.
        helper.setText(R.id.tv_price,  "" + item.getPrice());
        helper.setText(R.id.tv_certification_no,  item.getShowCount() + "次浏览");
        helper.setText(R.id.tv_name,  item.getUserNickName() + "·" + item.getArea());
        helper.setText(R.id.tv_mark,  item.getDescription());
        helper.getView(R.id.tv_contact).setOnClickListener(v -> {
            // The numeric user id is turned into a string, which is what the session call takes as
            // the chat account.
            SessionHelper.startP2PSession(mContext, "" + item.getUserId());
        });
    }
}
