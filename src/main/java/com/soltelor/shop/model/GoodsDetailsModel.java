/*
 * Holds one product's details as a tree of plain holders. The outer wrapper keeps one
 * GoodsDetails, which groups a rating figure, a GoodsInfo and a single GoodsComment, and these in
 * turn hold lists of image entries. No class here computes or checks anything: each setter stores
 * its argument as given and each getter returns the stored field, so null lists and references
 * pass straight through. The nested classes implement Serializable while the outer wrapper does
 * not, so the GoodsDetails subtree can be serialized without it. GoodsComment is also the element
 * type of GoodsCommentModel's list.
 */
package com.soltelor.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */

public class GoodsDetailsModel {
    /**
     * Null until setData is called, so a chain such as getData().getGoodsInfo() needs a null check
     * first.
     */
    private GoodsDetails data;

    public void setData(GoodsDetails data) {
        this.data = data;
    }

    public GoodsDetails getData() {
        return data;
    }

    /**
     * Groups the parts of one product page. As a static nested class it keeps no reference to any
     * outer GoodsDetailsModel instance.
     */
    public static class GoodsDetails implements Serializable {
        /**
         * Primitive, so it reads 0.0 rather than null when never set; nothing here limits its
         * range.
         */
        private double favorableRate;
        private GoodsInfo goodsInfo;
        /**
         * A single comment object, unlike GoodsCommentModel, which carries a list of the same
         * type.
         */
        private GoodsComment goodsComment;

        public void setFavorableRate(double favorableRate) {
            this.favorableRate = favorableRate;
        }

        public double getFavorableRate() {
            return favorableRate;
        }

        public void setGoodsInfo(GoodsInfo goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public GoodsInfo getGoodsInfo() {
            return goodsInfo;
        }

        /**
         * Replaces the held comment outright; passing null clears it.
         */
        public void setGoodsComment(GoodsComment goodsComment) {
            this.goodsComment = goodsComment;
        }

        public GoodsComment getGoodsComment() {
            return goodsComment;
        }

        /**
         * Describes the product and its shop. The id and goodsId fields exist side by side, and
         * nothing here ties one to the other.
         */
        public static class GoodsInfo implements Serializable {
            private String goodsName;
            /**
             * salesVolume and virtualSalesVolume are kept apart; no method here adds them or picks
             * between them.
             */
            private int salesVolume;
            private int virtualSalesVolume;
            private String description;
            /**
             * Stored by reference, so changing the list passed to setSlideshowList also changes
             * what getSlideshowList returns.
             */
            private List<SlideshowList> slideshowList;
            private String id;
            private String goodsId;
            private String shopName;
            private String shopId;
            private String shopLogo;
            private String goodsSpecificationDesc;
            /**
             * minAmount and maxOriginalAmount are separate doubles with no check on how they
             * compare; both read 0.0 when unset.
             */
            private double minAmount;
            private double maxOriginalAmount;
            /**
             * Defaults to 0 when never set and is not derived from any comment held in this tree.
             */
            private int commentCount;
            private String coverUrl;

            public void setGoodsSpecificationDesc(String goodsSpecificationDesc) {
                this.goodsSpecificationDesc = goodsSpecificationDesc;
            }

            public String getGoodsSpecificationDesc() {
                return goodsSpecificationDesc;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setMaxOriginalAmount(double maxOriginalAmount) {
                this.maxOriginalAmount = maxOriginalAmount;
            }

            public double getMaxOriginalAmount() {
                return maxOriginalAmount;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setSalesVolume(int salesVolume) {
                this.salesVolume = salesVolume;
            }

            public void setVirtualSalesVolume(int virtualSalesVolume) {
                this.virtualSalesVolume = virtualSalesVolume;
            }

            public void setMinAmount(double minAmount) {
                this.minAmount = minAmount;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setSlideshowList(List<SlideshowList> slideshowList) {
                this.slideshowList = slideshowList;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getSalesVolume() {
                return salesVolume;
            }

            public int getVirtualSalesVolume() {
                return virtualSalesVolume;
            }

            public double getMinAmount() {
                return minAmount;
            }

            public String getDescription() {
                return description;
            }

            public List<SlideshowList> getSlideshowList() {
                return slideshowList;
            }

            /**
             * One image entry; each instance holds a single imgUrl string.
             */
            public static class SlideshowList implements Serializable {
                private String imgUrl;

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }

        /**
         * One user's comment with its author details and attached files. createTime is kept as
         * text and is not parsed here.
         */
        public static class GoodsComment implements Serializable {
            private String userAvatar;
            private String userNickName;
            private String id;
            private String createTime;
            private String comment;
            /**
             * Null when never set; the setter stores the given list itself rather than a copy.
             */
            private List<CommentImgList> commentImgList;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCommentImgList(List<CommentImgList> commentImgList) {
                this.commentImgList = commentImgList;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getComment() {
                return comment;
            }

            public List<CommentImgList> getCommentImgList() {
                return commentImgList;
            }

            /**
             * One attachment of a comment. fileType is a free string, and no set of allowed values
             * is defined here.
             */
            public static class CommentImgList implements Serializable {
                private String url;
                private String fileType;
                /**
                 * width and height are ints that stay 0 when not set, so any code that divides by
                 * them to scale an image can meet zero.
                 */
                private int width;
                private int height;

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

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
    }
}
