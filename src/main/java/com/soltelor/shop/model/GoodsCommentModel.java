/*
 * Wraps a list of comment records as a plain holder with no logic, reusing the GoodsComment type
 * nested in GoodsDetailsModel as its element type.
 */
package com.soltelor.shop.model;

import java.util.List;

/**
 * 商品评论
 */

public class GoodsCommentModel {
    private List<GoodsDetailsModel.GoodsDetails.GoodsComment> data;

    public void setData(List<GoodsDetailsModel.GoodsDetails.GoodsComment> data) {
        this.data = data;
    }

    public List<GoodsDetailsModel.GoodsDetails.GoodsComment> getData() {
        return data;
    }
}
