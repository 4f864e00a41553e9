/*
 * Binds each reason entry to an item_reason_select row, showing a checked or unchecked icon from
 * the entry's own selection flag and its tag name as the label; a reason-click callback can be
 * attached to the adapter.
 */
package com.soltelor.visat.adapter;

import android.view.View;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommonReasonSelectAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {
    public void setFaPInterfaceListener(ReasonSelectInterface reasonSelectInterface) {
        this.mReasonSelectInterface = reasonSelectInterface;
    }

    private ReasonSelectInterface mReasonSelectInterface;
    public CommonReasonSelectAdapter() {
        super(R.layout.item_reason_select);
    }

    /**
     * Picks the icon from the item's flag on every bind, so a recycled row shows the current
     * item's state once the list is refreshed after a flag changes.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        //是否选中
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.mipmap.select_t);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.icon_choosew);
        }
        helper.setText(R.id.tv_reason, item.getTagName());
    }

    public interface ReasonSelectInterface {
        void reasonSelectClick(ResponseBeanList.Data data, int position, View v);
    }
}
