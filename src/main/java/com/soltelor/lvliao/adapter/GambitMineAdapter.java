/*
 * Binds the user's own topics into rows, but any row at layout position 5 or later is drawn as a
 * fixed entry instead of from its item. That entry uses a bundled image and a fixed, highlighted
 * title. Earlier rows show the item's cover, its unread badge capped at "99+" and its topic name,
 * in the same way as the all-topics list.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GambitModel;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的话题
 */
public class GambitMineAdapter extends BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder> {
    public GambitMineAdapter() {
        super(R.layout.item_gambit_mine);
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
        // Positions are zero-based, so rows 0 to 4 show real topics and position 5 onward shows
        // the fixed entry. The item passed for those later rows is never read.
        if (helper.getLayoutPosition() >= 5) {
            Glide.with(mContext).load(R.mipmap.minemore)
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_image)
                            .transform(new GlideRoundTransform(mContext, 18)))
                    .into((ImageView) helper.getView(R.id.iv_bg));
            // The badge is hidden here as well, because a recycled view may still show a badge
            // from a real topic it displayed earlier.
            helper.getView(R.id.rl_num).setVisibility(View.GONE);
            TextView textView = helper.getView(R.id.tv_title);
            textView.setText("更多话题");
            textView.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        } else {
            Glide.with(mContext).load(item.getCoverUrl())
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_image)
                            .transform(new GlideRoundTransform(mContext, 18)))
                    .into((ImageView) helper.getView(R.id.iv_bg));
            // The badge is reset to GONE before the check, so only an unread count above zero
            // makes it visible. Zero or a negative count leaves it hidden.
            helper.getView(R.id.rl_num).setVisibility(View.GONE);
            if (item.getUnreadEmployCount() > 0) {
                helper.getView(R.id.rl_num).setVisibility(View.VISIBLE);
                if (item.getUnreadEmployCount() > 99) {
                    helper.setText(R.id.tv_num, "99+");
                } else {
                    helper.setText(R.id.tv_num, item.getUnreadEmployCount() + "");
                }
            }
            helper.setText(R.id.tv_title, item.getGambitName());
        }
    }
}
