/*
 * Shows followed users as circular avatars with nicknames. Tapping an avatar opens the detail
 * screen for that user's id.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.FollowUserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChatUserAdapter extends BaseQuickAdapter<FollowUserModel.FollowUser, BaseViewHolder> {

    public ChatUserAdapter() {
        super(R.layout.item_im_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUserModel.FollowUser item) {
        // If the avatar fails to load, the default head drawable is shown in its place. The avatar
        // is cropped to a circle so every row shows the same round shape whatever image the user
        // uploaded.
        Glide.with(mContext).load(item.getByUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getByUserNick());
        helper.getView(R.id.head_iv).setOnClickListener(view -> {
            UserDetailsActivity.toActivity(mContext, item.getByUserId());
        });

    }
}
