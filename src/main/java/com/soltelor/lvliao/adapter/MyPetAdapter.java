/*
 * Renders each pet from a ResponseBeanList.Data list as an avatar, a name and one summary line in
 * item_mine_pet.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 宠物
 */
public class MyPetAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {
    public MyPetAdapter() {
        super(R.layout.item_mine_pet);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        // An empty or null portrait loads the bundled pet_default image instead; either image is
        // circle-cropped.
        Glide.with(mContext).load(TextUtils.isEmpty(item.getHeadPortrait()) ? R.mipmap.pet_default : item.getHeadPortrait())
                .apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_pet_avatar));
        helper.setText(R.id.tv_pet_name, item.getPetName());
        // The parts are joined with middle dots, so sexName "A", age 3 and breed "B" give
        // "A·3岁·B".
        helper.setText(R.id.tv_pet_info, item.getSexName() + "·" + item.getAge() + "岁·" + item.getBreed());
    }
}
