/*
 * Binds each topic into a row showing a cover image loaded through Glide with an error fallback
 * and a rounded transform, an unread badge, the topic name and a participant count. The chat
 * button in each row passes its item to the listener that setChatClickListener registers, so that
 * setter needs to be called before any chat button is tapped.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 所有话题
 */
public class GambitAllAdapter extends BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder> {
    private ChatClickListener mChatClickListener;

    public void setChatClickListener(ChatClickListener chatClickListener) {
        this.mChatClickListener = chatClickListener;
    }

    public GambitAllAdapter() {
        super(R.layout.item_gambit_all);
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(new RequestOptions()
                        .error(R.mipmap.default_image)
                        .transform(new GlideRoundTransform(mContext, 18)))
                .into((ImageView) helper.getView(R.id.iv_bg));
        // The badge is hidden first because rows are recycled. Without this reset, a row reused
        // for an item with no unread count would keep the previous item's badge.
        helper.getView(R.id.rl_num).setVisibility(View.GONE);
        if (item.getUnreadEmployCount() > 0) {
            helper.getView(R.id.rl_num).setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the label. An unread count of 150 shows as "99+", and
            // 42 shows as "42".
            if (item.getUnreadEmployCount() > 99) {
                helper.setText(R.id.tv_num, "99+");
            } else {
                helper.setText(R.id.tv_num, item.getUnreadEmployCount() + "");
            }
        }
        helper.setText(R.id.tv_title, item.getGambitName());
        helper.setText(R.id.tv_join_number, item.getEmployCount() + "人参与");
        // The click handler captures the item of this bind, so a recycled row always reports the
        // topic it currently shows.
        helper.getView(R.id.tv_chat).setOnClickListener(v -> {
            mChatClickListener.onChatClickListener(item);
        });
    }

    public interface ChatClickListener {
        void onChatClickListener(GambitModel.Gambit item);
    }
}
