/*
 * Binds each received post into one item_dynamic_release row showing avatar, nickname, sex icon
 * and a label for the kind of post. Tapping the avatar opens the poster's details page.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.model.LikeMeDynamicModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我收到的发布
 */
public class MessageReleaseAdapter extends BaseQuickAdapter<LikeMeDynamicModel.LikeMeDynamic, BaseViewHolder> {
    public MessageReleaseAdapter() {
        super(R.layout.item_dynamic_release);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMeDynamicModel.LikeMeDynamic item) {
        Glide.with(mContext).load(item.getUserAvatar()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_head)).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNick());
        // Only the exact string "男" selects the man icon; null or any other value gets the lady
        // icon.
        if ("男".equals(item.getUserSex())) {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_man);
        } else {
            helper.setImageResource(R.id.sex_type_iv, R.drawable.ic_sex_lady);
        }
        // Type codes 1, 2 and 3 each map to a fixed label; any other code sets no text here.
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.type_tv, "瞬间");
                break;
            case 2:
                helper.setText(R.id.type_tv, "求带");
                break;
            case 3:
                helper.setText(R.id.type_tv, "出行");
                break;
        }
        // The listener is set again on each bind, so the tap follows the row's current item.
        helper.getView(R.id.head_iv).setOnClickListener(v -> {
            UserDetailsActivity.toActivity(mContext, item.getUserId());
        });
    }
}
