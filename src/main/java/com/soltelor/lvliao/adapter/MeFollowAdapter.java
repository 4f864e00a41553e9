/*
 * Binds the list of users the current user follows, reading the followed user's avatar, nickname,
 * signature and sex from the item's by-user fields. The follow button's text, background and
 * colour come from isFollow. A tap on it hands the item and its layout position to the
 * OnFollowListener, which needs to be set before any tap.
 */
package com.soltelor.lvliao.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.FollowUserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MeFollowAdapter extends BaseQuickAdapter<FollowUserModel.FollowUser, BaseViewHolder> {

    private OnFollowListener mOnFollowListener;

    public MeFollowAdapter() {
        super(R.layout.item_dynamic_fans);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        mOnFollowListener = onFollowListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUserModel.FollowUser item) {

        // If the avatar fails to load, a default head drawable is shown instead. The image is
        // cropped to a circle.
        Glide.with(mContext).load(item.getByUserAvatar())
                .apply(new RequestOptions()
                        .error(R.drawable.ic_head)
                        .circleCrop())
                .into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getByUserNick());
        helper.setText(R.id.signature_tv, item.getByUserSignature());
        // Only the exact string "男" selects the male icon. Any other value, including null, shows
        // the female icon.
        if ("男".equals(item.getByUserSex())) {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_man);
        } else {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_lady);
        }

        if (item.isFollow()) {
            helper.setText(R.id.followed_tv, "已关注");
            helper.setBackgroundRes(R.id.followed_tv, R.drawable.grey_btn_bg1);
            helper.setTextColor(R.id.followed_tv, Color.parseColor("#252B2F"));
        } else {
            helper.setText(R.id.followed_tv, "关注");
            helper.setBackgroundRes(R.id.followed_tv, R.drawable.blue_gradual_bg);
            helper.setTextColor(R.id.followed_tv, Color.parseColor("#FFFFFF"));
        }
        // The position is read when the button is clicked, not when the row is bound. The listener
        // therefore gets the row's place at click time, even if items above it were inserted or
        // removed after binding.
        helper.getView(R.id.followed_tv).setOnClickListener(v -> {
            mOnFollowListener.onClick(item, helper.getLayoutPosition());
        });
    }

    public interface OnFollowListener {
        void onClick(FollowUserModel.FollowUser user, int position);
    }
}
