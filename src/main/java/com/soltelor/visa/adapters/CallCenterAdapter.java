/*
 * Binds each ShopServiceModel.ShopService entry into an item_call_center row through
 * BaseQuickAdapter, showing only the entry's user name.
 */
package com.soltelor.visa.adapters;

import com.soltelor.lvliao.R;
import com.soltelor.visa.beans.ShopServiceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CallCenterAdapter extends BaseQuickAdapter<ShopServiceModel.ShopService, BaseViewHolder> {

    public CallCenterAdapter() {
        // BaseQuickAdapter inflates this layout id for every row.
        super(R.layout.item_call_center);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopServiceModel.ShopService item) {
        helper.setText(R.id.userName_tv, item.getUserName());
    }


}
