/*
 * Holds one page of dynamics for a feed list. Each Dynamic carries its author fields, text, time,
 * address, gambit, an outside link, praise and comment counts, follow state, media lists and an
 * in-memory ad slot. Server values are read-only. Only the praise count, comment count, praised
 * flag, follow flag and ad have setters, so those are what the app may change in place after the
 * page is loaded. DynamicImg gives each media item's url, file type and pixel size.
 */
package com.soltelor.lvliao.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 动态列表
 */
public class NineGridModel {
    /**
     * Null until filled; there is no setter.
     */
    private List<Dynamic> data;

    public List<Dynamic> getData() {
        return data;
    }

    /**
     * Serializable, so a Dynamic can go through Java serialisation. Its lists must then be of
     * serializable classes, and the ad field is dropped.
     */
    public static class Dynamic implements Serializable {
        private String id;
        private String userId;
        /**
         * userAvatar/userNickName and avatar/nickName are two separate pairs of fields; nothing
         * here falls back from one pair to the other.
         */
        private String userAvatar;
        private String userNickName;
        private String avatar;
        private String nickName;
        /**
         * content and description are separate fields, and neither is derived from the other.
         */
        private String content;
        private String description;
        private String createTime;
        private String address;
        private String gambit;
        /**
         * An int, unlike DynamicJsonBean's string outsideId; it reads 0 when no value was filled
         * in.
         */
        private int outsideId;
        private String outsideTitle;
        /**
         * praiseCount, commentCount and praised can be updated in place, for example from an
         * EventBean. Nothing here keeps the count and the flag in step.
         */
        private int praiseCount;
        private int commentCount;
        private boolean praised;
        private boolean follow;
        /**
         * Read-only and false unless filled.
         */
        private boolean showAll;
        /**
         * urlList and dynamicImgList are two separate media lists; nothing here keeps them the
         * same length or in the same order.
         */
        private List<String> urlList;
        private List<DynamicImg> dynamicImgList;
        /**
         * 信息流广告，只在内存里，不参与序列化
         */
        private transient TTNativeExpressAd tTNativeExpressAd;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAddress() {
            return address;
        }

        public String getGambit() {
            return gambit;
        }

        public int getOutsideId() {
            return outsideId;
        }

        public String getOutsideTitle() {
            return outsideTitle;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isShowAll() {
            return showAll;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public List<DynamicImg> getDynamicImgList() {
            return dynamicImgList;
        }

        public TTNativeExpressAd gettTNativeExpressAd() {
            return tTNativeExpressAd;
        }

        public void settTNativeExpressAd(TTNativeExpressAd tTNativeExpressAd) {
            this.tTNativeExpressAd = tTNativeExpressAd;
        }
    }

    /**
     * Width and height are ints here, while DynamicImgModel keeps them as strings; all fields are
     * read-only.
     */
    public static class DynamicImg implements Serializable {
        private String url;
        private String fileType;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public String getFileType() {
            return fileType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
