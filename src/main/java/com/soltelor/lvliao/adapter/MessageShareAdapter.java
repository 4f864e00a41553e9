/*
 * Shows who shared my dynamic, reusing the like row layout item_dynamic_like with ShareLog items:
 * avatar, nickname, sex icon and a fixed sentence. Tapping the avatar opens the sharer's details
 * page.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.ForumShareModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我收到的分享
 */
public class MessageShareAdapter extends BaseQuickAdapter<ForumShareModel.ShareLog, BaseViewHolder> {
    public MessageShareAdapter() {
        super(R.layout.item_dynamic_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumShareModel.ShareLog item) {
        // The avatar falls back to ic_head when loading fails.
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());
        if ("男".equals(item.getUserSex())) {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_man);
        } else {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_lady);
        }

        // Share rows never show a picture, so the picture block is removed from layout and the row
        // text is a fixed phrase instead of item content.
        helper.setGone(R.id.pic_rl, false);
        helper.setText(R.id.comment_tv,"分享了我的瞬间");

        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            UserDetailsActivity.toActivity(mContext, item.getUserId());
        });
    }
}
