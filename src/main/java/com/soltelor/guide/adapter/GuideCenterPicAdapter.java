/*
 * Binds each certificate image entry of a list to a row built from one fixed layout, loading the
 * entry's image URL into the row's picture view.
 */
package com.soltelor.guide.adapter;

import android.widget.ImageView;

import com.soltelor.guide.bean.CertificationBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GuideCenterPicAdapter extends BaseQuickAdapter<CertificationBean.Data.UserCertImgList, BaseViewHolder> {

    public GuideCenterPicAdapter() {
        super(R.layout.item_guide_center_pic);
    }
    @Override
    protected void convert(BaseViewHolder helper, CertificationBean.Data.UserCertImgList item) {
        ImageView image = helper.getView(R.id.iv_pic);
        // The image is drawn with corner radius 8 through GlideRoundTransform, and the default
        // image is shown when the load fails.
        Glide.with(mContext).load(item.getImgUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8))).error(R.mipmap.default_image).into(image);
    }
}
