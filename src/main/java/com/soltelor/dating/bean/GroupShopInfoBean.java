/*
 * Wraps a shop's display data (a name and two image URLs) together with a list of service entries,
 * each of which holds only a userId, all under one Data record reached through getData(). There
 * are no setters, so fields stay null unless filled from outside.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团店铺信息
 */
public class GroupShopInfoBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private LlShop llShop;
        private List<LlShopServiceList> llShopServiceList;

        public LlShop getLlShop() {
            return llShop;
        }

        /**
         * Returns the same list object, not a copy, or null when none was filled.
         */
        public List<LlShopServiceList> getLlShopServiceList() {
            return llShopServiceList;
        }

        public static class LlShop implements Serializable {
            private String shopName;
            private String logoUrl;
            private String coverUrl;

            public String getShopName() {
                return shopName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }

        /**
         * Same shape as GroupOrderDetailBean.Data.ShopServiceList but a separate type, so a list
         * of one can't be passed where the other is expected.
         */
        public static class LlShopServiceList implements Serializable {
            private String userId;

            public String getUserId() {
                return userId;
            }
        }
    }
}
