/*
 * Binds circle entries to rows showing a circular cover image and the circle's name.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.CircleListResponseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CircleMineAdapter extends BaseQuickAdapter<CircleListResponseBean.Data, BaseViewHolder> {
    public CircleMineAdapter() {
        super(R.layout.item_circle_mine);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListResponseBean.Data item) {
        // If the cover fails to load, the default image is shown instead, still cropped to a
        // circle.
        Glide.with(mContext).load(item.getCoverUrl()).apply(new RequestOptions().error(R.mipmap.default_image).circleCrop()).into((ImageView) helper.getView(R.id.iv_bg));
        helper.setText(R.id.tv_title, item.getGambitName());
    }
}
