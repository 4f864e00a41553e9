/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the "me"
 * and message calls. Follows (a follow makes the two users IM friends, when the IM stand-in is
 * loaded, and tells the followed user), the follow and fan counts on the user, notifications and
 * announcements with a read state per user and the message tab's unread counts, the user's own
 * addresses and real-name certificate, privacy settings, contacts matched by phone, user search,
 * and another user's profile with whether the session user follows it (asked before ShellRules).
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
                remind.addProperty("orderMsgCount", 0);
                remind.addProperty("interactionCount", 0);
                return remind;
            }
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
                List<JsonObject> mine = own(call, "userCert");
                return mine.isEmpty() ? null : mine.get(0);
            }
            case "addUserCert":
            case "editUserCert": {
                JsonObject me = call.requireUser();
                List<JsonObject> mine = own(call, "userCert");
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
        JsonObject inform = new JsonObject();
        inform.addProperty("userId", byUserId);
        inform.addProperty("type", 9);
        inform.addProperty("title", "新的关注");
        inform.addProperty("description", StandInServer.text(me.get("nickName")) + " 关注了你");
        inform.add("tradeId", me.get("id"));
        server.insert("inform", inform);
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

    private static JsonObject followOf(StandInServer server, String userId, String byUserId) {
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
}
