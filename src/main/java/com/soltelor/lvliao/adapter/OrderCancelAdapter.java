/*
 * Lists cancel reasons as plain text rows in item_text, each showing the tag name of one
 * TagsModel.Tag.
 */
package com.soltelor.lvliao.adapter;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.model.TagsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 取消理由
 */
public class OrderCancelAdapter extends BaseQuickAdapter<TagsModel.Tag, BaseViewHolder> {
    public OrderCancelAdapter() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsModel.Tag item) {
        // Only the name is bound; the row holds no other state.
        helper.setText(R.id.tag_name_tv, item.getTagName());
    }
}
