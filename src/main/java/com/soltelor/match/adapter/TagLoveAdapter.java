/*
 * Shows each item's tag name in a single text chip. Selected items are white on purple, and others
 * are accent-coloured text on a white rounded background. Taps are forwarded with the item and its
 * current position to the TagInterface supplied through setFaPInterfaceListener.
 */
package com.soltelor.match.adapter;

import android.widget.TextView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TagLoveAdapter extends BaseQuickAdapter<ResponseBeanList.Data, BaseViewHolder> {


    private TagInterface mTagInterface;
    /**
     * Set this before chips can be tapped, because the click lambda calls mTagInterface without a
     * null check.
     */
    public void setFaPInterfaceListener(final TagInterface faPInterface) {
        this.mTagInterface = faPInterface;
    }

    public TagLoveAdapter() {
        super(R.layout.item_tag_love_choose);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseBeanList.Data item) {
        // 绑定数据
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getTagName());
        if (item.isSelect()) {
            tvContent.setBackgroundResource(R.drawable.bg_purple_corner_pure);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            tvContent.setBackgroundResource(R.drawable.white_bg_round);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.text_683CF5));
        }

        // The position is taken from the holder when the tap happens, so it reflects the chip's
        // current place rather than its bind-time index.
        tvContent.setOnClickListener(v -> {
            mTagInterface.tagClick(item, helper.getLayoutPosition());
        });
    }

    public interface TagInterface {
        void tagClick(ResponseBeanList.Data item, int pos);
    }
}
