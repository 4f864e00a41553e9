/*
 * Binds the list of the user's fans using the item's own user fields, in the same row layout the
 * follow list uses. The button shows the followed style only when isEachFollow is true, meaning
 * the follow is mutual. A tap passes the item and its click-time layout position to the
 * OnFollowListener.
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

public class MessageFansAdapter extends BaseQuickAdapter<FollowUserModel.FollowUser, BaseViewHolder> {

    /**
     * Set through setOnFollowListener. It needs to be set before any follow button is tapped,
     * because the click handler calls it directly.
     */
    private OnFollowListener mOnFollowListener;

    public MessageFansAdapter() {
        super(R.layout.item_dynamic_fans);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        mOnFollowListener = onFollowListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUserModel.FollowUser item) {

        // This reads the user fields, not the by-user fields that MeFollowAdapter shows from the
        // same model type.
        Glide.with(mContext).load(item.getUserAvatar())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_head))
                .into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNick());
        helper.setText(R.id.signature_tv, item.getUserSignature());
        // Only the exact string "男" selects the male icon. Any other value, including null, falls
        // through to the female icon.
        if ("男".equals(item.getUserSex())) {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_man);
        } else {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_lady);
        }
        // Unfollowed fans get a purple corner background here, where MeFollowAdapter uses a
        // gradient one. Both branches set text, background and colour, so a recycled button never
        // keeps the previous row's state.
        if (item.isEachFollow()) {
            helper.setText(R.id.followed_tv, "已关注");
            helper.setBackgroundRes(R.id.followed_tv, R.drawable.grey_btn_bg1);
            helper.setTextColor(R.id.followed_tv, Color.parseColor("#252B2F"));
        } else {
            helper.setText(R.id.followed_tv, "关注");
            helper.setBackgroundRes(R.id.followed_tv, R.drawable.bg_purple_corner_pure);
            helper.setTextColor(R.id.followed_tv, Color.parseColor("#FFFFFF"));
        }
        helper.getView(R.id.followed_tv).setOnClickListener(v -> {
            mOnFollowListener.onClick(item, helper.getLayoutPosition());
        });
    }

    public interface OnFollowListener {
        void onClick(FollowUserModel.FollowUser user, int position);
    }
}
