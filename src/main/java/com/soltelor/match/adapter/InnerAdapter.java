/*
 * Binds one category's inner tags as chips showing each tag's type name, white on purple when
 * selected and dark on light grey otherwise. InterestAdapter passes in the owning category and its
 * outer row index through setListener. A tap on any chip then reports that category, the row index
 * and the tapped chip's own position to the shared listener.
 */
package com.soltelor.match.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InnerAdapter extends BaseQuickAdapter<ResponseBeanList.Data.InnerData, BaseViewHolder> {


    private InterestAdapter.OnOperateClickListener mOperateClickListener;
    private ResponseBeanList.Data data;
    private int position;

    public InnerAdapter() {
        super(R.layout.item_interest_inner);
    }

    /**
     * Call this before any chip can be tapped, because the click lambda calls
     * mOperateClickListener without a null check.
     */
    public void setListener(final ResponseBeanList.Data data, final int position, final InterestAdapter.OnOperateClickListener mOperateClickListener) {
        this.mOperateClickListener = mOperateClickListener;
        this.data = data;
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data.InnerData item) {
        // 绑定数据
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTypeName());
        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        // The chip's layout position is read when the tap happens, not when the chip is bound, so
        // it matches where the chip is at that moment.
        rlTag.setOnClickListener(v -> mOperateClickListener.onOperateClick(data, position, helper.getLayoutPosition()));
        // Both branches set text colour and background, so a recycled chip never keeps the look of
        // the item it showed before.
        if (item.isSelect()) {//已选中
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            rlTag.setBackgroundResource(R.drawable.bg_purple_corner_pure);
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_323232));
            rlTag.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
        }
    }
}
