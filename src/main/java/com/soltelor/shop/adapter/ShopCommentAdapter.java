/*
 * Binds product comments to rows, showing the commenter's avatar and nickname, a relative creation
 * time, the comment text, and a nine-grid of the comment's image URLs in list order.
 */
package com.soltelor.shop.adapter;

import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.NineGridTestLayout;
import com.soltelor.shop.model.GoodsDetailsModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends BaseQuickAdapter<GoodsDetailsModel.GoodsDetails.GoodsComment, BaseViewHolder> {
    public ShopCommentAdapter() {
        super(R.layout.item_stop_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailsModel.GoodsDetails.GoodsComment item) {
        Glide.with(mContext).load(item.getUserAvatar()).into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_tv, item.getUserNickName());
        // The creation time is shown relative to now through TimeUtil rather than as a fixed
        // timestamp.
        helper.setText(R.id.time_tv, TimeUtil.getFriendlyTimeSpanByNow(item.getCreateTime()));
        helper.setText(R.id.comment_tv, item.getComment());
        NineGridTestLayout view = helper.getView(R.id.layout_nine_grid);
        List<GoodsDetailsModel.GoodsDetails.GoodsComment.CommentImgList> list = item.getCommentImgList();
        // Comments with at least one image fill the grid; null or empty lists empty it, so a
        // recycled row keeps no earlier comment's images.
        if (list != null && list.size() > 0) {
            // The grid takes plain URL strings, so each image entry is reduced to its URL in the
            // same order; entries A, B and C give a three-URL list A, B, C.
            List<String> stringList = new ArrayList<>();
            for (GoodsDetailsModel.GoodsDetails.GoodsComment.CommentImgList commentImgList : list) {
                stringList.add(commentImgList.getUrl());
            }
            view.setUrlList(stringList);
        } else {
            view.setUrlList(null);
        }
    }
}
