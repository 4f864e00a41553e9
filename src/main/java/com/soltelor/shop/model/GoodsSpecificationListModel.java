/*
 * Holds the buyable combinations of one goods as a list of Data1. Each combination carries an id,
 * name, image, price, original price, stock and a list of Data2 tags, and each tag is a
 * specification name and value with a select flag. Unlike the other beans, several fields have
 * setters, so names, images, tag lists and selection can be rewritten after parsing.
 */
package com.soltelor.shop.model;

import java.util.List;

/**
 * The specifications of one goods (queryGoodsSpecificationList): each entry is one buyable
 * combination with its price and stock, described by its name/value tags.
 */
public class GoodsSpecificationListModel {
    /**
     * Null, not empty, when no list was filled, since the field has no initializer.
     */
    private List<Data1> data;

    public List<Data1> getData() {
        return data;
    }

    public static class Data1 {
        private String id;
        private String name;
        /**
         * goodsName has a setter but no getter, so it can be set here but not read back through
         * this class.
         */
        private String goodsName;
        private String imgUrl;
        /**
         * Amount and original amount are separate doubles, and nothing here computes a difference
         * between them.
         */
        private double amount;
        private double originalAmount;
        /**
         * Stock is a plain int count, and nothing here lowers it when an item is picked.
         */
        private int inventoryCount;
        private List<Data2> llGoodsSpecificationTagList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public double getAmount() {
            return amount;
        }

        public double getOriginalAmount() {
            return originalAmount;
        }

        public int getInventoryCount() {
            return inventoryCount;
        }

        /**
         * Returns the stored list itself, so tags changed through setSelect show up for every
         * holder of that list.
         */
        public List<Data2> getLlGoodsSpecificationTagList() {
            return llGoodsSpecificationTagList;
        }

        public void setLlGoodsSpecificationTagList(List<Data2> llGoodsSpecificationTagList) {
            this.llGoodsSpecificationTagList = llGoodsSpecificationTagList;
        }

        public static class Data2 {
            private String specificationName;
            private String specificationValue;
            /** Whether the tag is the chosen one of its group (the visa shop's picker). */
            private boolean select;

            public String getSpecificationName() {
                return specificationName;
            }

            public String getSpecificationValue() {
                return specificationValue;
            }

            public void setSpecificationValue(String specificationValue) {
                this.specificationValue = specificationValue;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Select starts false for every tag, and only this setter changes it. So no tag counts
             * as chosen until a caller sets one.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
