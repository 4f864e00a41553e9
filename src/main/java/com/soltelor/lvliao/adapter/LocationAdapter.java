/*
 * Binds saved-address rows that show the nation, area and address joined together, plus the
 * contact name and phone. A tap on the edit icon forwards that row's item to an optional
 * OnEditListener.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.AddressListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocationAdapter extends BaseQuickAdapter<AddressListModel.LlUserAddress, BaseViewHolder> {

    private OnEditListener mOnEditListener;

    public LocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListModel.LlUserAddress item) {

        // The three parts are concatenated with no separator. A nation "A", area "B" and address
        // "C" show as "ABC".
        helper.setText(R.id.location_tv, item.getNation() + item.getArea() + item.getAddress());
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.phone_tv, item.getPhone());

        helper.getView(R.id.alter_iv).setOnClickListener(v -> {
            // The null check lets the list work with no listener set. In that case taps on the
            // edit icon do nothing.
            if (mOnEditListener != null) {
                mOnEditListener.onClickListener(item);
            }
        });

    }

    public void setOnEditListener(OnEditListener onEditListener) {
        mOnEditListener = onEditListener;
    }

    public interface OnEditListener {
        void onClickListener(AddressListModel.LlUserAddress address);
    }

}
