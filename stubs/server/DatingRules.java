/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the dating calls.
 * Group tours (spell/*): the tours, shops and sessions are seed data (spellGroup, spellShop); an order
 * is priced here from its session (orderNum x minimumCost), takes seats, and is paid by a charge of
 * type 7; refunds, cancels and reviews change its state. AA meets (aameet): published by users,
 * signed up for with an SMS code while seats are left, cancelled by their maker or the member.
 * Writes answer the record's id as text (a new comment: no reward points, null), which the screens
 * read as a plain ResponseBean.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each request path to the record collection it touches, then answers the path by reading and
 * changing JSON records held by the server object, returning a record, a page of records, an id
 * string, null, or PASS for any path it does not handle. Failed checks do not return: they throw
 * Failure with a code and a message. Seat counts for tour sessions and meets are summed from the
 * live orders on each read and never stored, so changing an order's status frees or takes its
 * seats at once. The paid hook moves an unpaid tour order to paid only when the charge amount,
 * plus a 0.001 allowance, reaches the order amount.
 */
public class DatingRules implements Rule {

    public static final int CODE_FULL = 6;
    public static final int CODE_STATE = 7;
    /** The charge type of a group tour order (VisaPayActivity). */
    public static final String CHARGE_GROUP = "7";

    // order states of a group tour (GroupOrderAdapter)
    static final int UNPAID = 1, PAID = 2, REFUNDING = 4, CANCELLED = 7;
    // AA meet states (PersonalAdapter): 5 open, 2 cancelled; sign-up states (JoinedStateActivity)
    static final String MEET_OPEN = "5", MEET_CANCELLED = "2";
    static final int JOINED = 1, CANCELLED_BY_MAKER = 2, CANCELLED_BY_MEMBER = 3, MEET_GONE = 4;

    @Override
    public String collection(String path) {
        if (path.startsWith("spell/")) {
            return path.contains("Comment") ? "spellGroupComment" : path.contains("Order") || path.contains("order")
                    ? "spellGroupOrder" : "spellGroup";
        }
        if (path.equals("add/spellGroupComment")) {
            return "spellGroupComment";
        }
        if (path.startsWith("aameet/")) {
            return path.contains("comment") ? "aameetComment" : path.contains("complaint") ? "complaint"
                    : path.contains("order") ? "aameetOrder" : "aameet";
        }
        return null;
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            // ---- group tours ----
            case "spell/groupList": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject tour : server.select("spellGroup", new JsonObject())) {
                    if (contains(tour, "title", call.param("title")) && same(tour, "shopId", call.param("shopId"))) {
                        found.add(tour);
                    }
                }
                return server.page(found, call);
            }
            case "spell/groupGetDetail": {
                JsonObject tour = copy(existing(server, "spellGroup", call.param("id")));
                JsonObject me = call.user();
                if (!tour.has("spellgroupPlaySessionList")) {
                    tour.add("spellgroupPlaySessionList", new JsonArray());
                }
                int seatsSold = 0;
                for (JsonElement session : tour.getAsJsonArray("spellgroupPlaySessionList")) {
                    JsonObject s = session.getAsJsonObject();
                    int sold = seats(server, "playsessionId", text(s, "id"), null);
                    s.addProperty("totalNum", sold);
                    seatsSold += sold;
                    s.addProperty("isCreate", me != null && seats(server, "playsessionId", text(s, "id"), text(me, "id")) > 0 ? "1" : "");
                }
                tour.addProperty("orderTotal", seatsSold);
                List<JsonObject> comments = server.select("spellGroupComment", filter("spellgroupId", text(tour, "id")));
                tour.addProperty("commTotal", comments.size());
                JsonArray firstComments = new JsonArray();
                for (int i = 0; i < comments.size() && i < call.intParam("limitComment", 1); i++) {
                    firstComments.add(comments.get(i));
                }
                tour.add("llSpellgroupCommentList", firstComments);
                JsonObject detail = new JsonObject();
                detail.add("llSpellgroupPlay", tour);
                detail.add("llShopServiceList", services(server, text(tour, "shopId")));
                return detail;
            }
            case "spell/groupGetShopInfo": {
                JsonObject shop = existing(server, "spellShop", call.param("shopId"));
                JsonObject info = new JsonObject();
                info.add("llShop", shop);
                info.add("llShopServiceList", services(server, text(shop, "id")));
                return info;
            }
            case "spell/groupAddspellgrouporder":
                return groupOrder(call);
            case "spell/groupOrderByCreateList": {
                JsonObject me = call.requireUser();
                String status = call.param("orderStatus");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject order : server.select("spellGroupOrder", filter("userId", text(me, "id")))) {
                    int state = order.get("orderStatus").getAsInt();
                    boolean wanted = status == null || status.isEmpty()
                            || ("11".equals(status) ? state >= REFUNDING && state <= CANCELLED : status.equals(String.valueOf(state)));
                    if (wanted && contains(order.getAsJsonObject("llSpellgroupPlay"), "title", call.param("title"))) {
                        found.add(order);
                    }
                }
                return server.page(found, call);
            }
            case "spell/groupGetorderdetailbyid":
                return ownOrder(call, call.param("orderId"));
            case "spell/groupCancelOrder": {
                JsonObject order = ownOrder(call, call.param("id"));
                requireState(order, UNPAID, "订单已支付，不能取消");
                order.addProperty("orderStatus", CANCELLED);
                return text(order, "id");
            }
            case "spell/groupDeleteOrder": {
                JsonObject order = ownOrder(call, call.param("orderId"));
                int state = order.get("orderStatus").getAsInt();
                if (state != CANCELLED && state != 5) {
                    throw new Failure(CODE_STATE, "当前订单不能删除");
                }
                server.remove("spellGroupOrder", text(order, "id"));
                return text(order, "id");
            }
            case "spell/groupApplyOrderRefund": {
                JsonObject order = ownOrder(call, call.param("spellgroupOrderId"));
                if (order.get("orderStatus").getAsInt() != PAID && order.get("orderStatus").getAsInt() != 6) {
                    throw new Failure(CODE_STATE, "当前订单不能退款");
                }
                JsonObject reason = server.findBy("spellRefundReason", "dictValue", call.param("reason"));
                JsonObject refund = new JsonObject();
                refund.addProperty("reason", call.param("reason"));
                refund.addProperty("reasonStr", reason == null ? "" : text(reason, "dictLabel"));
                refund.addProperty("explanUser", call.param("explanUser"));
                refund.add("refundImgList", call.fields.get("refundImgList"));
                refund.add("refundMoney", order.get("orderAmount"));
                refund.addProperty("createTime", StandInServer.now());
                order.add("llSpellgroupOrderRefund", refund);
                order.addProperty("orderStatus", REFUNDING);
                return text(order, "id");
            }
            case "spell/groupCancelOrderRefund": {
                JsonObject order = ownOrder(call, call.param("orderId"));
                requireState(order, REFUNDING, "当前订单没有退款申请");
                order.remove("llSpellgroupOrderRefund");
                order.addProperty("orderStatus", PAID);
                return text(order, "id");
            }
            case "spell/groupQueryrefundtype":
                return server.records("spellRefundReason");
            case "spell/groupGetCommentList":
                return server.page(withPraise(call, server.select("spellGroupComment", filter("spellgroupId", call.param("id")))), call);
            case "add/spellGroupComment": {
                JsonObject me = call.requireUser();
                existing(server, "spellGroup", call.param("spellgroupId"));
                JsonObject comment = comment(call, me);
                comment.addProperty("spellgroupId", call.param("spellgroupId"));
                comment.addProperty("anonymous", call.param("anonymous") == null ? "1" : call.param("anonymous"));
                server.insert("spellGroupComment", comment);
                return null;
            }
            case "spell/groupGivespellgroupcommentpraise":
                return praise(call, "spellGroupComment", true);
            case "spell/groupCancelgivespellgroupcommentpraise":
                return praise(call, "spellGroupComment", false);

            // ---- AA meets ----
            case "addAaMeeting": {
                JsonObject me = call.requireUser();
                JsonObject meet = call.fields.deepCopy();
                meet.remove("id");
                if (text(meet, "title") == null || text(meet, "title").trim().isEmpty()) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "请填写标题");
                }
                meet.add("createBy", me.get("id"));
                meet.add("userId", me.get("id"));
                meet.add("createByImg", me.get("avatar"));
                meet.addProperty("state", MEET_OPEN);
                meet.addProperty("statusName", "报名中");
                server.insert("aameet", meet);
                // a meet whose members join a group chat gets its IM team, the publisher in it
                imTeam(meetView(server, meet, null), text(me, "id"));
                return text(meet, "id");
            }
            case "getAAList":
            case "aa/meetListByMy": {
                JsonObject me = call.user();
                String words = call.param("title") != null ? call.param("title") : call.param("keywords");
                boolean mine = "0".equals(call.param("isAll"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject meet : server.select("aameet", new JsonObject())) {
                    if (contains(meet, "title", words) && same(meet, "createBy", call.param("createBy"))
                            && (!mine || me != null && text(me, "id").equals(text(meet, "createBy")))) {
                        found.add(meetView(server, meet, me));
                    }
                }
                return server.page(found, call);
            }
            case "getAaDetail": {
                JsonObject meet = meetView(server, existing(server, "aameet", call.param("id")), call.user());
                List<JsonObject> comments = server.select("aameetComment", filter("meetId", text(meet, "id")));
                JsonArray firstComments = new JsonArray();
                for (int i = 0; i < comments.size() && i < call.intParam("limitComment", 1); i++) {
                    firstComments.add(comments.get(i));
                }
                meet.add("llAameetCommentList", firstComments);
                meet.addProperty("commTotal", comments.size());
                meet.addProperty("showStartDate", text(meet, "startTime"));
                meet.addProperty("showEndDate", text(meet, "endTime"));
                JsonObject detail = new JsonObject();
                detail.add("aameet", meet);
                return detail;
            }
            case "applyAaMeet":
                return meetOrder(call);
            case "aameet/orderlist": {
                JsonObject me = call.requireUser();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject order : server.select("aameetOrder", filter("userId", text(me, "id")))) {
                    JsonObject meet = server.find("aameet", text(order, "meetId"));
                    if (meet != null && contains(meet, "title", call.param("title"))) {
                        JsonObject row = copy(order);
                        row.add("aameet", meetView(server, meet, me));
                        found.add(row);
                    }
                }
                return server.page(found, call);
            }
            case "aameet/getorderdetailbyid": {
                JsonObject me = call.requireUser();
                JsonObject order = server.find("aameetOrder", call.param("orderId"));
                if (order == null || !text(me, "id").equals(text(order, "userId"))) {
                    throw new Failure(StandInServer.CODE_GONE, "订单不存在");
                }
                JsonObject detail = meetView(server, existing(server, "aameet", text(order, "meetId")), me);
                JsonObject row = copy(order);
                row.add("info", person(server, text(order, "userId")));
                JsonArray orders = new JsonArray();
                orders.add(row);
                detail.add("llOrders", orders);
                return detail;
            }
            case "aameet/getorderdetail":
            case "aameet/getorderdetailbycreateby": {
                JsonObject meet = existing(server, "aameet", call.param("id"));
                boolean all = call.path.endsWith("createby");
                JsonArray orders = new JsonArray();
                for (JsonObject order : server.select("aameetOrder", filter("meetId", text(meet, "id")))) {
                    if (all || order.get("orderStatus").getAsInt() == JOINED) {
                        JsonObject row = copy(order);
                        row.add("info", person(server, text(order, "userId")));
                        orders.add(row);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("llAameetOrderList", orders);
                return list;
            }
            case "aameet/cancelorder": {
                JsonObject me = call.requireUser();
                JsonObject order = existing(server, "aameetOrder", call.param("id"));
                JsonObject meet = server.find("aameet", text(order, "meetId"));
                boolean maker = meet != null && text(me, "id").equals(text(meet, "createBy"));
                if (!maker && !text(me, "id").equals(text(order, "userId"))) {
                    throw new Failure(StandInServer.CODE_GONE, "订单不存在");
                }
                if (order.get("orderStatus").getAsInt() != JOINED) {
                    throw new Failure(CODE_STATE, "报名已取消");
                }
                order.addProperty("orderStatus", maker ? CANCELLED_BY_MAKER : CANCELLED_BY_MEMBER);
                return text(order, "id");
            }
            case "aameet/deleteorderbyid": {
                JsonObject me = call.requireUser();
                JsonObject order = existing(server, "aameetOrder", call.param("orderId"));
                if (!text(me, "id").equals(text(order, "userId"))) {
                    throw new Failure(StandInServer.CODE_GONE, "订单不存在");
                }
                server.remove("aameetOrder", text(order, "id"));
                return text(order, "id");
            }
            case "aameet/cancelmeet": {
                JsonObject me = call.requireUser();
                JsonObject meet = existing(server, "aameet", call.param("id"));
                if (!text(me, "id").equals(text(meet, "createBy"))) {
                    throw new Failure(CODE_STATE, "只有发起人可以取消活动");
                }
                meet.addProperty("state", MEET_CANCELLED);
                for (JsonObject order : server.select("aameetOrder", filter("meetId", text(meet, "id")))) {
                    if (order.get("orderStatus").getAsInt() == JOINED) {
                        order.addProperty("orderStatus", MEET_GONE);
                    }
                }
                meet.addProperty("statusName", "活动取消");
                return text(meet, "id");
            }
            case "aameet/addteam": {
                JsonObject meet = meetView(server, existing(server, "aameet", call.param("meetId")), null);
                imTeam(meet, text(call.requireUser(), "id"));
                return text(meet.getAsJsonObject("chatUser"), "tid");
            }
            case "aameet/addmeetcomment": {
                JsonObject me = call.requireUser();
                existing(server, "aameet", call.param("meetId"));
                JsonObject comment = comment(call, me);
                comment.addProperty("meetId", call.param("meetId"));
                server.insert("aameetComment", comment);
                return null;
            }
            case "aameet/getcommentlist":
                return withPraise(call, server.select("aameetComment", filter("meetId", call.param("id"))));
            case "aameet/getcommentdetail": {
                JsonObject comment = withPraise(call, java.util.Collections.singletonList(
                        existing(server, "aameetComment", call.param("id")))).get(0);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : server.select("aameetCommentReply", filter("commentId", text(comment, "id")))) {
                    replies.add(reply);
                }
                comment.add("llAameetCommentReplyList", replies);
                return comment;
            }
            case "aameet/addmeetcommentreply": {
                JsonObject me = call.requireUser();
                existing(server, "aameetComment", call.param("commentId"));
                JsonObject reply = new JsonObject();
                reply.addProperty("commentId", call.param("commentId"));
                reply.addProperty("content", call.param("content"));
                reply.add("userId", me.get("id"));
                reply.add("info", person(server, text(me, "id")));
                return server.insert("aameetCommentReply", reply);
            }
            case "aameet/givemeetcommentpraise":
                return praise(call, "aameetComment", true);
            case "aameet/cancelgivemeetcommentpraise":
                return praise(call, "aameetComment", false);
            case "aameet/addcomplaint": {
                JsonObject me = call.requireUser();
                JsonObject complaint = call.fields.deepCopy();
                complaint.remove("id");
                complaint.add("targetId", call.fields.get("id"));
                complaint.add("userId", me.get("id"));
                return text(server.insert("complaint", complaint), "id");
            }
            default:
                return PASS;
        }
    }

    /** A paid charge of type 7 pays the group tour order it names, when it covers the order's amount. */
    @Override
    public void paid(Call call, JsonObject charge) {
        if (!CHARGE_GROUP.equals(text(charge, "chargeType"))) {
            return;
        }
        JsonObject order = call.server.find("spellGroupOrder", text(charge, "tradeId"));
        if (order != null && order.get("orderStatus").getAsInt() == UNPAID
                && charge.get("amount").getAsDouble() + 0.001 >= order.get("orderAmount").getAsDouble()) {
            order.addProperty("orderStatus", PAID);
            order.addProperty("payTime", StandInServer.now());
            order.addProperty("payType", "余额支付");
        }
    }

    // ---- group tour orders ----

    private static JsonObject groupOrder(Call call) {
        StandInServer server = call.server;
        JsonObject me = call.requireUser();
        checkCode(call, call.param("orderPhone"), call.param("authcode"));
        JsonObject tour = existing(server, "spellGroup", call.param("spellgroupId"));
        if (!"1".equals(text(tour, "state"))) {
            throw new Failure(CODE_STATE, "活动不在报名中");
        }
        JsonObject session = null;
        for (JsonElement s : tour.has("spellgroupPlaySessionList") ? tour.getAsJsonArray("spellgroupPlaySessionList") : new JsonArray()) {
            if (text(s.getAsJsonObject(), "id").equals(call.param("playsessionId"))) {
                session = s.getAsJsonObject();
            }
        }
        if (session == null) {
            throw new Failure(StandInServer.CODE_GONE, "场次不存在");
        }
        int count = call.intParam("orderNum", 0);
        if (count <= 0) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "请选择人数");
        }
        if (seats(server, "playsessionId", text(session, "id"), null) + count > session.get("numberLimit").getAsInt()) {
            throw new Failure(CODE_FULL, "当前场次报名人数已满，请选择其他场次~");
        }
        JsonObject order = call.fields.deepCopy();
        order.remove("id");
        order.remove("authcode");
        order.add("userId", me.get("id"));
        order.addProperty("orderNum", count);
        order.addProperty("orderAmount", Math.round(count * session.get("minimumCost").getAsDouble() * 100) / 100.0);
        order.addProperty("orderStatus", UNPAID);
        order.addProperty("chargeType", CHARGE_GROUP);
        order.addProperty("orderNo", "G" + System.currentTimeMillis());
        order.addProperty("orderTime", StandInServer.now());
        JsonObject play = new JsonObject();
        for (String field : new String[]{"id", "title", "coverUrl", "shopId", "shopName", "logoUrl"}) {
            play.add(field, tour.get(field));
        }
        order.add("llSpellgroupPlay", play);
        order.add("llSpellgroupPlaySession", session);
        order.add("shopServiceList", services(server, text(tour, "shopId")));
        return server.insert("spellGroupOrder", order);
    }

    private static JsonObject ownOrder(Call call, String id) {
        JsonObject me = call.requireUser();
        JsonObject order = call.server.find("spellGroupOrder", id);
        if (order == null || !text(me, "id").equals(text(order, "userId"))) {
            throw new Failure(StandInServer.CODE_GONE, "订单不存在");
        }
        return order;
    }

    private static void requireState(JsonObject order, int state, String message) {
        if (order.get("orderStatus").getAsInt() != state) {
            throw new Failure(CODE_STATE, message);
        }
    }

    // ---- AA meet orders ----

    private static String meetOrder(Call call) {
        StandInServer server = call.server;
        JsonObject me = call.requireUser();
        if (call.param("orderContact") == null || call.param("orderContact").trim().isEmpty()) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "请填写联系人");
        }
        checkCode(call, call.param("orderPhone"), call.param("authcode"));
        JsonObject meet = existing(server, "aameet", call.param("meetId"));
        if (!MEET_OPEN.equals(text(meet, "state"))) {
            throw new Failure(CODE_STATE, "活动不在报名中");
        }
        if (text(me, "id").equals(text(meet, "createBy"))) {
            throw new Failure(CODE_STATE, "不能报名自己发起的活动");
        }
        int count = call.intParam("orderNum", 0);
        if (count <= 0) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "请选择人数");
        }
        if (meetSeats(server, text(meet, "id")) + count > meet.get("numberLimit").getAsInt()) {
            throw new Failure(CODE_FULL, "报名人数已满");
        }
        JsonObject order = call.fields.deepCopy();
        order.remove("id");
        order.remove("authcode");
        order.add("userId", me.get("id"));
        order.addProperty("meetId", text(meet, "id"));
        order.addProperty("orderNum", count);
        order.addProperty("orderAmount", Math.round(count * meet.get("cost").getAsDouble() * 100) / 100.0);
        order.addProperty("orderStatus", JOINED);
        order.addProperty("orderNo", "A" + System.currentTimeMillis());
        order.addProperty("orderTime", StandInServer.now());
        return text(server.insert("aameetOrder", order), "id");
    }

    /** A meet as the lists and the detail show it: sign-ups, my part in it ("1" made, "2" joined). */
    private static JsonObject meetView(StandInServer server, JsonObject meet, JsonObject me) {
        JsonObject view = copy(meet);
        JsonArray orders = new JsonArray();
        int cancelled = 0;
        boolean joined = false;
        for (JsonObject order : server.select("aameetOrder", filter("meetId", text(meet, "id")))) {
            if (order.get("orderStatus").getAsInt() == JOINED) {
                JsonObject row = copy(order);
                row.add("info", person(server, text(order, "userId")));
                orders.add(row);
                joined |= me != null && text(me, "id").equals(text(order, "userId"));
            } else {
                cancelled += order.get("orderNum").getAsInt();
            }
        }
        view.add("llAameetOrderList", orders);
        view.addProperty("salesCount", meetSeats(server, text(meet, "id")));
        view.addProperty("cancelSignUpNum", cancelled);
        boolean made = me != null && text(me, "id").equals(text(meet, "createBy"));
        view.addProperty("isCreate", made ? "1" : joined ? "2" : "");
        // a meet whose members join a group chat has its IM team
        JsonObject team = new JsonObject();
        team.addProperty("tid", "1".equals(text(meet, "joinGroupChat")) ? "aameet" + text(meet, "id") : "");
        view.add("chatUser", team);
        view.add("groupChatUser", team);
        return view;
    }

    /** The IM stand-in's server side puts the user in the meet's team (made at need, its publisher in it), when it is loaded. */
    private static void imTeam(JsonObject meetView, String userId) {
        String tid = text(meetView.getAsJsonObject("chatUser"), "tid");
        if (tid.isEmpty()) {
            return;
        }
        try {
            Class<?> im = Class.forName("com.netease.nimlib.sdk.NimStandIn");
            im.getMethod("serverCreateTeam", String.class, String.class, String.class, List.class).invoke(
                    im.getMethod("get").invoke(null), tid, text(meetView, "title"), text(meetView, "createBy"),
                    java.util.Arrays.asList(text(meetView, "createBy"), userId));
        } catch (ClassNotFoundException e) {
            // the stand-in server runs on its own, without the app's IM
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int meetSeats(StandInServer server, String meetId) {
        int seats = 0;
        for (JsonObject order : server.select("aameetOrder", filter("meetId", meetId))) {
            if (order.get("orderStatus").getAsInt() == JOINED) {
                seats += order.get("orderNum").getAsInt();
            }
        }
        return seats;
    }

    // ---- shared helpers ----

    /** Seats taken on a session by live orders (not cancelled or refunded), of one user when given. */
    private static int seats(StandInServer server, String field, String value, String userId) {
        int seats = 0;
        for (JsonObject order : server.select("spellGroupOrder", filter(field, value))) {
            int state = order.get("orderStatus").getAsInt();
            if (state != CANCELLED && state != 5 && (userId == null || userId.equals(text(order, "userId")))) {
                seats += order.get("orderNum").getAsInt();
            }
        }
        return seats;
    }

    private static JsonArray services(StandInServer server, String shopId) {
        JsonArray services = new JsonArray();
        JsonObject shop = shopId == null ? null : server.find("spellShop", shopId);
        if (shop != null && shop.has("serviceUserId")) {
            JsonObject service = new JsonObject();
            service.add("userId", shop.get("serviceUserId"));
            services.add(service);
        }
        return services;
    }

    private static JsonObject comment(Call call, JsonObject me) {
        JsonObject comment = new JsonObject();
        comment.addProperty("content", call.param("content"));
        comment.add("userId", me.get("id"));
        JsonObject person = person(call.server, text(me, "id"));
        comment.add("userInfo", person);
        comment.add("info", person);
        JsonElement images = call.fields.has("llAameetCommentImgList") ? call.fields.get("llAameetCommentImgList")
                : call.fields.get("llSpellgroupCommentImgList");
        images = images == null ? new JsonArray() : images;
        comment.add("llSpellgroupCommentImgList", images);
        comment.add("llAameetCommentImgList", images);
        comment.addProperty("giveCount", 0);
        comment.add("givers", new JsonArray());
        return comment;
    }

    /** Praising a comment once per user; the lists tell each user whether they did ("yes"/"no"). */
    private static String praise(Call call, String collection, boolean give) {
        JsonObject me = call.requireUser();
        JsonObject comment = existing(call.server, collection, call.param("commentId"));
        JsonArray givers = comment.getAsJsonArray("givers");
        boolean had = givers.contains(me.get("id"));
        if (give && !had) {
            givers.add(me.get("id"));
        } else if (!give && had) {
            givers.remove(me.get("id"));
        }
        comment.addProperty("giveCount", givers.size());
        return text(comment, "id");
    }

    private static List<JsonObject> withPraise(Call call, List<JsonObject> comments) {
        JsonObject me = call.user();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject comment : comments) {
            JsonObject view = copy(comment);
            view.remove("givers");
            view.addProperty("isGive", me != null && comment.getAsJsonArray("givers").contains(me.get("id")) ? "yes" : "no");
            views.add(view);
        }
        return views;
    }

    private static JsonObject person(StandInServer server, String userId) {
        JsonObject user = server.find("user", userId);
        JsonObject person = new JsonObject();
        person.addProperty("id", userId);
        if (user != null) {
            person.add("nickName", user.get("nickName"));
            person.add("avatar", user.get("avatar"));
            person.add("phone", user.get("phone"));
        }
        return person;
    }

    private static void checkCode(Call call, String phone, String code) {
        String sent = phone == null ? null : call.server.rule(ShellRules.class).smsCode(phone);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            throw new Failure(ShellRules.CODE_WRONG_CODE, "验证码错误");
        }
    }

    private static JsonObject existing(StandInServer server, String collection, String id) {
        JsonObject record = id == null ? null : server.find(collection, id);
        if (record == null) {
            throw new Failure(StandInServer.CODE_GONE, "内容不存在或已删除");
        }
        return record;
    }

    private static JsonObject filter(String field, String value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }

    private static boolean contains(JsonObject record, String field, String words) {
        return words == null || words.trim().isEmpty()
                || record != null && text(record, field) != null && text(record, field).contains(words.trim());
    }

    private static boolean same(JsonObject record, String field, String value) {
        return value == null || value.isEmpty() || value.equals(text(record, field));
    }

    private static JsonObject copy(JsonObject record) {
        return JsonParser.parseString(record.toString()).getAsJsonObject();
    }

    private static String text(JsonObject record, String field) {
        return StandInServer.text(record.get(field));
    }
}
