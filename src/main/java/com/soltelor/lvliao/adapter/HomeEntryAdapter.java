/*
 * Binds home-screen entry tiles of two view types, 1 and 2, which the constructor maps to separate
 * layouts. Both types load the item's image id through Glide and show its nickname as the label.
 * Only type 1 also shows a corner tag, chosen by matching that label against fixed strings.
 */
package com.soltelor.lvliao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.dating.bean.MultiItemInfoBean;
import com.soltelor.lvliao.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeEntryAdapter extends BaseMultiItemQuickAdapter<MultiItemInfoBean, BaseViewHolder> {

    public HomeEntryAdapter(List<MultiItemInfoBean> data) {
        super(data);
        // These numbers must match the item type each MultiItemInfoBean reports, because the base
        // adapter picks the layout from that value.
        addItemType(1, R.layout.item_home_entry);
        addItemType(2, R.layout.item_home_entry1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemInfoBean item) {
        // Any view type without a case here is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                TextView tvTag = helper.getView(R.id.tv_tag);
                // The label "签证" gets an image-only tag with its text cleared. "匹配" and "宠物趴" get
                // a text tag reading "NEW". Any other label hides the tag with INVISIBLE, so the
                // tag still keeps its layout space.
                if ("签证".equals(item.getNickName())) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setBackgroundResource(R.mipmap.visaotag);
                    tvTag.setText("");
                } else if ("匹配".equals(item.getNickName()) || "宠物趴".equals(item.getNickName())) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setBackgroundResource(R.drawable.bg_tag_orange);
                    tvTag.setText("NEW");
                } else {
                    tvTag.setVisibility(View.INVISIBLE);
                }

                Glide.with(mContext).load(item.getImgId()).into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_name, item.getNickName());
                break;
            case 2:
                Glide.with(mContext).load(item.getImgId()).into((ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_name, item.getNickName());
                break;
        }
    }
}
