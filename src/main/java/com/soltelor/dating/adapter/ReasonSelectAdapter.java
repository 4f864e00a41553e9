/*
 * Shows a list of reasons, each with its dictionary label and a check image that reflects the
 * item's own isSelect flag. No state is kept in the adapter itself, so the image changes only
 * after the item is updated and the row is rebound.
 */
package com.soltelor.dating.adapter;

import android.view.View;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReasonSelectAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {
    private ReasonSelectInterface mReasonSelectInterface;

    public void setFaPInterfaceListener(ReasonSelectInterface mReasonSelectInterface){
        this.mReasonSelectInterface=mReasonSelectInterface;
    }

    public ReasonSelectAdapter() {
        super(R.layout.item_reason_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data itemBean) {
        // The selected image is chosen whenever isSelect is true; otherwise the unchecked icon is
        // shown.
        if (itemBean.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.mipmap.select_t);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.icon_choosew);
        }
        helper.setText(R.id.tv_reason,itemBean.getDictLabel());
    }

    /**
     * Callback shape taking the reason item, its position and the tapped view.
     */
    public interface ReasonSelectInterface {
        void reasonSelectClick(ResponseBeanList.Data itemBean,
                                 int position, View view);
    }
}
