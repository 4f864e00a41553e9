/*
 * Binds account transaction records to list rows, showing each one's type name, creation time,
 * resulting balance and amount.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.UserTradeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AccountRecordAdapter extends BaseQuickAdapter<UserTradeModel.UserTrade, BaseViewHolder> {

    public AccountRecordAdapter() {
        super(R.layout.item_account_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTradeModel.UserTrade item) {
        helper.setText(R.id.tv, item.getTypeName());
        helper.setText(R.id.tv3, item.getCreateTime());
        // Balance and amount go through String.valueOf so that the text overload of setText is
        // used; an int passed directly would be taken as a string resource id.
        helper.setText(R.id.tv2, String.valueOf(item.getBalance()));
        helper.setText(R.id.amount_tv, String.valueOf(item.getAmount()));
    }
}
