/*
 * Binds rows for comments on the user's posts: the commenter's avatar, nickname and sex icon, then
 * either the post's text or its picture, then the comment text. Tapping the row opens
 * DynamicDetailsActivity for the item's id. Tapping the avatar opens UserDetailsActivity for the
 * commenter's user id.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.DynamicDetailsActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.CommentMeDynamicModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MessageCommentAdapter extends BaseQuickAdapter<CommentMeDynamicModel.CommentMeDynamic, BaseViewHolder> {

    public MessageCommentAdapter() {
        super(R.layout.item_dynamic_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMeDynamicModel.CommentMeDynamic item) {

        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().circleCrop()
                .error(R.drawable.ic_head)).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());
        // The sex icon follows the same rule as the follow lists. Only "男" gives the male icon,
        // and any other value or null gives the female icon.
        if ("男".equals(item.getUserSex())) {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_man);
        } else {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_lady);
        }
        // An empty or null url means a text-only post, so the text view is shown and the picture
        // block is hidden. Otherwise the picture is loaded centre-cropped and the text is hidden.
        // In setGone, true means visible.
        if (TextUtils.isEmpty(item.getUrl())) {
            helper.setGone(R.id.tv_content, true);
            helper.setGone(R.id.pic_rl, false);
            helper.setText(R.id.tv_content, item.getDescription());
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.pic_rl, true);
            Glide.with(mContext).load(item.getUrl()).apply(new RequestOptions().error(R.drawable.ic_default_err).centerCrop()).into((ImageView) helper.getView(R.id.pic_iv));
        }

        helper.setText(R.id.comment_tv, item.getComment());

        // Both listeners are set on every bind and capture this bind's item. A recycled row
        // therefore always opens the post and user it currently shows.
        helper.itemView.setOnClickListener(v -> {
            DynamicDetailsActivity.toActivity(mContext, item.getId());
        });

        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            UserDetailsActivity.toActivity(mContext, item.getUserId());
        });

    }
}
