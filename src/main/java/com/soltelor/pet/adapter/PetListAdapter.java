/*
 * Binds activity list rows: the cover with 30-unit rounded corners and a default image on error,
 * the selling price, the struck-through original price, view count, title and departure place. No
 * click handling is set here.
 */
package com.soltelor.pet.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.pet.bean.PetActivityListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PetListAdapter extends BaseQuickAdapter<PetActivityListBean.Data, BaseViewHolder> {
    public PetListAdapter() {
        super(R.layout.item_pet_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetActivityListBean.Data item) {
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext,30)))
                .error(R.mipmap.default_image)
                .into((ImageView) helper.getView(R.id.iv_bg));

        // Both prices are prefixed with "¥ " followed by the value's string form.
        helper.setText(R.id.tv_now_price,"¥ "+item.getSellingPrice());

        TextView tvOldPrice=helper.getView(R.id.tv_old_price);
        tvOldPrice.setText("¥ "+item.getOriginalPrice());
        // setFlags replaces all paint flags with strike-through plus antialiasing and runs on
        // every bind, so recycled rows keep the line.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Appending "" turns the count into a String, so it binds as text rather than through the
        // resource-id setText overload.
        helper.setText(R.id.tv_scan_num,item.getShowCount()+"");
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_address,"出发地："+item.getCollectionPlace());

    }
}
