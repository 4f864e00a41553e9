/*
 * Holds one goods comment: the id of the order it belongs to, the comment text, a score, and the
 * attached images as DynamicImgModel entries.
 */
package com.soltelor.lvliao.model;

import java.util.List;

public class GoodsCommentJsonBean {


    private String orderId;
    private String comment;
    /**
     * The score is a String, so no numeric range is enforced here and callers parse it themselves.
     */
    private String score;
    private List<DynamicImgModel> commentImgList;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setCommentImgList(List<DynamicImgModel> commentImgList) {
        this.commentImgList = commentImgList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getComment() {
        return comment;
    }

    public String getScore() {
        return score;
    }

    public List<DynamicImgModel> getCommentImgList() {
        return commentImgList;
    }
}
