/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the guide,
 * driver and face-to-face services. The three kinds of service ("abilities") are kept in one
 * collection, "ability", told apart by abilityType (guide, bus, face). A service is sold once: its
 * orderStatus goes 1 open -> 2 to pay (or 3 when free) -> 3 paid, to serve (a redeem code is made)
 * -> 4 done (code verified) -> 9 reviewed; 5 refund asked -> 6 refunded / 7 refused; 8 cancelled.
 * A charge of type 9 (bus), 10 (guide) or 11 (face) pays it. Certifications live in "userCert".
 * A change answers the record's id as text (the screens read the answer as a plain ResponseBean).
 * A booking takes off the buyer's coupon (a "userCoupon" record, then used); a bus carries its
 * publisher's certified car.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class GuideRules implements Rule {

    static final String ABILITY = "ability";
    static final String CERT = "userCert";
    /** The platform's service charge, in percent of what the buyer pays. */
    static final int SERVICE_CHARGE_RATE = 5;
    /** Where the publisher's earnings go, and within how many days of the buyer's payment. */
    static final String ACCOUNT_TYPE = "余额";
    static final int ACCOUNTING_DAY = 7;
    private static final List<String> CHARGE_TYPES = Arrays.asList("9", "10", "11");
    private final Random random = new Random();

    @Override
    public String collection(String path) {
        if (path.equals("chartered/busQueryCartypelist")) {
            return "carType";
        }
        if (path.startsWith("tourconductor/") || path.startsWith("chartered/bus") || path.startsWith("face/toFace")
                || path.startsWith("ability/")) {
            return ABILITY;
        }
        if (path.startsWith("usercerttourconductor/") || path.startsWith("user/certCarOwner")
                || path.equals("user/certiCarOwnerGet") || path.equals("user/certiUpdateStatus")) {
            return CERT;
        }
        return null;
    }

    @Override
    public Object answer(Call call) {
        String type = typeOf(call.path);
        if (call.path.equals("chartered/busQueryCartypelist")) {
            return Rule.PASS;
        }
        if (type != null) {
            if (call.verb.equals("LIST")) {
                return list(call, type);
            }
            if (call.path.endsWith("add") || call.path.endsWith("Add") || call.path.endsWith("edit") || call.path.endsWith("Edit")) {
                return publish(call, type);
            }
            return Rule.PASS;
        }
        if (CERT.equals(call.collection)) {
            return certification(call);
        }
        if (!call.path.startsWith("ability/")) {
            return Rule.PASS;
        }
        String action = call.path.substring("ability/".length());
        if (action.equals("getServiceChargeRate")) {
            return String.valueOf(SERVICE_CHARGE_RATE);
        }
        if (action.equals("getCommentList")) {
            return comments(call);
        }
        JsonObject user = call.requireUser();
        if (action.equals("getUp")) {
            return lastPublished(call, user);
        }
        JsonObject ability = call.server.find(ABILITY, call.param("id"));
        if (ability == null) {
            throw new Failure(StandInServer.CODE_GONE, "内容不存在或已删除");
        }
        boolean mine = same(ability.get("userId"), user.get("id"));
        boolean bought = same(ability.get("buyUserId"), user.get("id"));
        int status = ability.get("orderStatus").getAsInt();
        switch (action) {
            case "createOrder":
                return order(call, user, ability, mine, status);
            case "getOrderDetail":
                if (!mine && !bought) {
                    throw new Failure(StandInServer.CODE_GONE, "订单不存在");
                }
                return detail(ability);
            case "cancel":
                require(mine || bought, status == 1 || status == 2 || status == 3 && price(ability) <= 0, "当前订单不能取消");
                ability.addProperty("orderStatus", 8);
                ability.addProperty("cancel", "cancel");
                return idOf(ability);
            case "applyForRefund":
                require(bought, status == 3 || status == 7, "当前订单不能申请退款");
                ability.addProperty("orderStatus", 5);
                ability.addProperty("refundReason", call.param("reason"));
                ability.addProperty("refundTime", StandInServer.now());
                return idOf(ability);
            case "cancelRefund":
                require(bought, status == 5, "当前订单没有退款申请");
                ability.addProperty("orderStatus", 3);
                return idOf(ability);
            case "disposeRefund":
                require(mine, status == 5, "当前订单没有退款申请");
                if ("1".equals(call.param("isAgree"))) {
                    JsonObject buyer = call.server.find("user", StandInServer.text(ability.get("buyUserId")));
                    double balance = buyer.has("balance") ? buyer.get("balance").getAsDouble() : 0;
                    buyer.addProperty("balance", Math.round((balance + ability.get("payAmount").getAsDouble()) * 100) / 100.0);
                    ability.addProperty("orderStatus", 6);
                } else {
                    ability.addProperty("orderStatus", 7);
                    ability.addProperty("refundFall", call.param("reason"));
                }
                return idOf(ability);
            case "verifyRedeemCode":
                require(mine, status == 3, "当前订单不能核销");
                if (!same(ability.get("redeemCode"), new com.google.gson.JsonPrimitive(String.valueOf(call.param("redeemCode"))))) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "核销码不正确");
                }
                ability.addProperty("orderStatus", 4);
                ability.addProperty("toTheAccountTime", StandInServer.now());
                return idOf(ability);
            case "addComment":
                require(bought, status == 4, "服务完成后才能评价");
                ability.addProperty("comment", call.param("comment"));
                ability.addProperty("commentTime", StandInServer.now());
                ability.addProperty("anonymous", call.param("anonymous") == null ? "0" : call.param("anonymous"));
                ability.addProperty("orderStatus", 9);
                return idOf(ability);
            case "delete":
                require(mine, status == 1 || status >= 4 && status != 5, "当前订单不能删除");
                call.server.remove(ABILITY, call.param("id"));
                return idOf(ability);
            default:
                return Rule.PASS;
        }
    }

    /** A charge of type 9, 10 or 11 that covers the order pays it: it is to serve, with a redeem code. */
    @Override
    public void paid(Call call, JsonObject charge) {
        if (!CHARGE_TYPES.contains(StandInServer.text(charge.get("chargeType")))) {
            return;
        }
        JsonObject ability = call.server.find(ABILITY, StandInServer.text(charge.get("tradeId")));
        if (ability == null || ability.get("orderStatus").getAsInt() != 2
                || charge.get("amount").getAsDouble() + 0.001 < ability.get("payAmount").getAsDouble()) {
            return;
        }
        ability.addProperty("orderStatus", 3);
        ability.addProperty("payType", "balance".equals(StandInServer.text(charge.get("pmodeId"))) ? "余额" : "微信");
        ability.addProperty("payTime", StandInServer.now());
        ability.addProperty("oid", StandInServer.text(charge.get("oid")));
        ability.addProperty("redeemCode", String.valueOf(100000 + random.nextInt(900000)));
    }

    /** guide, bus or face for the list and publish paths of each kind; null for the rest. */
    private static String typeOf(String path) {
        if (path.startsWith("tourconductor/")) {
            return "guide";
        }
        if (path.startsWith("chartered/bus")) {
            return "bus";
        }
        return path.startsWith("face/toFace") ? "face" : null;
    }

    /**
     * A page of one kind: selectType 2 the user's own, 3 the ones the user bought, else the open
     * ones of everyone; selectStatus (not 0) one order status; keywords in any field; sex and tags
     * as asked; priceType 1 free, 2 paid.
     */
    private static JsonArray list(Call call, String type) {
        String selectType = call.param("selectType");
        String status = call.param("selectStatus");
        JsonObject user = "2".equals(selectType) || "3".equals(selectType) ? call.requireUser() : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ability : call.server.select(ABILITY, new JsonObject())) {
            int orderStatus = ability.get("orderStatus").getAsInt();
            boolean wanted = type.equals(StandInServer.text(ability.get("abilityType")));
            if ("2".equals(selectType)) {
                wanted &= same(ability.get("userId"), user.get("id"));
            } else if ("3".equals(selectType)) {
                wanted &= same(ability.get("buyUserId"), user.get("id"));
            } else {
                wanted &= orderStatus == 1;
            }
            if (status != null && !status.isEmpty() && !"0".equals(status) && !"null".equals(status)) {
                wanted &= status.equals(String.valueOf(orderStatus));
            }
            wanted &= contains(ability, call.param("keywords")) && equalsIfAsked(ability, "sex", call.param("sex"))
                    && equalsIfAsked(ability, "tags", call.param("tags"));
            String priceType = call.param("priceType");
            if ("1".equals(priceType) || "2".equals(priceType)) {
                wanted &= "1".equals(priceType) == (price(ability) <= 0);
            }
            if (wanted) {
                found.add(ability);
            }
        }
        return call.server.page(found, call);
    }

    /** Publishes a service of the kind (or edits the user's own), open for booking; answers the points won: none. */
    private static String publish(Call call, String type) {
        JsonObject user = call.requireUser();
        JsonObject ability = call.server.find(ABILITY, call.param("id"));
        if (ability != null && !same(ability.get("userId"), user.get("id"))) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "只能修改自己发布的服务");
        }
        if (ability == null) {
            ability = new JsonObject();
            ability.addProperty("abilityType", type);
            ability.add("userId", user.get("id"));
            ability.addProperty("orderStatus", 1);
            ability.addProperty("showCount", 0);
            call.server.insert(ABILITY, ability);
        }
        for (java.util.Map.Entry<String, JsonElement> field : call.fields.entrySet()) {
            if (!field.getKey().equals("id") && !field.getKey().equals("userId")) {
                ability.add(field.getKey(), field.getValue());
            }
        }
        ability.addProperty("price", ability.has("price") ? ability.get("price").getAsDouble() : 0);
        ability.add("userNickName", user.get("nickName"));
        ability.add("userAvatar", user.get("avatar"));
        if (type.equals("bus")) {
            JsonObject mine = new JsonObject();
            mine.addProperty("certType", "car");
            mine.add("userId", user.get("id"));
            for (JsonObject car : call.server.select(CERT, mine)) {
                for (String field : new String[]{"carName", "carType", "carTypeName"}) {
                    if (car.has(field)) {
                        ability.add(field, car.get(field));
                    }
                }
            }
            ability.addProperty("unit", "1".equals(StandInServer.text(ability.get("charteredBusType"))) ? "天" : "次");
        }
        ability.addProperty("createTimeStr", StandInServer.text(ability.get("createTime")));
        JsonElement images = ability.get("abilityImgList");
        if (images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0) {
            JsonElement first = images.getAsJsonArray().get(0);
            ability.add("coverUrl", first.isJsonObject() ? first.getAsJsonObject().get("imgUrl") : first);
        }
        return "0";
    }

    /**
     * Books an open service of someone else: priced num x price less the buyer's coupon, to pay (or
     * to serve when nothing is left to pay).
     */
    private static JsonObject order(Call call, JsonObject user, JsonObject ability, boolean mine, int status) {
        if (mine) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "不能预约自己发布的服务");
        }
        if (status != 1) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "该服务已被预约");
        }
        int num = Math.max(1, call.intParam("num", 1));
        double sum = Math.round(price(ability) * num * 100) / 100.0;
        double pay = Math.max(0, Math.round((sum - discount(call, user, sum)) * 100) / 100.0);
        ability.add("buyUserId", user.get("id"));
        ability.add("buyUserNickName", user.get("nickName"));
        ability.add("buyUserAvatar", user.get("avatar"));
        ability.addProperty("num", num);
        ability.addProperty("sumAmount", sum);
        ability.addProperty("payAmount", pay);
        ability.addProperty("serviceCharge", Math.round(pay * SERVICE_CHARGE_RATE) / 100.0);
        ability.addProperty("earningsAmount", Math.round(pay * (100 - SERVICE_CHARGE_RATE)) / 100.0);
        ability.addProperty("orderStatus", pay > 0 ? 2 : 3);
        if (pay <= 0) {
            ability.addProperty("redeemCode", String.valueOf(100000 + new Random().nextInt(900000)));
        }
        return ability;
    }

    /**
     * What the buyer's coupon (userCouponId, none when empty) takes off the sum: it must be the
     * buyer's, unused, valid and reached by the sum; it is used from then on. Shop orders (ShopRules) take it too.
     */
    static double discount(Call call, JsonObject user, double sum) {
        String id = call.param("userCouponId");
        if (id == null || id.isEmpty() || "null".equals(id)) {
            return 0;
        }
        JsonObject coupon = call.server.find("userCoupon", id);
        if (coupon == null || !same(coupon.get("userId"), user.get("id")) || "1".equals(StandInServer.text(coupon.get("status")))
                || coupon.has("invalid") && coupon.get("invalid").getAsBoolean()
                || coupon.has("meetPrice") && coupon.get("meetPrice").getAsDouble() > sum) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "优惠券不可用");
        }
        coupon.addProperty("status", "1");
        return coupon.has("discounts") ? coupon.get("discounts").getAsDouble() : 0;
    }

    /** The user's newest service of a kind (type 1 guide, 2 bus, 3 face), to publish again from; null for none. */
    private static JsonObject lastPublished(Call call, JsonObject user) {
        String type = "1".equals(call.param("type")) ? "guide" : "2".equals(call.param("type")) ? "bus" : "face";
        for (JsonObject ability : call.server.select(ABILITY, new JsonObject())) {
            if (same(ability.get("userId"), user.get("id")) && type.equals(StandInServer.text(ability.get("abilityType")))) {
                return ability;
            }
        }
        return null;
    }

    /** The order detail: the payment, payout and refund facts around the service record. */
    private static JsonObject detail(JsonObject ability) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"oid", "payType", "payTime", "refundReason", "refundTime", "refundFall",
                "toTheAccountTime", "cancel"}) {
            if (ability.has(field)) {
                detail.add(field, ability.get(field));
            }
        }
        detail.addProperty("toTheAccountType", ACCOUNT_TYPE);
        detail.addProperty("accountingDay", String.valueOf(ACCOUNTING_DAY));
        detail.add("ability", ability);
        return detail;
    }

    /** The reviews of the services that the same user published. */
    private static JsonArray comments(Call call) {
        JsonObject ability = call.server.find(ABILITY, call.param("id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : call.server.select(ABILITY, new JsonObject())) {
            if (ability != null && same(record.get("userId"), ability.get("userId")) && record.has("comment")) {
                found.add(record);
            }
        }
        return call.server.page(found, call);
    }

    /**
     * The user's guide or driver certification: get answers none (null) before the first save, but
     * for a guide the user's own name and avatar with empty certification fields (status 0); what it
     * answers carries the user's sex and follow state (see profile); add/edit keep the fields, a car's
     * type named from "carType"; certiUpdateStatus hands it in for review (status 1).
     */
    private static Object certification(Call call) {
        String kind = call.path.startsWith("usercerttourconductor/") ? "guide" : "car";
        JsonObject filter = new JsonObject();
        filter.addProperty("certType", kind);
        if (call.verb.equals("GET")) {
            String userId = call.param("userId");
            filter.addProperty("userId", userId == null || userId.isEmpty() ? StandInServer.text(call.requireUser().get("id")) : userId);
            List<JsonObject> found = call.server.select(CERT, filter);
            JsonObject user = call.server.find("user", StandInServer.text(filter.get("userId")));
            if (found.isEmpty() && kind.equals("guide") && user != null) {
                JsonObject blank = new JsonObject();
                blank.add("userId", user.get("id"));
                blank.addProperty("status", 0);
                blank.add("userNickName", user.get("nickName"));
                blank.add("userAvatar", user.get("avatar"));
                for (String field : new String[]{"name", "tourConductorNum", "personageImg", "address", "synopsis", "language"}) {
                    blank.addProperty(field, "");
                }
                return profile(call, blank, user);
            }
            return found.isEmpty() ? null : user == null ? found.get(0) : profile(call, found.get(0).deepCopy(), user);
        }
        JsonObject user = call.requireUser();
        filter.add("userId", user.get("id"));
        List<JsonObject> own = call.server.select(CERT, filter);
        JsonObject cert = own.isEmpty() ? null : own.get(0);
        if (call.path.endsWith("certiUpdateStatus")) {
            cert = call.server.find(CERT, call.param("id"));
            if (cert == null || !same(cert.get("userId"), user.get("id"))) {
                throw new Failure(StandInServer.CODE_GONE, "认证资料不存在");
            }
            cert.addProperty("status", 1);
            return idOf(cert);
        }
        if (cert == null) {
            cert = new JsonObject();
            cert.add("userId", user.get("id"));
            cert.addProperty("certType", kind);
            cert.addProperty("status", 0);
            call.server.insert(CERT, cert);
        }
        for (java.util.Map.Entry<String, JsonElement> field : call.fields.entrySet()) {
            if (!field.getKey().equals("id") && !field.getKey().equals("userId") && !field.getKey().equals("status")) {
                cert.add(field.getKey(), field.getValue());
            }
        }
        cert.add("userNickName", user.get("nickName"));
        cert.add("userAvatar", user.get("avatar"));
        JsonObject carType = call.server.find("carType", StandInServer.text(cert.get("carType")));
        if (carType != null) {
            cert.add("carTypeName", carType.get("name"));
        }
        return idOf(cert);
    }

    /** What the user centers read with a certification: its user's sex and whether the session user follows that user. */
    private static JsonObject profile(Call call, JsonObject cert, JsonObject user) {
        cert.add("sex", user.get("sex"));
        JsonObject me = call.user();
        cert.addProperty("follow", me != null && MeRules.followOf(call.server, idOf(me), idOf(user)) != null);
        return cert;
    }

    /** What the screens read back from a change: the record's id, as text. */
    private static String idOf(JsonObject record) {
        return StandInServer.text(record.get("id"));
    }

    private static void require(boolean party, boolean state, String message) {
        if (!party) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "无权操作该订单");
        }
        if (!state) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, message);
        }
    }

    private static double price(JsonObject ability) {
        return ability.has("price") ? ability.get("price").getAsDouble() : 0;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        String left = StandInServer.text(a);
        return left != null && left.equals(StandInServer.text(b));
    }

    private static boolean equalsIfAsked(JsonObject record, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(StandInServer.text(record.get(field)));
    }

    private static boolean contains(JsonObject record, String words) {
        if (words == null || words.trim().isEmpty()) {
            return true;
        }
        for (java.util.Map.Entry<String, JsonElement> field : record.entrySet()) {
            String value = StandInServer.text(field.getValue());
            if (value != null && value.contains(words.trim())) {
                return true;
            }
        }
        return false;
    }
}
