/*
 * Shows selectable topic chips for publishing a post. Each bind reads the item's select flag and
 * switches the tag icon, text colour and background between a selected style and an unselected
 * style.
 */
package com.soltelor.lvliao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GambitModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 发动态 话题
 */
public class GambitPublishAdapter extends BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder> {

    public GambitPublishAdapter() {
        super(R.layout.item_gambit_publish);
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
        ImageView iv_huati_tag = helper.getView(R.id.iv_huati_tag);
        TextView huati_tv = helper.getView(R.id.huati_tv);
        RelativeLayout rl_huati = helper.getView(R.id.rl_huati);

        huati_tv.setText(item.getGambitName());
        // Both branches set all three views, so a recycled chip never mixes the styles of two
        // states. A chip's look changes only when isSelect on its item changes and the row is
        // bound again.
        if (item.isSelect()) {
            iv_huati_tag.setImageResource(R.mipmap.huatinew);
            huati_tv.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
            rl_huati.setBackgroundResource(R.drawable.bg_e4e1ff_solid_90);
        } else {
            iv_huati_tag.setImageResource(R.mipmap.gambithui);
            huati_tv.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            rl_huati.setBackgroundResource(R.drawable.bg_e5e4ed_solid_90);
        }
    }
}
