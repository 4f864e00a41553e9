/*
 * Shows each specification group as a named row with a flow layout of tag values, keeps one tag
 * per group flagged, and collects each group's flagged value into one map keyed by group name.
 * Values enter the map while tags are drawn and when a tag is tapped; tapping a different value
 * updates the map, hands the whole map to the registered listener, then moves the flag and redraws
 * that group's tags.
 */
package com.soltelor.visat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.shop.model.GoodsSpecificationListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

public class SelectVisaAdapter extends BaseQuickAdapter<GoodsSpecificationListModel.Data1, BaseViewHolder> {
    private OnClickListener mOnClickListener;

    public SelectVisaAdapter() {
        super(R.layout.item_select_shop);
    }

    /**
     * Shared by all rows: maps a group name to its chosen value, so two groups with the same name
     * overwrite each other's entry.
     */
    private Map<String, String> map = new HashMap<>();

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpecificationListModel.Data1 item) {
        helper.setText(R.id.name_tv, item.getName());
        TagFlowLayout mTagFlowLayout = helper.getView(R.id.flowLayout);
        // Marks the first tag when no tag is flagged yet, so the tag list must hold at least one entry.
        int selected = -1;
        for (int i = 0; i < item.getLlGoodsSpecificationTagList().size(); i++) {
            if (item.getLlGoodsSpecificationTagList().get(i).isSelect()) {
                selected = i;
                break;
            }
        }
        if (selected < 0) {
            selected = 0;
            item.getLlGoodsSpecificationTagList().get(0).setSelect(true);
        }
        TagAdapter<GoodsSpecificationListModel.Data1.Data2> tagAdapter = new TagAdapter<GoodsSpecificationListModel.Data1.Data2>(item.getLlGoodsSpecificationTagList()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationListModel.Data1.Data2 tag) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_selecct_visa_tag, parent, false);
                String bean = tag.getSpecificationValue();
                boolean select = tag.isSelect();
                if (select) {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.main_btn_bgvisa));
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_1D2088));
                } else {
                    tv.setBackground(mContext.getResources().getDrawable(R.drawable.grey_btn_bg4));
                    tv.setTextColor(mContext.getResources().getColor(R.color.text_504F54));
                }

                // Records the flagged value as the tag is drawn, so the map already holds each
                // rendered group's default before any tap.
                if (select) {
                    map.put(item.getName(), bean);
                }


                tv.setText(bean);
                return tv;
            }
        };

        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            String bean = item.getLlGoodsSpecificationTagList().get(position).getSpecificationValue();
            String tag = map.get(item.getName());
            // Tapping the value already chosen returns true and changes nothing, so the listener
            // is not called again.
            if (bean.equals(tag)) {
                return true;
            }
            map.put(item.getName(), bean);
            // The map entry is updated either way, but the flags move and the tags redraw only
            // when a listener is registered.
            if (mOnClickListener != null) {
                // The listener sees the new value before the flags move: for group Size with tags
                // S and M, tapping M hands over Size=M while S is still flagged.
                mOnClickListener.onClick(map);
                for (int i = 0; i < item.getLlGoodsSpecificationTagList().size(); i++) {
                    if (i == position) {
                        item.getLlGoodsSpecificationTagList().get(i).setSelect(true);
                    } else {
                        item.getLlGoodsSpecificationTagList().get(i).setSelect(false);
                    }
                }
                // Redraws every tag of this group, and getView then writes the newly flagged value
                // into the map again.
                tagAdapter.notifyDataChanged();
            }
            return false;
        });
        mTagFlowLayout.setAdapter(tagAdapter);
        // Checks the flagged index in the flow layout's own selected set, matching the flag found or
        // set above.
        tagAdapter.setSelectedList(selected);
    }

    public interface OnClickListener {
        void onClick(Map<String, String> map);
    }
}
