/*
 * Binds each goods item to a row with a rounded cover image, its name, minimum price and sales
 * volume, and a flow layout of tags built from the item's comma-separated tag string. Items with
 * no tag string get their tag layout cleared and never get a tag adapter.
 */
package com.soltelor.visat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.shop.model.GoodsListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class VisaListAdapter extends BaseQuickAdapter<GoodsListModel.GoodsList, BaseViewHolder> {
    public VisaListAdapter() {
        super(R.layout.item_visa_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListModel.GoodsList item) {
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 8));
        Glide.with(mContext).load(item.getCoverUrl()).apply(options).error(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_pic));
        // A null or empty name is shown as empty text.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getGoodsName()) ? "" : item.getGoodsName());
        helper.setText(R.id.tv_price, String.valueOf(item.getMinAmount()));
        helper.setText(R.id.tv_sell_number, String.valueOf(item.getSalesVolume()));
        // Clears the tag views for untagged items so a recycled row doesn't keep another item's
        // tags; the early return skips nothing else because tags are bound last.
        if (TextUtils.isEmpty(item.getTags())) {
            TagFlowLayout emptyTag = helper.getView(R.id.rv_tag);
            emptyTag.removeAllViews();
            return;
        }

        String s = item.getTags();
        List<String> tagList = new ArrayList<>();
        if (s.contains(",")) {
            // String.split drops trailing empty pieces but keeps leading and inner ones, so "a,b,"
            // gives a and b while ",a" gives an empty tag and then a.
            String[] arr = s.split(",");
            for (int i = 0; i < arr.length; i++) {
                tagList.add(arr[i]);
            }
        } else {
            tagList.add(s);
        }
        //标签适配器
        TagAdapter tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View inflateView = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                TextView tv_tag = inflateView.findViewById(R.id.tv_tag);
                tv_tag.setText(tag);
                return inflateView;
            }
        };
        TagFlowLayout rv_tag = helper.getView(R.id.rv_tag);
        // A new tag adapter is set on every bind, replacing the tag views of whatever item the row
        // showed before.
        rv_tag.setAdapter(tagAdapter);
    }
}
