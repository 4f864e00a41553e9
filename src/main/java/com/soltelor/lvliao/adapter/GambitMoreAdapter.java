/*
 * Binds topics into a shared topic row layout. It forces the participant count, its tag and the
 * arrow visible and hides the divider, then fills in the topic name and a formatted participant
 * count.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.GambitModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.RelativeNumberFormatTool;

public class GambitMoreAdapter extends BaseQuickAdapter<GambitModel.Gambit, BaseViewHolder> {
    public GambitMoreAdapter() {
        super(R.layout.item_gambit);
    }

    @Override
    protected void convert(BaseViewHolder helper, GambitModel.Gambit item) {
        // Visibility is set on every bind, so these views look the same in this list however the
        // recycled view was last left.
        helper.getView(R.id.tv_number).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_number_tag).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_go).setVisibility(View.VISIBLE);
        helper.getView(R.id.v_line).setVisibility(View.GONE);
        helper.setText(R.id.tv, item.getGambitName());
        // A count of 0 or less shows the literal "0". Positive counts are formatted by
        // RelativeNumberFormatTool with the "PY" argument.
        helper.setText(R.id.tv_number, item.getEmployCount() > 0 ? RelativeNumberFormatTool.relativeNumberFormat(item.getEmployCount(), "PY") : "0");
    }
}
