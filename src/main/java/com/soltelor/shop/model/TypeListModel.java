/*
 * Holds a two-level category tree. The wrapper's list holds TypeList entries, each with a name, an
 * id and its own list of TypeExtList children, which carry a name, an image URL and a typeId.
 * Nothing here fills typeId from the parent's id or checks that the two match, so that link holds
 * only if the data sets it. Lists are kept by reference, and no class here implements
 * Serializable.
 */
package com.soltelor.shop.model;

import java.util.List;

/**
 * 商品分类
 */

public class TypeListModel {

    private List<TypeList> data;

    public void setData(List<TypeList> data) {
        this.data = data;
    }

    public List<TypeList> getData() {
        return data;
    }

    public static class TypeList {
        /**
         * Null when never set, so callers walking the children must check it before iterating.
         */
        private List<TypeExtList> goodsTypeExtList;
        private String typeName;
        private String id;

        public void setGoodsTypeExtList(List<TypeExtList> goodsTypeExtList) {
            this.goodsTypeExtList = goodsTypeExtList;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<TypeExtList> getGoodsTypeExtList() {
            return goodsTypeExtList;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getId() {
            return id;
        }

        /**
         * Child entry; its own id and its typeId are separate strings that are set independently.
         */
        public static class TypeExtList {
            private String extName;
            private String typeId;
            private String imgUrl;
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setExtName(String extName) {
                this.extName = extName;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getExtName() {
                return extName;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
