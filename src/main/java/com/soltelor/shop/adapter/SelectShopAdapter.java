/*
 * Shows one row per specification group, with the group's values as selectable tags, and keeps one
 * chosen value per group name in a map that all rows share. Binding a row seeds the map with the
 * group's first value and marks the tag that matches the stored value. Each tag click overwrites
 * the group's entry and passes the whole map to the registered listener.
 */
package com.soltelor.shop.adapter;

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

public class SelectShopAdapter extends BaseQuickAdapter<GoodsSpecificationListModel.Data1, BaseViewHolder> {
    private OnClickListener mOnClickListener;
    /**
     * Maps group name to chosen value. Groups with the same name share one entry, and entries
     * persist across rebinds for as long as the adapter lives.
     */
    private Map<String, String> map = new HashMap<>();

    public SelectShopAdapter() {
        super(R.layout.item_select_shop);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSpecificationListModel.Data1 item) {
        helper.setText(R.id.name_tv, item.getName());
        TagFlowLayout view = helper.getView(R.id.flowLayout);
        TagAdapter<GoodsSpecificationListModel.Data1.Data2> adapter = new TagAdapter<GoodsSpecificationListModel.Data1.Data2>(item.getLlGoodsSpecificationTagList()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationListModel.Data1.Data2 o) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_selecct_stop_tag, parent, false);
                String name = o.getSpecificationValue();
                // Building the first tag records it as the group's default when the group has no
                // chosen value yet, so a rebound row keeps the value chosen before.
                if (position == 0 && !map.containsKey(item.getName())) {
                    map.put(item.getName(), name);
                }
                tv.setText(name);
                return tv;
            }
        };
        // The handler finds the value by position in the item's list, so that list must stay in
        // step with the one given to the tag adapter.
        view.setOnTagClickListener((view1, position, parent) -> {
            String name = item.getLlGoodsSpecificationTagList().get(position).getSpecificationValue();
            map.put(item.getName(), name);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(map);
            }
            return false;
        });
        // This must come before the loop below, which reads this group's map entry; a new group
        // only gets that entry while its tags are built.
        view.setAdapter(adapter);
        for (int i = 0; i < item.getLlGoodsSpecificationTagList().size(); i++) {
            if (map.get(item.getName()).equals(item.getLlGoodsSpecificationTagList().get(i).getSpecificationValue())) {
                adapter.setSelectedList(i);
            }
        }
    }

    public interface OnClickListener {
        void onClick(Map<String, String> map);
    }
}
