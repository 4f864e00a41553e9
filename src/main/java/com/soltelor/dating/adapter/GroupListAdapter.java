/*
 * Shows group activities as cards with a cover image, title, start time, collection place and
 * minimum cost.
 */
package com.soltelor.dating.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltelor.dating.bean.GroupListBean;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 约会列表
 */
public class GroupListAdapter extends BaseQuickAdapter<GroupListBean.Data, BaseViewHolder> {

    public GroupListAdapter() {
        super(R.layout.item_group_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.Data item) {
        // A failed cover load falls back to default_image.
        Glide.with(mContext).load(item.getCoverUrl()).error(R.mipmap.default_image).into(((ImageView) helper.getView(R.id.iv_bg)));
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_date, item.getStartTime());
        String position = item.getCollectionPlace();
        // tv_point is hidden first and shown only for a place longer than four characters, so a
        // recycled card never keeps it. A five-character place shows it; a four-character one does
        // not.
        helper.getView(R.id.tv_point).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(position) && position.length() > 4){
            helper.getView(R.id.tv_point).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_position, item.getCollectionPlace());
        helper.setText(R.id.tv_price, item.getMinimumCost() + "");
        // The tag list is hidden for every card.
        helper.getView(R.id.rv_tag).setVisibility(View.GONE);
    }
}
