/*
 * Binds city entries to rows with a name, a dialling code and alphabet section tags. isCode
 * decides whether the code is shown and how layout positions map to indexes in the data list. The
 * section tag and divider appear only on the first row of each letter group, which is found by
 * comparing a row with the one before it.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.CityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AreaCodeListAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    private boolean isCode = false;

    public AreaCodeListAdapter() {
        super(R.layout.item_area);
    }

    public AreaCodeListAdapter(boolean isCode) {
        super(R.layout.item_area);

        this.isCode = isCode;
    }

    /**
     * The same list reference passed to setNewData. convert reads it to find the previous item's
     * first spell.
     */
    private List<CityBean> data;

    @Override
    public void setNewData(List<CityBean> data) {
        this.data = data;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.txt_name, item.getZh());
        helper.setText(R.id.txt_num, "+" + item.getCode());

        // In this holder, setGone with true makes the view visible and false hides it, so the code
        // shows only when isCode is set.
        helper.setGone(R.id.txt_num, isCode);

        String firstSpell = item.getFisrtSpell().toUpperCase();

        // Without the area code a header occupies the first layout position
        int position;
        if (isCode) {
            position = helper.getLayoutPosition();
        } else {
            position = helper.getLayoutPosition() - 1;
        }
        // Example: without the code, layout position 3 maps to index 2. Its tag and line are
        // hidden when data.get(1) has the same upper-cased letter.
        if (position == 0) {
            helper.setGone(R.id.txt_tag, true);
            helper.setText(R.id.txt_tag, firstSpell);
            helper.setGone(R.id.img_line, true);
        } else {
            String firstSpellBefore = data.get(position - 1).getFisrtSpell().toUpperCase();
            if (firstSpell.equals(firstSpellBefore)) {
                helper.setGone(R.id.txt_tag, false);
                helper.setGone(R.id.img_line, false);
            } else {
                helper.setGone(R.id.txt_tag, true);
                helper.setText(R.id.txt_tag, firstSpell);
                helper.setGone(R.id.img_line, true);
            }
        }
    }
}
