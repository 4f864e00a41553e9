/*
 * Holds one order's detail in three parts under OrderDetail: GoodsOrderInfo for the goods, shop,
 * status, amounts, delivery and tracking; ShopAddressee for the shop's address; and UserTrade for
 * the payment record. Each part is a separate object with getters only, so any of them is null
 * when the answer leaves it out and must be checked before use. Only GoodsOrderInfo is
 * Serializable; the other parts and both wrappers are not.
 */
package com.soltelor.shop.model;

import java.io.Serializable;

/**
 * One shop order (orderDetail): the order itself, the shop's return address and the trade that
 * paid it.
 */
public class OrderDetailModel {
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public static class OrderDetail {
        private GoodsOrderInfo orderMap;
        private ShopAddressee shopAddressee;
        private UserTrade userTrade;

        public GoodsOrderInfo getOrderMap() {
            return orderMap;
        }

        public ShopAddressee getShopAddressee() {
            return shopAddressee;
        }

        public UserTrade getUserTrade() {
            return userTrade;
        }

        /** Passed in Intents to the refund and after-sale screens. */
        public static class GoodsOrderInfo implements Serializable {
            /**
             * Every field is a String or a primitive, so writing the object out needs no other
             * Serializable type.
             */
            private String id;
            private String goodsId;
            private String goodsName;
            private String goodsSpecificationUrl;
            private String goodsSpecificationDesc;
            private String shopId;
            private String shopName;
            private String shopLogo;
            private int shopType;
            /**
             * Status is a plain int, and this class fixes no meaning for its values.
             */
            private int status;
            /**
             * Piece count, freight charge and amount are separate fields. Nothing here adds them
             * up, so any total is worked out by the caller.
             */
            private int pieceCount;
            private double freightCharge;
            private double amount;
            /**
             * These three shipping fields belong to the order itself. ShopAddressee uses the same
             * names in a separate object, so read the one that matches the address wanted.
             */
            private String shippingName;
            private String shippingPhone;
            private String shippingAddress;
            private String trackingCompany;
            /**
             * Tracking company and number are text, and they stay null when the answer has no
             * tracking yet.
             */
            private String trackingNumber;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsSpecificationUrl() {
                return goodsSpecificationUrl;
            }

            public String getGoodsSpecificationDesc() {
                return goodsSpecificationDesc;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public int getShopType() {
                return shopType;
            }

            public int getStatus() {
                return status;
            }

            public int getPieceCount() {
                return pieceCount;
            }

            public double getFreightCharge() {
                return freightCharge;
            }

            public double getAmount() {
                return amount;
            }

            public String getShippingName() {
                return shippingName;
            }

            public String getShippingPhone() {
                return shippingPhone;
            }

            public String getShippingAddress() {
                return shippingAddress;
            }

            public String getTrackingCompany() {
                return trackingCompany;
            }

            public String getTrackingNumber() {
                return trackingNumber;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * Kept apart from the order's own shipping fields and reached only through
         * getShopAddressee.
         */
        public static class ShopAddressee {
            private String shippingName;
            private String shippingPhone;
            private String shippingAddress;

            public String getShippingName() {
                return shippingName;
            }

            public String getShippingPhone() {
                return shippingPhone;
            }

            public String getShippingAddress() {
                return shippingAddress;
            }
        }

        public static class UserTrade {
            /**
             * oid and payType are text as received. payType is not mapped to any code here.
             */
            private String oid;
            private String payType;
            private String createTime;

            public String getOid() {
                return oid;
            }

            public String getPayType() {
                return payType;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
