/*
 * Fills rows of the item_stop layout from goods list entries, binding the same fields as the
 * search-result rows: cover image, name, bought count, comment count and formatted minimum price.
 */
package com.soltelor.shop.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.shop.model.GoodsListModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.CommonUtil;

public class StopAdapter extends BaseQuickAdapter<GoodsListModel.GoodsList, BaseViewHolder> {
    public StopAdapter() {
        super(R.layout.item_stop);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsListModel.GoodsList item) {
        Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.title_tv, item.getGoodsName());
        // When both are numeric, real and virtual sales are summed before the suffix is appended,
        // so 3 plus 7 reads 10.
        helper.setText(R.id.sales_volume_tv, item.getSalesVolume() + item.getVirtualSalesVolume() + "人已购买");
        helper.setText(R.id.commentCount_tv, item.getCommentCount() + "条评论");
        helper.setText(R.id.price_tv, CommonUtil.doubleTrans(item.getMinAmount()));
    }
}
