/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the shop's rules.
 * Goods (goods), their specifications (goodsSpecification: price, stock, name/value tags) and the
 * shops' return addresses (shopAddressee) are seed data. An order (addOrder) is priced here from
 * its specification: unit price x pieces plus the freight (calculateOrderFreightCharge) less the
 * buyer's coupon (userCouponId, GuideRules.discount); a charge
 * of type 5 pays it. Order states (the app's): 1 unpaid, 2 paid, 3 shipped, 4 received, 5 reviewed,
 * 6 refund asked, 7 refunded, 8 cancelled. Shipping and granting a refund are the merchant's
 * (ship, grantRefund).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopRules implements Rule {

    public static final int CODE_STATE = 7;
    /** The charge type of a shop order (VisaPayActivity, pay type 5). */
    public static final String CHARGE_SHOP = "5";
    static final int UNPAID = 1, PAID = 2, SHIPPED = 3, RECEIVED = 4, REVIEWED = 5, REFUNDING = 6, REFUNDED = 7,
            CANCELLED = 8;
    static final String[] STATUS_NAMES = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "退款中", "已退款", "已取消"};
    /** Provinces whose freight is doubled (far from the warehouses). */
    static final String[] REMOTE = {"新疆", "西藏", "青海", "内蒙古", "宁夏", "甘肃", "海南"};

    @Override
    public String collection(String path) {
        switch (path) {
            case "queryGoodsCommentAndImgList":
            case "addGoodsComment":
                return "goodsComment";
            case "addOrder":
            case "orderDetail":
            case "queryOrderList":
            case "cancelOrder":
            case "receivingOrder":
            case "applyForRefundOrder":
                return "order";
            default:
                return null;
        }
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            case "getGoodsDetail":
                return goodsDetail(server, call.param("id"));
            case "queryGoodsSpecificationList": {
                // in the merchant's order: the first is the one the picker preselects
                List<JsonObject> specs = server.select("goodsSpecification", filter("goodsId", call.param("goodsId")));
                Collections.reverse(specs);
                return specs;
            }
            case "queryGoodsCommentAndImgList":
                return server.page(server.select("goodsComment", filter("goodsId", call.param("goodsId"))), call);
            case "calculateOrderFreightCharge": {
                JsonObject spec = spec(server, call.param("goodsSpecificationId"));
                return freight(goods(server, spec), call.intParam("pieceCount", 1), call.param("shippingProvince"));
            }
            case "addOrder":
                return addOrder(call);
            case "queryOrderList": {
                JsonObject me = call.requireUser();
                JsonObject filters = filter("userId", text(me, "id"));
                filters.addProperty("shopType", call.param("shopType"));
                filters.addProperty("status", call.param("status"));
                return server.page(server.select("order", filters), call);
            }
            case "orderDetail": {
                JsonObject order = myOrder(call, call.param("orderId"));
                JsonObject detail = new JsonObject();
                detail.add("orderMap", order);
                detail.add("shopAddressee", server.findBy("shopAddressee", "shopId", text(order, "shopId")));
                JsonObject trade = order.has("oid") ? server.findBy("trade", "oid", text(order, "oid")) : null;
                if (trade != null) {
                    JsonObject userTrade = new JsonObject();
                    userTrade.add("oid", trade.get("oid"));
                    userTrade.addProperty("payType", "余额支付");
                    userTrade.add("createTime", trade.get("payTime"));
                    detail.add("userTrade", userTrade);
                }
                return detail;
            }
            case "cancelOrder": {
                JsonObject order = myOrder(call, call.param("id"));
                int status = order.get("status").getAsInt();
                if (status == UNPAID) {
                    setStatus(order, CANCELLED);
                } else if (status == PAID) {
                    refund(server, order);
                } else {
                    throw new Failure(CODE_STATE, "订单已发货，不能取消");
                }
                order.addProperty("cause", call.param("cause"));
                return text(order, "id");
            }
            case "receivingOrder": {
                JsonObject order = myOrder(call, call.param("id"));
                expect(order, SHIPPED, "订单未发货");
                setStatus(order, RECEIVED);
                order.addProperty("receivingTime", StandInServer.now());
                return text(order, "id");
            }
            case "applyForRefundOrder": {
                JsonObject order = myOrder(call, call.param("id"));
                int status = order.get("status").getAsInt();
                if (status < PAID || status > REVIEWED) {
                    throw new Failure(CODE_STATE, "订单不能申请退款");
                }
                order.addProperty("cause", call.param("cause"));
                setStatus(order, REFUNDING);
                return text(order, "id");
            }
            case "addGoodsComment":
                return addComment(call);
            case "queryGoodsList": {
                // each row with the count of its reviews, as the detail has it
                JsonArray rows = new JsonArray();
                for (JsonElement goods : (JsonArray) server.generic(call)) {
                    JsonObject row = goods.getAsJsonObject().deepCopy();
                    row.addProperty("commentCount", server.select("goodsComment", filter("goodsId", text(row, "id"))).size());
                    rows.add(row);
                }
                return rows;
            }
            default:
                return PASS;
        }
    }

    /** A paid charge of type 5 (6 from the visa shop) pays the shop order it names, when it covers the order's amount. */
    @Override
    public void paid(Call call, JsonObject charge) {
        if (!CHARGE_SHOP.equals(text(charge, "chargeType")) && !"6".equals(text(charge, "chargeType"))) {
            return;
        }
        JsonObject order = call.server.find("order", text(charge, "tradeId"));
        if (order != null && order.get("status").getAsInt() == UNPAID
                && charge.get("amount").getAsDouble() + 0.001 >= order.get("amount").getAsDouble()) {
            order.add("oid", charge.get("oid"));
            order.addProperty("practicalAmount", order.get("amount").getAsDouble());
            setStatus(order, PAID);
        }
    }

    /** The merchant ships a paid order. */
    public void ship(StandInServer server, String orderId, String company, String number) {
        JsonObject order = server.find("order", orderId);
        expect(order, PAID, "订单未付款");
        order.addProperty("trackingCompany", company);
        order.addProperty("trackingNumber", number);
        setStatus(order, SHIPPED);
    }

    /** The merchant grants an asked refund: the paid amount goes back to the buyer's balance. */
    public void grantRefund(StandInServer server, String orderId) {
        JsonObject order = server.find("order", orderId);
        expect(order, REFUNDING, "订单未申请退款");
        refund(server, order);
    }

    private static void refund(StandInServer server, JsonObject order) {
        JsonObject buyer = server.find("user", text(order, "userId"));
        double paid = order.has("practicalAmount") ? order.get("practicalAmount").getAsDouble() : 0;
        if (buyer != null) {
            double balance = buyer.has("balance") ? buyer.get("balance").getAsDouble() : 0;
            buyer.addProperty("balance", Math.round((balance + paid) * 100) / 100.0);
        }
        order.addProperty("refundAmount", paid);
        JsonObject spec = server.find("goodsSpecification", text(order, "goodsSpecificationId"));
        if (spec != null) {
            spec.addProperty("inventoryCount", spec.get("inventoryCount").getAsInt() + order.get("pieceCount").getAsInt());
        }
        setStatus(order, REFUNDED);
    }

    private static JsonObject addOrder(Call call) {
        StandInServer server = call.server;
        JsonObject me = call.requireUser();
        JsonObject spec = spec(server, call.param("goodsSpecificationId"));
        JsonObject goods = goods(server, spec);
        int pieces = call.intParam("pieceCount", 0);
        if (pieces < 1) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "购买数量不正确");
        }
        if (empty(call.param("shippingName")) || empty(call.param("shippingPhone"))
                || empty(call.param("shippingAddress"))) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "请选择收货地址");
        }
        int stock = spec.get("inventoryCount").getAsInt();
        if (stock < pieces) {
            throw new Failure(CODE_STATE, "库存不足");
        }
        double unitPrice = spec.get("amount").getAsDouble();
        double goodsAmount = Math.round(unitPrice * pieces * 100) / 100.0;
        double freight = freight(goods, pieces, call.param("shippingProvince"));
        double discount = GuideRules.discount(call, me, goodsAmount);
        spec.addProperty("inventoryCount", stock - pieces);
        JsonObject order = call.fields.deepCopy();
        order.remove("id");
        order.add("userId", me.get("id"));
        order.add("userName", me.get("nickName"));
        for (String field : new String[]{"shopId", "shopName", "shopLogo", "shopType", "goodsName"}) {
            order.add(field, goods.get(field));
        }
        order.add("goodsId", goods.get("id"));
        order.add("goodsSpecificationUrl", spec.has("imgUrl") ? spec.get("imgUrl") : goods.get("coverUrl"));
        List<String> values = new ArrayList<>();
        for (JsonElement tag : spec.getAsJsonArray("llGoodsSpecificationTagList")) {
            values.add(text(tag.getAsJsonObject(), "specificationValue"));
        }
        order.addProperty("goodsSpecificationDesc", String.join(",", values));
        order.addProperty("unitPrice", unitPrice);
        order.addProperty("pieceCount", pieces);
        order.addProperty("goodsAmount", goodsAmount);
        order.addProperty("freightCharge", freight);
        order.addProperty("amount", Math.max(0, Math.round((goodsAmount + freight - discount) * 100) / 100.0));
        order.addProperty("status", UNPAID);
        order.addProperty("statusName", STATUS_NAMES[UNPAID]);
        server.insert("order", order);
        order.add("orderId", order.get("id"));
        return order;
    }

    /** Freight: the goods' first-piece charge plus its charge for each further piece, doubled to remote provinces. */
    static double freight(JsonObject goods, int pieces, String province) {
        double first = goods.has("freightCharge") ? goods.get("freightCharge").getAsDouble() : 0;
        double more = goods.has("freightAdd") ? goods.get("freightAdd").getAsDouble() : 0;
        double freight = first + Math.max(0, pieces - 1) * more;
        for (String remote : REMOTE) {
            if (province != null && province.contains(remote)) {
                freight *= 2;
                break;
            }
        }
        return Math.round(freight * 100) / 100.0;
    }

    private static Object addComment(Call call) {
        StandInServer server = call.server;
        JsonObject me = call.requireUser();
        JsonObject comment = new JsonObject();
        String text = call.param("llDynamic") != null ? call.param("llDynamic") : call.param("llGoodsComment");
        JsonObject sent = text != null ? JsonParser.parseString(text).getAsJsonObject() : call.fields.deepCopy();
        JsonObject order = myOrder(call, text(sent, "orderId"));
        expect(order, RECEIVED, "订单未收货");
        comment.add("orderId", order.get("id"));
        comment.add("goodsId", order.get("goodsId"));
        comment.add("userId", me.get("id"));
        comment.add("userNickName", me.get("nickName"));
        comment.add("userAvatar", me.get("avatar"));
        comment.add("comment", sent.get("comment"));
        comment.add("score", sent.get("score"));
        JsonArray images = new JsonArray();
        if (sent.has("commentImgList") && sent.get("commentImgList").isJsonArray()) {
            for (JsonElement image : sent.getAsJsonArray("commentImgList")) {
                JsonObject img = image.getAsJsonObject().deepCopy();
                if (!img.has("url") && img.has("imgUrl")) {
                    img.add("url", img.get("imgUrl"));
                }
                images.add(img);
            }
        }
        comment.add("commentImgList", images);
        // the points the review earns: what the point tasks on reviews (scoreTask) give for one more today
        int points = 0;
        int before = 0;
        for (JsonObject review : server.select("goodsComment", filter("userId", text(me, "id")))) {
            before += text(review, "createTime").startsWith(StandInServer.now().substring(0, 10)) ? 1 : 0;
        }
        for (JsonObject task : server.select("scoreTask", filter("collection", "goodsComment"))) {
            int once = task.get("onceScore").getAsInt();
            int limit = task.get("upperLimit").getAsInt();
            points += Math.min(limit, (before + 1) * once) - Math.min(limit, before * once);
        }
        server.insert("goodsComment", comment);
        setStatus(order, REVIEWED);
        return String.valueOf(points);
    }

    /** getGoodsDetail: the goods, its comment count, the share of good scores (4 or 5) and its newest comment. */
    private static JsonObject goodsDetail(StandInServer server, String id) {
        JsonObject goods = server.find("goods", id);
        if (goods == null) {
            throw new Failure(StandInServer.CODE_GONE, "商品不存在或已下架");
        }
        JsonObject info = goods.deepCopy();
        List<JsonObject> comments = server.select("goodsComment", filter("goodsId", id));
        info.addProperty("commentCount", comments.size());
        int good = 0;
        for (JsonObject comment : comments) {
            if (comment.has("score") && Double.parseDouble(text(comment, "score")) >= 4) {
                good++;
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("goodsInfo", info);
        detail.addProperty("favorableRate", comments.isEmpty() ? 100 : Math.round(good * 100.0 / comments.size()));
        if (!comments.isEmpty()) {
            detail.add("goodsComment", comments.get(0));
        }
        return detail;
    }

    private static JsonObject spec(StandInServer server, String id) {
        JsonObject spec = server.find("goodsSpecification", id);
        if (spec == null) {
            throw new Failure(StandInServer.CODE_GONE, "商品规格不存在");
        }
        return spec;
    }

    private static JsonObject goods(StandInServer server, JsonObject spec) {
        JsonObject goods = server.find("goods", text(spec, "goodsId"));
        if (goods == null) {
            throw new Failure(StandInServer.CODE_GONE, "商品不存在或已下架");
        }
        return goods;
    }

    private static JsonObject myOrder(Call call, String id) {
        JsonObject me = call.requireUser();
        JsonObject order = id == null ? null : call.server.find("order", id);
        if (order == null || !text(me, "id").equals(text(order, "userId"))) {
            throw new Failure(StandInServer.CODE_GONE, "订单不存在");
        }
        return order;
    }

    private static void expect(JsonObject order, int status, String message) {
        if (order == null || order.get("status").getAsInt() != status) {
            throw new Failure(CODE_STATE, message);
        }
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusName", STATUS_NAMES[status]);
        order.addProperty("updateTime", StandInServer.now());
    }

    private static JsonObject filter(String field, String value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    private static String text(JsonObject record, String field) {
        return StandInServer.text(record.get(field));
    }
}
