/*
 * Binds each GambitModel.Gambit into an item_gambit row, setting only its gambit name on the tv
 * text view, with no click handling of its own.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GambitModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GambitAdapter extends BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder> {

    public GambitAdapter() {
        super(R.layout.item_gambit);
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
        helper.setText(R.id.tv,item.getGambitName());
    }
}
