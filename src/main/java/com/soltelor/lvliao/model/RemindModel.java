/*
 * Wraps one set of message-reminder values in data: four on/off flags paired with unread counts
 * for the same categories, plus praise, follow and comment counts. Each setter stores its value
 * alone, so nothing keeps a flag consistent with its count.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

public class RemindModel {

    private MsgRemind data;

    public void setData(MsgRemind data) {
        this.data = data;
    }

    public MsgRemind getData() {
        return data;
    }

    /**
     * Serializable with no serialVersionUID, so the JVM derives one from the fields; changing any
     * field breaks reading instances serialized before.
     */
    public static class MsgRemind implements Serializable {

        /**
         * A flag may be true while its count is 0, or false with a positive count, because no
         * method here ties the two together.
         */
        private boolean inform;//通知
        private boolean notice;//公告
        private boolean orderMsg;//订单消息
        private boolean interaction;//互动消息
        /**
         * Counts are ints defaulting to 0 when unset, so a missing value reads as zero unread; no
         * method rejects negative values.
         */
        private int informCount;//通知未读数量
        private int noticeCount;//公告未读数量
        private int orderMsgCount;//订单消息未读数量
        private int interactionCount;//互动消息未读数量
        private int praiseCount;//赞过、收藏我的帖子未读数量
        private int followCount;//关注我的人未读数量
        /**
         * Has no flag partner, unlike inform, notice, orderMsg and interaction. Its accessors sit
         * at the top but behave like the rest.
         */
        private int commentCount;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setInform(boolean inform) {
            this.inform = inform;
        }

        public void setNotice(boolean notice) {
            this.notice = notice;
        }

        public void setOrderMsg(boolean orderMsg) {
            this.orderMsg = orderMsg;
        }

        public void setInteraction(boolean interaction) {
            this.interaction = interaction;
        }

        public boolean isInform() {
            return inform;
        }

        public boolean isNotice() {
            return notice;
        }

        public boolean isOrderMsg() {
            return orderMsg;
        }

        public boolean isInteraction() {
            return interaction;
        }

        public void setInformCount(int informCount) {
            this.informCount = informCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public void setOrderMsgCount(int orderMsgCount) {
            this.orderMsgCount = orderMsgCount;
        }

        public void setInteractionCount(int interactionCount) {
            this.interactionCount = interactionCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getInformCount() {
            return informCount;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public int getOrderMsgCount() {
            return orderMsgCount;
        }

        public int getInteractionCount() {
            return interactionCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getFollowCount() {
            return followCount;
        }
    }
}
