/*
 * Binds each image URL string to one row, loading it with Glide into iv_pic through
 * GlideRoundTransform and showing default_image when the load fails.
 */
package com.soltelor.driver.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DriverCenterPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DriverCenterPicAdapter() {
        // Rows inflate item_guide_center_pic, which must contain an ImageView with id iv_pic.
        super(R.layout.item_guide_center_pic);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext,8));
        Glide.with(mContext).load(item).apply(options).error(R.mipmap.default_image).into(imageView);
    }

}
