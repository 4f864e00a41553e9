/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the "me"
 * and message calls. Follows (a follow makes the two users IM friends, when the IM stand-in is
 * loaded, and tells the followed user), the follow and fan counts on the user, notifications and
 * announcements with a read state per user and the message tab's unread counts, the user's own
 * addresses and real-name certificate, privacy settings, contacts matched by phone, user search,
 * and another user's profile with whether the session user follows it (asked before ShellRules).
 * Also the user's certifications (real name, car, guide) and the one shown, the user's own coupons,
 * the interaction inbox (others' comments and praises on the user's posts and new fans, counted
 * until read; the posts of the users followed), invitations by SMS and feedback.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeRules implements Rule {

    private static final Map<String, String> COLLECTIONS = new HashMap<>();

    static {
        for (String path : new String[]{"follow", "addFollow", "deleteFollow", "addChatUser"}) {
            COLLECTIONS.put(path, "follow");
        }
        for (String path : new String[]{"informList", "read", "readAll"}) {
            COLLECTIONS.put(path, "inform");
        }
        COLLECTIONS.put("noticeRead", "notice");
    }

    /** What each user has read: "<userId>/<collection>/<id>". */
    private final Set<String> read = new HashSet<>();
    /** The last interaction each user has read, by kind: "<userId>/<collection>" -> record id. */
    private final Map<String, Long> interactionsRead = new HashMap<>();
    /** The notification types about the user's orders (InformActivity opens the order screens for them). */
    private static final List<String> ORDER_INFORMS = Arrays.asList("3", "4", "6", "15", "16");

    @Override
    public String collection(String path) {
        return COLLECTIONS.get(path);
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            case "user/get": {
                // Another user's profile as the session user sees it: whether it is followed.
                JsonObject me = call.user();
                JsonObject user = server.find("user", call.param("id"));
                if (me == null || user == null || id(me).equals(id(user))) {
                    return PASS;
                }
                JsonObject view = publicView(user);
                view.addProperty("follow", followOf(server, id(me), id(user)) != null);
                return view;
            }
            case "follow":
                return follows(call);
            case "addFollow":
            case "addChatUser":
                return follow(call, call.param(call.path.equals("addFollow") ? "byUserId" : "userId"));
            case "deleteFollow": {
                JsonObject me = call.requireUser();
                JsonObject follow = followOf(server, id(me), call.param("byUserId"));
                if (follow == null) {
                    throw new Failure(StandInServer.CODE_GONE, "未关注该用户");
                }
                server.records("follow").remove(follow);
                count(server, id(me), call.param("byUserId"), -1);
                return null;
            }
            case "informList":
                return server.page(withRead(call, "inform", mine(call, server.select("inform", new JsonObject()))), call);
            case "noticeList":
                return server.page(withRead(call, "notice", server.select("notice", new JsonObject())), call);
            case "read":
            case "noticeRead":
                read.add(id(call.requireUser()) + "/" + call.collection + "/" + call.param("id"));
                return null;
            case "readAll":
                for (JsonObject inform : mine(call, server.records("inform"))) {
                    read.add(id(call.requireUser()) + "/inform/" + id(inform));
                }
                return null;
            case "getRemind": {
                JsonObject remind = new JsonObject();
                remind.addProperty("informCount", unread(call, "inform", mine(call, server.records("inform"))));
                remind.addProperty("noticeCount", unread(call, "notice", server.records("notice")));
                int orderMsgs = 0;
                for (JsonObject inform : withRead(call, "inform", mine(call, server.records("inform")))) {
                    orderMsgs += inform.get("read").getAsBoolean() || !ORDER_INFORMS.contains(StandInServer.text(inform.get("type"))) ? 0 : 1;
                }
                remind.addProperty("orderMsgCount", orderMsgs);
                String me = id(call.requireUser());
                int comments = unreadInteractions(server, me, "comment");
                int praises = unreadInteractions(server, me, "praise");
                int fans = unreadInteractions(server, me, "follow");
                remind.addProperty("commentCount", comments);
                remind.addProperty("praiseCount", praises);
                remind.addProperty("followCount", fans);
                remind.addProperty("interactionCount", comments + praises + fans);
                return remind;
            }
            case "interactionRead": {
                // "0" all, "1" praises, "2" fans, "3" comments.
                String me = id(call.requireUser());
                String type = String.valueOf(call.param("type"));
                String[] kinds = {"0", "praise", "follow", "comment"};
                for (int kind = 1; kind < kinds.length; kind++) {
                    if (type.equals("0") || type.equals(String.valueOf(kind))) {
                        long last = 0;
                        for (JsonObject record : interactions(server, me, kinds[kind])) {
                            last = Math.max(last, record.get("id").getAsLong());
                        }
                        interactionsRead.put(me + "/" + kinds[kind], last);
                    }
                }
                return null;
            }
            case "queryFollowUserAdd":
                return followedPosts(call);
            case "isNotRedDot":
            case "getTakeRedDot":
                call.requireUser();
                return false;
            case "address/list":
                return own(call, "address");
            case "address/remove": {
                JsonObject me = call.requireUser();
                for (String id : String.valueOf(call.param("ids")).split(",")) {
                    JsonObject address = server.find("address", id.trim());
                    if (address == null || !id(me).equals(StandInServer.text(address.get("userId")))) {
                        throw new Failure(StandInServer.CODE_GONE, "地址不存在");
                    }
                    server.records("address").remove(address);
                }
                return null;
            }
            case "getUserCert": {
                List<JsonObject> mine = realName(own(call, "userCert"));
                return mine.isEmpty() ? null : mine.get(0);
            }
            case "addUserCert":
            case "editUserCert": {
                JsonObject me = call.requireUser();
                List<JsonObject> mine = realName(own(call, "userCert"));
                JsonObject cert = mine.isEmpty() ? new JsonObject() : mine.get(0);
                for (Map.Entry<String, JsonElement> field : call.fields.entrySet()) {
                    if (!field.getKey().equals("id")) {
                        cert.add(field.getKey(), field.getValue());
                    }
                }
                cert.add("userId", me.get("id"));
                cert.addProperty("certStatus", "1");
                if (mine.isEmpty()) {
                    server.insert("userCert", cert);
                }
                me.addProperty("certStatus", 1);
                return cert;
            }
            case "user/certiGetInfo":
                return certifications(call);
            case "user/certiGetShowType": {
                String shown = StandInServer.text(call.requireUser().get("showCertType"));
                return shown == null ? "0" : shown;
            }
            case "user/certiUpdateShowType": {
                JsonObject me = call.requireUser();
                String type = call.param("showCertType");
                for (JsonObject cert : certifications(call)) {
                    if (StandInServer.text(cert.get("type")).equals(type) && cert.get("status").getAsInt() == 2) {
                        me.addProperty("showCertType", type);
                        return null;
                    }
                }
                throw new Failure(StandInServer.CODE_BAD_REQUEST, "请确保该项认证已通过");
            }
            case "queryCouponList": {
                JsonObject mine = new JsonObject();
                mine.add("userId", call.requireUser().get("id"));
                mine.addProperty("status", call.param("status"));
                return server.page(server.select("userCoupon", mine), call);
            }
            case "invite": {
                call.requireUser();
                String phone = call.param("phone");
                if (phone == null || phone.trim().isEmpty()) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "缺少参数 phone");
                }
                System.out.println("stand-in SMS to " + phone.trim() + ": " + StandInServer.text(call.user().get("nickName"))
                        + " 邀请你加入旅聊");
                return null;
            }
            case "addFeedback": {
                JsonObject me = call.requireUser();
                String content = call.param("content");
                if (content == null || content.trim().isEmpty()) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "请您输入所要反馈的问题");
                }
                JsonObject feedback = new JsonObject();
                feedback.add("userId", me.get("id"));
                feedback.addProperty("content", content.trim());
                return server.insert("feedback", feedback);
            }
            case "user/getPrivacy": {
                JsonObject me = call.requireUser();
                JsonObject privacy = new JsonObject();
                for (String flag : new String[]{"phoneQuery", "tourchatNumQuery", "push"}) {
                    privacy.addProperty(flag, !me.has(flag) || me.get(flag).getAsBoolean());
                }
                return privacy;
            }
            case "user/updatePrivacy": {
                JsonObject me = call.requireUser();
                me.addProperty("phoneQuery", "1".equals(call.param("phoneQuery")));
                me.addProperty("tourchatNumQuery", "1".equals(call.param("tourchatNumQuery")));
                me.addProperty("push", "1".equals(call.param("isPush")));
                return null;
            }
            case "verifyUserByPhone": {
                call.requireUser();
                JsonArray found = new JsonArray();
                JsonElement contacts = call.fields.get("llUserInfos");
                for (JsonElement contact : contacts != null && contacts.isJsonArray() ? contacts.getAsJsonArray() : new JsonArray()) {
                    JsonObject user = server.findBy("user", "phone", StandInServer.text(contact.getAsJsonObject().get("phone")));
                    if (user != null) {
                        found.add(publicView(user));
                    }
                }
                return found;
            }
            case "queryUserList": {
                List<JsonObject> found = new ArrayList<>();
                String words = call.param("keywords") == null ? "" : call.param("keywords").trim();
                for (JsonObject user : server.select("user", new JsonObject())) {
                    for (String field : new String[]{"nickName", "tourchatNum", "phone"}) {
                        String value = StandInServer.text(user.get(field));
                        if (!words.isEmpty() && value != null && value.contains(words)) {
                            found.add(publicView(user));
                            break;
                        }
                    }
                }
                return server.page(found, call);
            }
            default:
                return PASS;
        }
    }

    /** Type "2": whom the user follows; "1": the user's fans; each with both users' names and avatars. */
    private static JsonArray follows(Call call) {
        StandInServer server = call.server;
        String me = id(call.requireUser());
        JsonObject filter = new JsonObject();
        filter.addProperty("1".equals(call.param("type")) ? "byUserId" : "userId", me);
        String words = call.param("keywords") == null ? "" : call.param("keywords").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject follow : server.select("follow", filter)) {
            JsonObject view = follow.deepCopy();
            JsonObject user = server.find("user", StandInServer.text(follow.get("userId")));
            JsonObject byUser = server.find("user", StandInServer.text(follow.get("byUserId")));
            for (String[] names : new String[][]{{"Nick", "nickName"}, {"Avatar", "avatar"}, {"Signature", "signature"}, {"Sex", "sex"}}) {
                copy(user, names[1], view, "user" + names[0]);
                copy(byUser, names[1], view, "byUser" + names[0]);
            }
            view.addProperty("isEachFollow", followOf(server, StandInServer.text(follow.get("byUserId")),
                    StandInServer.text(follow.get("userId"))) != null);
            String nick = StandInServer.text(view.get("1".equals(call.param("type")) ? "userNick" : "byUserNick"));
            if (words.isEmpty() || (nick != null && nick.contains(words))) {
                found.add(view);
            }
        }
        return server.page(found, call);
    }

    private static JsonObject follow(Call call, String byUserId) {
        StandInServer server = call.server;
        JsonObject me = call.requireUser();
        JsonObject byUser = server.find("user", byUserId);
        if (byUser == null) {
            throw new Failure(StandInServer.CODE_GONE, "用户不存在");
        }
        JsonObject follow = followOf(server, id(me), byUserId);
        if (follow != null) {
            return follow;
        }
        follow = new JsonObject();
        follow.add("userId", me.get("id"));
        follow.addProperty("byUserId", byUserId);
        server.insert("follow", follow);
        count(server, id(me), byUserId, 1);
        inform(server, byUserId, 9, "新的关注", StandInServer.text(me.get("nickName")) + " 关注了你", me.get("id"));
        imFriends(id(me), byUserId);
        return follow;
    }

    /** The IM stand-in's server side makes the two users friends, when it is loaded (in the app's runs). */
    private static void imFriends(String first, String second) {
        try {
            Class<?> im = Class.forName("com.netease.nimlib.sdk.NimStandIn");
            Object service = im.getMethod("get").invoke(null);
            im.getMethod("serverAddFriend", String.class, String.class).invoke(service, first, second);
        } catch (ClassNotFoundException e) {
            // the stand-in server runs on its own, without the app's IM
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject followOf(StandInServer server, String userId, String byUserId) {
        for (JsonObject follow : server.records("follow")) {
            if (userId.equals(StandInServer.text(follow.get("userId"))) && String.valueOf(byUserId).equals(StandInServer.text(follow.get("byUserId")))) {
                return follow;
            }
        }
        return null;
    }

    /** The follower's followCount and the followed user's fansCount move by step. */
    private static void count(StandInServer server, String userId, String byUserId, int step) {
        JsonObject user = server.find("user", userId);
        JsonObject byUser = server.find("user", byUserId);
        user.addProperty("followCount", (user.has("followCount") ? user.get("followCount").getAsInt() : 0) + step);
        byUser.addProperty("fansCount", (byUser.has("fansCount") ? byUser.get("fansCount").getAsInt() : 0) + step);
    }

    /** The session user's records of a collection, newest first. */
    private static List<JsonObject> own(Call call, String collection) {
        JsonObject filter = new JsonObject();
        filter.add("userId", call.requireUser().get("id"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : call.server.select(collection, filter)) {
            if (record.has("userId")) {
                mine.add(record);
            }
        }
        return mine;
    }

    /** The records meant for everyone (no userId) and those of the session user. */
    private static List<JsonObject> mine(Call call, List<JsonObject> records) {
        String me = id(call.requireUser());
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject record : records) {
            if (!record.has("userId") || me.equals(StandInServer.text(record.get("userId")))) {
                mine.add(record);
            }
        }
        return mine;
    }

    private List<JsonObject> withRead(Call call, String collection, List<JsonObject> records) {
        String me = call.user() == null ? "" : id(call.user());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject view = record.deepCopy();
            view.addProperty("read", read.contains(me + "/" + collection + "/" + id(record)));
            views.add(view);
        }
        return views;
    }

    private int unread(Call call, String collection, List<JsonObject> records) {
        int unread = 0;
        for (JsonObject record : withRead(call, collection, records)) {
            unread += record.get("read").getAsBoolean() ? 0 : 1;
        }
        return unread;
    }

    /** The real-name certificates among the user's certification records (the guide's and car's name their certType). */
    private static List<JsonObject> realName(List<JsonObject> certs) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cert : certs) {
            if (!cert.has("certType")) {
                found.add(cert);
            }
        }
        return found;
    }

    /**
     * The user's certifications: 1 real name (its state on the user), 2 car and 3 guide (the state
     * of the records their auth screens save); status 0 none, 1 in review, 2 passed, 3 refused.
     */
    private static List<JsonObject> certifications(Call call) {
        JsonObject me = call.requireUser();
        String[][] kinds = {{"1", "实名认证", "", "完成实名认证后可发布出行和求带"}, {"2", "车主认证", "car", "认证车主后可发布包车服务"},
                {"3", "导游认证", "guide", "认证导游后可发布导游服务"}};
        String[] names = {"未认证", "认证中", "已认证", "认证失败"};
        List<JsonObject> certs = new ArrayList<>();
        for (String[] kind : kinds) {
            int status = me.has("certStatus") ? me.get("certStatus").getAsInt() : 0;
            if (!kind[2].isEmpty()) {
                JsonObject filter = new JsonObject();
                filter.add("userId", me.get("id"));
                filter.addProperty("certType", kind[2]);
                List<JsonObject> found = call.server.select("userCert", filter);
                status = found.isEmpty() || !found.get(0).has("status") ? 0 : found.get(0).get("status").getAsInt();
            }
            JsonObject cert = new JsonObject();
            cert.addProperty("type", Integer.parseInt(kind[0]));
            cert.addProperty("typeName", kind[1]);
            cert.addProperty("status", status);
            cert.addProperty("statusName", names[status]);
            cert.addProperty("appDescription", kind[3]);
            certs.add(cert);
        }
        return certs;
    }

    /** Others' comments on and praises of the user's posts ("comment", "praise"), or the user's new fans ("follow"). */
    private static List<JsonObject> interactions(StandInServer server, String me, String collection) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.records(collection)) {
            if (collection.equals("follow")) {
                if (me.equals(StandInServer.text(record.get("byUserId")))) {
                    found.add(record);
                }
                continue;
            }
            JsonObject dynamic = server.find("dynamic", StandInServer.text(record.get("dynamicId")));
            if (dynamic != null && me.equals(StandInServer.text(dynamic.get("userId")))
                    && !me.equals(StandInServer.text(record.get("userId")))) {
                found.add(record);
            }
        }
        return found;
    }

    private int unreadInteractions(StandInServer server, String me, String collection) {
        Long last = interactionsRead.get(me + "/" + collection);
        int unread = 0;
        for (JsonObject record : interactions(server, me, collection)) {
            unread += last == null || record.get("id").getAsLong() > last ? 1 : 0;
        }
        return unread;
    }

    /** What the users the session user follows posted (1 posts, 2 requests, 3 trips), newest first. */
    private static JsonArray followedPosts(Call call) {
        StandInServer server = call.server;
        JsonObject mine = new JsonObject();
        mine.add("userId", call.requireUser().get("id"));
        Set<String> followed = new HashSet<>();
        for (JsonObject follow : server.select("follow", mine)) {
            followed.add(StandInServer.text(follow.get("byUserId")));
        }
        List<JsonObject> found = new ArrayList<>();
        String[] collections = {"dynamic", "take", "around"};
        for (int type = 1; type <= collections.length; type++) {
            for (JsonObject post : server.select(collections[type - 1], new JsonObject())) {
                JsonObject author = server.find("user", StandInServer.text(post.get("userId")));
                if (author == null || !followed.contains(id(author))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", type + "-" + id(post));
                item.add("userId", author.get("id"));
                item.add("userNick", author.get("nickName"));
                item.add("userAvatar", author.get("avatar"));
                item.add("userSex", author.get("sex"));
                item.addProperty("type", type);
                item.addProperty("tradeId", id(post));
                item.add("description", post.get("description"));
                JsonElement urls = post.get("urlList");
                item.add("url", urls != null && urls.isJsonArray() && urls.getAsJsonArray().size() > 0 ? urls.getAsJsonArray().get(0) : null);
                item.add("createTime", post.get("createTime"));
                found.add(item);
            }
        }
        found.sort((a, b) -> String.valueOf(StandInServer.text(b.get("createTime"))).compareTo(String.valueOf(StandInServer.text(a.get("createTime")))));
        return server.page(found, call);
    }

    private static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String secret : Arrays.asList("loginToken", "rmToken", "buyPsw", "balance", "wechatId")) {
            view.remove(secret);
        }
        return view;
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        if (from != null && from.has(name)) {
            to.add(as, from.get(name));
        }
    }

    private static String id(JsonObject record) {
        return StandInServer.text(record.get("id"));
    }

    /** A notification to a user (informList lists it); its type says which screen it opens on tradeId. */
    static void inform(StandInServer server, String userId, int type, String title, String description,
                       JsonElement tradeId) {
        JsonObject inform = new JsonObject();
        inform.addProperty("userId", userId);
        inform.addProperty("type", type);
        inform.addProperty("title", title);
        inform.addProperty("description", description);
        inform.addProperty("tradeId", StandInServer.text(tradeId));
        server.insert("inform", inform);
    }
}
