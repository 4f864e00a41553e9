/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of trips
 * ("around"), requests ("take") and the carry orders between them ("getting", one request on one
 * trip). A request's status is its order's state: 7 waiting for a carrier, 1 accepted (address and
 * pay), 9 the carrier enters the goods price, 10 the goods price to pay, 2 paid (to ship),
 * 3 shipped (to receive), 4 done, 11 refund asked, 5 cancelled, 6 refunded. An offer ("getting")
 * is 0 waiting, 1 accepted, 2 refused, 3 no longer open. A request kept unfinished is the user's
 * draft ("publish").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripsRules implements Rule {

    /** Minutes an accepted request has to be paid in. */
    static final int PAY_MINUTES = 30;
    private static final Map<Integer, String> STATUS_NAMES = new HashMap<>();

    static {
        STATUS_NAMES.put(7, "待接受");
        STATUS_NAMES.put(1, "待付款");
        STATUS_NAMES.put(9, "待录入商品价格");
        STATUS_NAMES.put(10, "待支付商品价格");
        STATUS_NAMES.put(2, "待发货");
        STATUS_NAMES.put(3, "待收货");
        STATUS_NAMES.put(4, "已完成");
        STATUS_NAMES.put(11, "退款中");
        STATUS_NAMES.put(5, "已取消");
        STATUS_NAMES.put(6, "已退款");
    }

    @Override
    public String collection(String path) {
        switch (path) {
            case "take/recommend":
                return "take";
            case "recommendAround":
                return "around";
            default:
                return null;
        }
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            case "addTake":
            case "saveTake": {
                JsonObject user = call.requireUser();
                if (call.fields.has("urlList")) {
                    call.fields.add("urlList", list(call.param("urlList")));
                }
                JsonObject draft = draft(call);
                if ("saveTake".equals(call.path)) {
                    // A request kept to finish later: the user's one draft, given back by getPublish.
                    call.fields.remove("id");
                    if (draft != null) {
                        server.remove("publish", id(draft));
                    }
                    return server.generic(with(call, "publish", call.fields));
                }
                if (draft != null) {
                    server.remove("publish", id(draft));
                }
                call.fields.addProperty("amount", call.amountParam("remuneration"));
                call.fields.addProperty("sendUserId", id(user));
                call.fields.add("sendUserName", user.get("nickName"));
                call.fields.add("sendUserAvatar", user.get("avatar"));
                call.fields.add("sendUserPhone", user.get("phone"));
                call.fields.addProperty("chargeStatus", 1);
                setStatus(call.fields, 7);
                server.generic(call);
                return new JsonPrimitive("0"); // the reward points earned: none here
            }
            case "getPublish":
                return draft(call);
            case "addAround": {
                JsonObject user = call.requireUser();
                call.fields.add("userNickName", user.get("nickName"));
                call.fields.add("userAvatar", user.get("avatar"));
                call.fields.add("userPhone", user.get("phone"));
                call.fields.addProperty("status", 1);
                server.generic(call);
                return new JsonPrimitive("0");
            }
            case "take/list":
            case "queryAround":
                return list(call, call.path.equals("take/list") ? "sendUserId" : "userId");
            case "take/recommend":
            case "recommendAround":
                return recommend(call);
            case "gettingAdd":
                return offer(call);
            case "gettingList":
                return gettings(call);
            case "gettingDetail": {
                JsonObject getting = call.param("id") != null && !call.param("id").isEmpty()
                        ? server.find("getting", call.param("id")) : accepted(server, call.param("pleaseId"));
                if (getting == null) {
                    throw new Failure(StandInServer.CODE_GONE, "订单不存在");
                }
                return joined(server, getting);
            }
            case "editGetting":
                return decide(call);
            case "editGoodsPrice": {
                JsonObject take = carried(call, 9);
                take.addProperty("goodsActualPrice", call.amountParam("goodsActualPrice"));
                return setStatus(take, 10);
            }
            case "takeSend": {
                JsonObject take = carried(call, 2);
                take.addProperty("isTracking", Boolean.parseBoolean(call.param("isTracking")));
                take.addProperty("trackingNumber", call.param("trackingNumber"));
                take.addProperty("trackingType", call.param("trackingType"));
                return setStatus(take, 3);
            }
            case "gettingDelivery": {
                JsonObject take = owned(call, call.param("pleaseId"), 3);
                synchronized (server) {
                    JsonObject carrier = server.find("user", StandInServer.text(take.get("bringUserId")));
                    double income = number(take, "amount") + number(take, "goodsActualPrice");
                    take.addProperty("actualIncome", income);
                    carrier.addProperty("balance", Math.round((number(carrier, "balance") + income) * 100) / 100.0);
                }
                return setStatus(take, 4);
            }
            case "getPleaseTakePaySecond": {
                JsonObject take = own(call, "take", call.param("id"));
                long acceptedAt = take.has("acceptedAt") ? take.get("acceptedAt").getAsLong() : System.currentTimeMillis();
                return new JsonPrimitive(Math.max(0, (acceptedAt + PAY_MINUTES * 60000L - System.currentTimeMillis()) / 1000));
            }
            case "cancelTake": {
                JsonObject user = call.requireUser();
                JsonObject take = own(call, "take", call.param("id"));
                int status = take.get("status").getAsInt();
                if (!isParty(take, user) || status == 4 || status == 5 || status == 6) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "订单不能取消");
                }
                take.addProperty("remark", call.param("remark"));
                closeOffers(server, id(take));
                refund(server, take);
                return setStatus(take, 5);
            }
            case "applyRefund": {
                JsonObject take = owned(call, call.param("id"), 2, 9, 10);
                take.addProperty("cause", call.param("remark"));
                take.addProperty("statusBeforeRefund", take.get("status").getAsInt());
                return setStatus(take, 11);
            }
            case "getApplyRefund": {
                // the refund screen shows what was paid, not the reward
                JsonObject refund = own(call, "take", call.param("id")).deepCopy();
                refund.addProperty("amount", number(refund, "paidAmount"));
                return refund;
            }
            case "disposeApplyRefund": {
                JsonObject take = carried(call, 11);
                if (!Boolean.parseBoolean(call.param("isConsent"))) {
                    return setStatus(take, take.get("statusBeforeRefund").getAsInt());
                }
                refund(server, take);
                return setStatus(take, 6);
            }
            case "queryCouponPlease":
                return coupons(call);
            case "getTake":
            case "getAround": {
                // to its owner, a request or trip counts the offers waiting on it that the owner has not seen
                JsonObject record = ((JsonObject) server.generic(call)).deepCopy();
                int unseen = 0;
                for (JsonObject getting : waiting(server, call.user(), call.collection, id(record))) {
                    unseen += getting.has("read") ? 0 : 1;
                }
                record.addProperty("notInviteCount", unseen);
                return record;
            }
            case "readInvite": {
                boolean take = call.param("pleaseId") != null && !call.param("pleaseId").isEmpty();
                for (JsonObject getting : waiting(server, call.requireUser(), take ? "take" : "around",
                        call.param(take ? "pleaseId" : "gettingId"))) {
                    getting.addProperty("read", true);
                }
                return null;
            }
            default:
                return PASS;
        }
    }

    /** A charge for a request (type 2: the reward, type 3: the goods price) moves its order on. */
    @Override
    public void paid(Call call, JsonObject charge) {
        String type = StandInServer.text(charge.get("chargeType"));
        JsonObject take = call.server.find("take", StandInServer.text(charge.get("tradeId")));
        if (take == null || !("2".equals(type) || "3".equals(type))) {
            return;
        }
        int status = take.get("status").getAsInt();
        take.addProperty("paidAmount", number(take, "paidAmount") + charge.get("amount").getAsDouble());
        take.add("oid", charge.get("oid"));
        if ("2".equals(type) && status == 1) {
            take.addProperty("chargeStatus", 2);
            setStatus(take, take.has("isBuy") && take.get("isBuy").getAsBoolean() ? 9 : 2);
        } else if ("3".equals(type) && status == 10) {
            setStatus(take, 2);
        }
    }

    // ---- lists ----

    /** A list of requests or trips: "isMy" keeps the user's own, startTime keeps trips from that day on. */
    private static Object list(Call call, String ownerField) {
        JsonObject fields = call.fields.deepCopy();
        String startTime = call.param("startTime");
        fields.remove("isMy");
        fields.remove("startTime");
        if (Boolean.parseBoolean(call.param("isMy"))) {
            fields.addProperty(ownerField, id(call.requireUser()));
        } else if ("0".equals(call.param("status")) && call.collection.equals("take")) {
            // the filter's "not taken yet"
            fields.addProperty("status", 7);
        }
        // The area filter names a country, a province or a city (what the filter screen shows).
        String[] sides = {"send", call.collection.equals("take") ? "harvest" : "destination"};
        List<String[]> areas = new ArrayList<>();
        for (String side : sides) {
            String wanted = StandInServer.text(fields.remove(side + "Nation"));
            if (wanted != null && !wanted.isEmpty()) {
                areas.add(new String[]{side, wanted});
            }
        }
        Map<String, String> unpaged = new HashMap<>(call.params);
        unpaged.remove("startIndex");
        unpaged.remove("pageTotal");
        Call whole = new Call(call.server, call.path, call.verb, call.collection, unpaged, fields, call.body, call.files,
                call.token());
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : (JsonArray) call.server.generic(whole)) {
            JsonObject record = element.getAsJsonObject();
            String day = StandInServer.text(record.get("startTime"));
            boolean keep = startTime == null || !startTime.matches("\\d{4}-\\d{2}-\\d{2}.*")
                    || day != null && day.compareTo(startTime.substring(0, 10)) >= 0;
            for (String[] area : areas) {
                String province = StandInServer.text(record.get(area[0] + "Province"));
                String city = StandInServer.text(record.get(area[0] + "Area"));
                keep &= area[1].equals(StandInServer.text(record.get(area[0] + "Nation")))
                        || area[1].equals(province) || area[1].equals(city)
                        || area[1].equals((province == null ? "" : province) + (city == null ? "" : city));
            }
            if (keep) {
                found.add(record);
            }
        }
        return call.server.page(found, call);
    }

    /** Open requests for a trip of mine (gettingId), or trips for a request of mine (pleaseId), with how far each offer went. */
    private static Object recommend(Call call) {
        JsonObject user = call.requireUser();
        boolean takes = call.collection.equals("take");
        JsonObject fields = new JsonObject();
        fields.addProperty("status", takes ? 7 : 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : call.server.select(call.collection, fields)) {
            if (!id(user).equals(StandInServer.text(record.get(takes ? "sendUserId" : "userId")))) {
                JsonObject item = record.deepCopy();
                JsonObject offer = new JsonObject();
                offer.addProperty("pleaseId", takes ? id(record) : call.param("pleaseId"));
                offer.addProperty("gettingId", takes ? call.param("gettingId") : id(record));
                List<JsonObject> offers = call.server.select("getting", offer);
                item.addProperty("inviteStatus", offers.isEmpty() ? -1 : offers.get(0).get("status").getAsInt());
                found.add(item);
            }
        }
        return call.server.page(found, call);
    }

    /** The offers of a request (pleaseId) or trip (gettingId), or all that touch the user, each with both sides. */
    private static Object gettings(Call call) {
        StandInServer server = call.server;
        JsonObject user = call.requireUser();
        JsonObject fields = new JsonObject();
        for (String name : new String[]{"status", "pleaseId", "gettingId"}) {
            if (call.param(name) != null && !call.param(name).isEmpty()) {
                fields.addProperty(name, call.param(name));
            }
        }
        String takeStatus = call.param("pleaseStatus");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject getting : server.select("getting", fields)) {
            JsonObject joined = joined(server, getting);
            JsonObject take = joined.getAsJsonObject("llPleaseTake");
            JsonObject around = joined.getAsJsonObject("llGettingAround");
            boolean mine = id(user).equals(StandInServer.text(take.get("sendUserId")))
                    || id(user).equals(StandInServer.text(around.get("userId")));
            // a waiting offer is listed to the side that decides it, not to the one who made it
            mine &= getting.get("status").getAsInt() != 0 || !id(user).equals(StandInServer.text(getting.get("userId")));
            if (mine && (takeStatus == null || takeStatus.isEmpty() || takeStatus.equals(StandInServer.text(take.get("status"))))) {
                found.add(joined);
            }
        }
        return server.page(found, call);
    }

    private static JsonObject joined(StandInServer server, JsonObject getting) {
        JsonObject joined = getting.deepCopy();
        joined.add("llPleaseTake", server.find("take", StandInServer.text(getting.get("pleaseId"))));
        joined.add("llGettingAround", server.find("around", StandInServer.text(getting.get("gettingId"))));
        return joined;
    }

    private static JsonObject accepted(StandInServer server, String pleaseId) {
        JsonObject fields = new JsonObject();
        fields.addProperty("pleaseId", pleaseId);
        fields.addProperty("status", 1);
        List<JsonObject> found = server.select("getting", fields);
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- offers ----

    /** One side offers: the request's owner asks a trip, or the trip's owner offers to carry the request. */
    private static Object offer(Call call) {
        StandInServer server = call.server;
        JsonObject user = call.requireUser();
        JsonObject take = own(call, "take", call.param("pleaseId"));
        JsonObject around = own(call, "around", call.param("gettingId"));
        String sender = StandInServer.text(take.get("sendUserId"));
        String traveller = StandInServer.text(around.get("userId"));
        if (sender.equals(traveller)) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "不能带自己的物品");
        }
        if (!id(user).equals(sender) && !id(user).equals(traveller)) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "只能用自己的行程或需求申请");
        }
        if (take.get("status").getAsInt() != 7) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "该需求已被接单");
        }
        synchronized (server) {
            JsonObject offer = new JsonObject();
            offer.add("pleaseId", take.get("id"));
            offer.add("gettingId", around.get("id"));
            if (!server.select("getting", offer).isEmpty()) {
                throw new Failure(StandInServer.CODE_BAD_REQUEST, "已申请过");
            }
            offer.addProperty("status", 0);
            offer.addProperty("statusName", "待处理");
            offer.addProperty("userId", id(user));
            // the other side hears of it in its notifications: a traveller's offer on the request
            // (opens the request's manage screen), a sender's ask on the trip (the trip's)
            boolean fromTraveller = id(user).equals(traveller);
            MeRules.inform(server, fromTraveller ? sender : traveller, fromTraveller ? 6 : 3,
                    fromTraveller ? "新的帮带邀请" : "新的求带申请", StandInServer.text(user.get("nickName"))
                            + (fromTraveller ? " 邀请帮您带：" : " 申请您的行程帮带：") + StandInServer.text(take.get("description")),
                    fromTraveller ? take.get("id") : around.get("id"));
            return server.insert("getting", offer);
        }
    }

    /** The other side accepts (1) or refuses (2) an offer; accepting gives the request its carrier. */
    private static Object decide(Call call) {
        StandInServer server = call.server;
        JsonObject user = call.requireUser();
        JsonObject getting = own(call, "getting", call.param("id"));
        JsonObject take = server.find("take", StandInServer.text(getting.get("pleaseId")));
        JsonObject around = server.find("around", StandInServer.text(getting.get("gettingId")));
        if (!isParty(take, user) && !id(user).equals(StandInServer.text(around.get("userId")))
                || id(user).equals(StandInServer.text(getting.get("userId")))) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "只能由对方处理");
        }
        if (getting.get("status").getAsInt() != 0) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "该申请已处理");
        }
        synchronized (server) {
            if (!"1".equals(call.param("status"))) {
                getting.addProperty("status", 2);
                getting.addProperty("statusName", "已拒绝");
                return getting;
            }
            if (take.get("status").getAsInt() != 7) {
                throw new Failure(StandInServer.CODE_BAD_REQUEST, "该需求已被接单");
            }
            getting.addProperty("status", 1);
            getting.addProperty("statusName", "已接单");
            take.add("bringUserId", around.get("userId"));
            take.add("gettingId", around.get("id"));
            take.addProperty("acceptedAt", System.currentTimeMillis());
            closeOffers(server, id(take));
            setStatus(take, 1);
            // the one who offered hears that it was accepted, on its own trip or request
            boolean byTraveller = StandInServer.text(getting.get("userId")).equals(StandInServer.text(around.get("userId")));
            MeRules.inform(server, StandInServer.text(getting.get("userId")), byTraveller ? 15 : 16, byTraveller ? "邀请已接受" : "申请已接受",
                    StandInServer.text(user.get("nickName")) + " 接受了您的" + (byTraveller ? "帮带邀请：" : "求带申请：")
                            + StandInServer.text(take.get("description")), byTraveller ? around.get("id") : take.get("id"));
            return getting;
        }
    }

    /** The offers waiting on the user's own request ("take") or trip ("around") that the other side made. */
    private static List<JsonObject> waiting(StandInServer server, JsonObject user, String collection, String id) {
        JsonObject record = id == null ? null : server.find(collection, id);
        List<JsonObject> found = new ArrayList<>();
        if (user == null || record == null
                || !id(user).equals(StandInServer.text(record.get(collection.equals("take") ? "sendUserId" : "userId")))) {
            return found;
        }
        JsonObject fields = new JsonObject();
        fields.addProperty(collection.equals("take") ? "pleaseId" : "gettingId", id);
        fields.addProperty("status", 0);
        for (JsonObject getting : server.select("getting", fields)) {
            if (!id(user).equals(StandInServer.text(getting.get("userId")))) {
                found.add(getting);
            }
        }
        return found;
    }

    /** The other offers on a request that found its carrier, or was cancelled, are no longer open. */
    private static void closeOffers(StandInServer server, String pleaseId) {
        JsonObject fields = new JsonObject();
        fields.addProperty("pleaseId", pleaseId);
        fields.addProperty("status", 0);
        for (JsonObject other : server.select("getting", fields)) {
            other.addProperty("status", 3);
            other.addProperty("statusName", "已失效");
        }
    }

    /** What the sender paid for a request goes back to the sender's balance. */
    private static void refund(StandInServer server, JsonObject take) {
        synchronized (server) {
            JsonObject sender = server.find("user", StandInServer.text(take.get("sendUserId")));
            double paid = number(take, "paidAmount");
            sender.addProperty("balance", Math.round((number(sender, "balance") + paid) * 100) / 100.0);
            take.addProperty("paidAmount", 0);
        }
    }

    // ---- coupons ----

    /**
     * The user's coupons, usable while unused, valid and of the order's kind (the sent type: 3 visa goods, 5 bus,
     * 6 guide, 7 face; 1 trips for a request's order, sent by its id alone) once its sum reaches their threshold
     * (meetPrice): the request's reward, else the price of the SKU (3) or service times the count (num, 1 when empty).
     */
    private static Object coupons(Call call) {
        JsonObject user = call.requireUser();
        String type = call.param("type");
        String num = call.param("num");
        boolean request = type == null || type.isEmpty();
        double amount = request ? number(own(call, "take", call.param("id")), "amount")
                : number(own(call, "3".equals(type) ? "goodsSpecification" : "ability", call.param("id")), "3".equals(type) ? "amount" : "price")
                * (num == null || num.isEmpty() ? 1 : call.amountParam("num"));
        String kind = request ? "1" : type;
        JsonObject fields = new JsonObject();
        fields.add("userId", user.get("id"));
        JsonArray usable = new JsonArray();
        JsonArray notUsable = new JsonArray();
        for (JsonObject coupon : call.server.select("userCoupon", fields)) {
            boolean valid = (!coupon.has("invalid") || !coupon.get("invalid").getAsBoolean())
                    && "0".equals(StandInServer.text(coupon.get("status"))) // a used coupon is not offered again
                    && kind.equals(StandInServer.text(coupon.get("type")));
            (valid && number(coupon, "meetPrice") <= amount ? usable : notUsable).add(coupon);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("usableCouponCount", usable.size());
        vo.add("usableCouponList", usable);
        vo.add("notUsableCouponList", notUsable);
        return vo;
    }

    // ---- helpers ----

    private static Call with(Call call, JsonObject fields) {
        return with(call, call.collection, fields);
    }

    private static Call with(Call call, String collection, JsonObject fields) {
        return new Call(call.server, call.path, call.verb, collection, call.params, fields, call.body, call.files,
                call.token());
    }

    /** The user's draft request, or null. */
    private static JsonObject draft(Call call) {
        JsonObject mine = new JsonObject();
        mine.add("userId", call.requireUser().get("id"));
        List<JsonObject> drafts = call.server.select("publish", mine);
        return drafts.isEmpty() ? null : drafts.get(0);
    }

    private static JsonObject own(Call call, String collection, String id) {
        JsonObject record = id == null ? null : call.server.find(collection, id);
        if (record == null) {
            throw new Failure(StandInServer.CODE_GONE, "内容不存在或已删除");
        }
        return record;
    }

    /** The request (param "id") carried by the user, in the given status. */
    private static JsonObject carried(Call call, int status) {
        JsonObject take = own(call, "take", call.param("id"));
        mine(take, "bringUserId", call.requireUser());
        return inStatus(take, status);
    }

    /** The user's own request in one of the given statuses. */
    private static JsonObject owned(Call call, String id, int... statuses) {
        JsonObject take = own(call, "take", id);
        mine(take, "sendUserId", call.requireUser());
        return inStatus(take, statuses);
    }

    private static JsonObject inStatus(JsonObject take, int... statuses) {
        int status = take.get("status").getAsInt();
        for (int allowed : statuses) {
            if (status == allowed) {
                return take;
            }
        }
        throw new Failure(StandInServer.CODE_BAD_REQUEST, "订单状态已变更，请刷新");
    }

    private static void mine(JsonObject record, String field, JsonObject user) {
        if (!id(user).equals(StandInServer.text(record.get(field)))) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "无权操作该订单");
        }
    }

    private static boolean isParty(JsonObject take, JsonObject user) {
        return id(user).equals(StandInServer.text(take.get("sendUserId")))
                || id(user).equals(StandInServer.text(take.get("bringUserId")));
    }

    private static JsonObject setStatus(JsonObject take, int status) {
        take.addProperty("status", status);
        take.addProperty("statusName", STATUS_NAMES.get(status));
        return take;
    }

    private static String id(JsonObject record) {
        return StandInServer.text(record.get("id"));
    }

    private static double number(JsonObject record, String field) {
        try {
            return record.get(field).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray list(String text) {
        JsonArray list = new JsonArray();
        for (String item : text == null ? new String[0] : text.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
