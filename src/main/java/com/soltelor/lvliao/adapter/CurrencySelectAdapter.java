/*
 * Lists currencies for selection by reusing the area row layout: the tag and divider are hidden,
 * and the name shows the currency name and its code separated by two spaces.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.CurrencyModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CurrencySelectAdapter extends BaseQuickAdapter<CurrencyModel.Currency, BaseViewHolder> {
    public CurrencySelectAdapter() {
        super(R.layout.item_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrencyModel.Currency item) {
        helper.setGone(R.id.txt_tag, false);
        helper.setGone(R.id.img_line,  false);
        helper.setText(R.id.txt_name, item.getCurrencyName()+"  "+item.getCurrency());
    }
}
