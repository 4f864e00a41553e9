/*
 * Shows a flat list of states, one row each, reusing the city row layout with the state name as
 * the only bound text.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.CityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DomesticAreaAdapter extends BaseQuickAdapter<CityBean.StatesBean, BaseViewHolder> {
    public DomesticAreaAdapter() {
        super(R.layout.item_city_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.StatesBean item) {
        helper.setText(R.id.tv, item.getName());
    }
}
