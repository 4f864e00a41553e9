/*
 * Binds FaceListBean.Data entries into item_face_to_face cards: a cover rounded with
 * GlideRoundTransform at radius 8, then area, description, nickname and price. Cover taps go to
 * the OnViewClickListener with the item, the holder's layout position and the cover view.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.soltelor.face.bean.FaceListBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FaceToFaceAdapter extends BaseQuickAdapter<FaceListBean.Data, BaseViewHolder> {
    private OnViewClickListener mOnViewClickListener;

    public FaceToFaceAdapter() {
        super(R.layout.item_face_to_face);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceListBean.Data item) {
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                .error(R.mipmap.default_image)
                .into((ImageView)helper.getView(R.id.iv_bg));

        helper.getView(R.id.iv_bg).setOnClickListener(view -> {
            // getLayoutPosition is read when the cover is tapped, not when the row is bound, so it
            // reflects the row's position at that moment.
            mOnViewClickListener.viewClick(item, helper.getLayoutPosition(), helper.getView(R.id.iv_bg));
        });

        helper.setText(R.id.tv_address,item.getArea());
        helper.setText(R.id.tv_description,item.getDescription());
        helper.setText(R.id.tv_name,item.getUserNickName());
        helper.setGone(R.id.tv_money_tag,false);
        // Positive prices show the money tag and the double as text, e.g. 5.0 shows "5.0"; zero or
        // negative shows the 免费 label with the tag gone.
        if (item.getPrice() > 0.0) {
            helper.setGone(R.id.tv_money_tag,true);
            helper.setText(R.id.tv_money, item.getPrice() + "");
        } else {
            helper.setText(R.id.tv_money, "免费");
        }
    }

    public interface OnViewClickListener {
        void viewClick(FaceListBean.Data item, int position, View view);
    }
}
