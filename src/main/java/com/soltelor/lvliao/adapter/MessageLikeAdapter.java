/*
 * Binds each received like into one item_dynamic_like row: circular avatar, nickname, sex icon,
 * then either the description text or the liked picture. Tapping the avatar opens that user's
 * details page. The list framework calls convert for each row it shows and reuses holders, so each
 * bind resets every view the row touches.
 */
package com.soltelor.lvliao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.LikeMeDynamicModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我收到的点赞
 */
public class MessageLikeAdapter extends BaseQuickAdapter<LikeMeDynamicModel.LikeMeDynamic, BaseViewHolder> {
    public MessageLikeAdapter() {
        super(R.layout.item_dynamic_like);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMeDynamicModel.LikeMeDynamic item) {
        // A missing or failing avatar load falls back to the ic_head drawable.
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());
        if ("男".equals(item.getUserSex())) {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_man);
        } else {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_lady);
        }
        // An empty or null url means a text-only dynamic, so the text is shown and the picture
        // block is removed from layout. Otherwise it is the reverse, so a reused row never shows
        // both.
        if (TextUtils.isEmpty(item.getUrl())) {
            helper.setGone(R.id.tv_content, true);
            helper.setGone(R.id.pic_rl, false);
            helper.setText(R.id.tv_content, item.getDescription());
        } else {
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.pic_rl, true);
            Glide.with(mContext).load(item.getUrl()).
                    apply(new RequestOptions().error(R.drawable.ic_default_err).centerCrop()).
                    into((ImageView) helper.getView(R.id.pic_iv));
        }

        // The listener is set again on every bind, so a reused row opens the user of its current
        // item rather than the one it showed before.
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            UserDetailsActivity.toActivity(mContext, item.getUserId());
        });
    }
}
