/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the home
 * and dynamics calls. The recommended feed pages by pageCount; posts carry their author's name and
 * picture, their picture URLs and their counts; comments hang on a post (replies on a comment);
 * praises of posts and of comments are kept per user and counted; the inbox lists the comments on
 * and the praises of the user's own posts; topics (type 2) and circles (type 3) are joined through
 * addTeam (type 1, the AA meets, is left to the next rule), and a created circle is listed at once;
 * currencies convert at the seeded rates.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRules implements Rule {

    private static final int RECOMMEND_PAGE = 10;
    private static final Map<String, String> COLLECTIONS = new HashMap<>();

    static {
        COLLECTIONS.put("query/recommendList", "recommend");
        for (String path : new String[]{"dynamicAdd", "queryDynamic", "getDynamic", "deleteDynamic"}) {
            COLLECTIONS.put(path, "dynamic");
        }
        for (String path : new String[]{"gambitList", "gambitListImg", "get/dynamicGambitInfo"}) {
            COLLECTIONS.put(path, "gambit");
        }
        for (String path : new String[]{"dynamic/createGambit", "dynamic/updateGambit", "dynamic/getMyCreateGambit",
                "dynamic/gambitCircleListImg", "dynamic/myGambitCircleListImg"}) {
            COLLECTIONS.put(path, "circle");
        }
    }

    @Override
    public String collection(String path) {
        return COLLECTIONS.get(path);
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            case "query/recommendList": {
                List<JsonObject> all = server.records("recommend");
                int page = Math.max(1, call.intParam("pageCount", 1));
                JsonArray found = new JsonArray();
                for (int i = (page - 1) * RECOMMEND_PAGE; i < all.size() && i < page * RECOMMEND_PAGE; i++) {
                    found.add(all.get(i));
                }
                return found;
            }
            case "dynamicAdd":
                return addDynamic(call);
            case "queryDynamic":
                return queryDynamic(call);
            case "getDynamic": {
                JsonObject dynamic = server.find("dynamic", call.param("id"));
                if (dynamic == null) {
                    throw new Failure(StandInServer.CODE_GONE, "该动态已删除");
                }
                return viewed(call, dynamic);
            }
            case "addComment":
                return addComment(call);
            case "commentList":
                return commentList(call);
            case "deleteComment":
                return deleteComment(call);
            case "addPraise":
            case "addPraiseComment":
                return praise(call, true);
            case "removePraise":
            case "removePraiseComment":
                return praise(call, false);
            case "queryCommentMeDynamic":
                return inbox(call, "comment");
            case "queryLikeMeDynamic":
                return inbox(call, "praise");
            case "get/dynamicGambitInfo": {
                JsonObject topic = server.findBy("gambit", "gambitName", call.param("gambitName"));
                if (topic == null) {
                    throw new Failure(StandInServer.CODE_GONE, "该话题不存在");
                }
                return topic;
            }
            case "gambitListImg": {
                JsonObject answer = new JsonObject();
                answer.add("gambitListImg", array(server.select("gambit", new JsonObject())));
                answer.add("myGambitList", array(joined(call, "gambit", "2")));
                return answer;
            }
            case "dynamic/createGambit": {
                JsonObject user = call.requireUser();
                String name = call.param("gambitName");
                if (name == null || name.trim().isEmpty()) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "请输入圈子名称");
                }
                JsonObject circle = call.fields.deepCopy();
                circle.add("userId", user.get("id"));
                circle.addProperty("status", 2);
                circle.addProperty("employCount", "0");
                circle.addProperty("employUserCount", "0");
                circle.addProperty("createTimeStr", StandInServer.now());
                server.insert("circle", circle);
                circle.addProperty("tid", "team-circle-" + StandInServer.text(circle.get("id")));
                return "0";
            }
            case "dynamic/getMyCreateGambit": {
                JsonObject mine = new JsonObject();
                mine.add("userId", call.requireUser().get("id"));
                return array(server.select("circle", mine));
            }
            case "dynamic/gambitCircleListImg":
                return server.page(withWords(server.select("circle", new JsonObject()), call.param("keywords"), "gambitName", "description"), call);
            case "dynamic/myGambitCircleListImg":
                return server.page(withWords(joined(call, "circle", "3"), call.param("keywords"), "gambitName", "description"), call);
            case "aameet/addteam":
                return join(call);
            case "currencyConversion":
                return convert(call);
            default:
                return PASS;
        }
    }

    private Object addDynamic(Call call) {
        JsonObject user = call.requireUser();
        JsonObject dynamic = call.fields.deepCopy();
        dynamic.add("userId", user.get("id"));
        dynamic.add("userNickName", user.get("nickName"));
        dynamic.add("userAvatar", user.get("avatar"));
        dynamic.addProperty("praiseCount", 0);
        dynamic.addProperty("commentCount", 0);
        JsonArray images = dynamic.has("dynamicImgList") && dynamic.get("dynamicImgList").isJsonArray()
                ? dynamic.getAsJsonArray("dynamicImgList") : new JsonArray();
        JsonArray urls = new JsonArray();
        for (JsonElement image : images) {
            urls.add(image.getAsJsonObject().get("url"));
        }
        dynamic.add("dynamicImgList", images);
        dynamic.add("urlList", urls);
        call.server.insert("dynamic", dynamic);
        // The points the post earned: none here.
        return "0";
    }

    /** Newest first: the user's own (isMy), one user's, the followed users' (isFollow), a topic's, or words (text, topics, author). */
    private JsonArray queryDynamic(Call call) {
        JsonObject me = call.user();
        String userId = "true".equals(call.param("isMy")) && me != null ? StandInServer.text(me.get("id")) : call.param("userId");
        List<String> followed = new ArrayList<>();
        if ("true".equals(call.param("isFollow")) && me != null) {
            JsonObject mine = new JsonObject();
            mine.add("userId", me.get("id"));
            for (JsonObject follow : call.server.select("follow", mine)) {
                followed.add(StandInServer.text(follow.get("byUserId")));
            }
        }
        String gambit = call.param("gambit");
        String words = call.param("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dynamic : call.server.select("dynamic", new JsonObject())) {
            String author = StandInServer.text(dynamic.get("userId"));
            String topics = StandInServer.text(dynamic.get("gambit"));
            String text = StandInServer.text(dynamic.get("description")) + " " + topics + " "
                    + StandInServer.text(dynamic.get("userNickName"));
            if ((userId == null || userId.isEmpty() || userId.equals(author))
                    && ("true".equals(call.param("isFollow")) ? followed.contains(author) : true)
                    && (gambit == null || gambit.isEmpty() || (topics != null && ("#" + topics + "#").contains("#" + gambit + "#")))
                    && (words == null || words.trim().isEmpty() || text.contains(words.trim()))) {
                found.add(viewed(call, dynamic));
            }
        }
        if ("1".equals(call.param("orderByType"))) {
            found.sort((a, b) -> b.get("praiseCount").getAsInt() - a.get("praiseCount").getAsInt());
        }
        return call.server.page(found, call);
    }

    /** A copy of the post as the caller sees it: whether they praised it and follow its author. */
    private JsonObject viewed(Call call, JsonObject dynamic) {
        JsonObject copy = dynamic.deepCopy();
        JsonObject me = call.user();
        copy.addProperty("praised", me != null && praiseOf(call, me, "dynamicId", StandInServer.text(dynamic.get("id"))) != null);
        boolean follow = false;
        if (me != null) {
            JsonObject mine = new JsonObject();
            mine.add("userId", me.get("id"));
            mine.add("byUserId", dynamic.get("userId"));
            follow = !call.server.select("follow", mine).isEmpty();
        }
        copy.addProperty("follow", follow);
        return copy;
    }

    private JsonObject addComment(Call call) {
        JsonObject user = call.requireUser();
        JsonObject dynamic = call.server.find("dynamic", call.param("dynamicId"));
        if (dynamic == null) {
            throw new Failure(StandInServer.CODE_GONE, "该动态已删除");
        }
        String text = call.param("comment");
        if (text == null || text.trim().isEmpty()) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.add("dynamicId", dynamic.get("id"));
        comment.addProperty("comment", text);
        comment.addProperty("replyId", call.param("replyId") == null ? "" : call.param("replyId"));
        String replyUser = call.param("replyUser");
        comment.addProperty("replyUser", replyUser == null ? "" : replyUser);
        JsonObject replied = replyUser == null || replyUser.isEmpty() ? null : call.server.find("user", replyUser);
        comment.addProperty("replyUserNickName", replied == null ? "" : StandInServer.text(replied.get("nickName")));
        comment.add("userId", user.get("id"));
        comment.add("userNickName", user.get("nickName"));
        comment.add("userAvatar", user.get("avatar"));
        comment.addProperty("praiseCount", 0);
        call.server.insert("comment", comment);
        synchronized (call.server) {
            dynamic.addProperty("commentCount", dynamic.get("commentCount").getAsInt() + 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("commentId", StandInServer.text(comment.get("id")));
        answer.addProperty("userScore", "0");
        return answer;
    }

    /** The main comments of a post (or the one asked for by id), each with its replies, newest first. */
    private JsonArray commentList(Call call) {
        StandInServer server = call.server;
        JsonObject me = call.user();
        List<JsonObject> mains = new ArrayList<>();
        String id = call.param("id");
        if (id != null && !id.isEmpty()) {
            JsonObject main = server.find("comment", id);
            if (main == null) {
                throw new Failure(StandInServer.CODE_GONE, "该评论已删除");
            }
            mains.add(main);
        } else {
            JsonObject ofDynamic = new JsonObject();
            ofDynamic.addProperty("dynamicId", call.param("dynamicId"));
            ofDynamic.addProperty("replyId", "");
            for (JsonObject comment : server.select("comment", ofDynamic)) {
                if (StandInServer.text(comment.get("replyId")).isEmpty()) {
                    mains.add(comment);
                }
            }
        }
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject main : mains) {
            JsonObject copy = seenComment(call, me, main);
            JsonObject replies = new JsonObject();
            replies.add("replyId", main.get("id"));
            JsonArray list = new JsonArray();
            for (JsonObject reply : server.select("comment", replies)) {
                list.add(seenComment(call, me, reply));
            }
            copy.add("replyCommentList", list);
            JsonObject dynamic = server.find("dynamic", StandInServer.text(main.get("dynamicId")));
            copy.addProperty("commentCount", dynamic == null ? 0 : dynamic.get("commentCount").getAsInt());
            answer.add(copy);
        }
        return id != null && !id.isEmpty() ? array(answer) : server.page(answer, call);
    }

    private JsonObject seenComment(Call call, JsonObject me, JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        copy.addProperty("praised", me != null && praiseOf(call, me, "commentId", StandInServer.text(comment.get("id"))) != null);
        return copy;
    }

    private Object deleteComment(Call call) {
        JsonObject user = call.requireUser();
        StandInServer server = call.server;
        JsonObject comment = server.find("comment", call.param("id"));
        if (comment == null) {
            throw new Failure(StandInServer.CODE_GONE, "该评论已删除");
        }
        if (!StandInServer.text(user.get("id")).equals(StandInServer.text(comment.get("userId")))) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "只能删除自己的评论");
        }
        JsonObject replies = new JsonObject();
        replies.add("replyId", comment.get("id"));
        List<JsonObject> gone = new ArrayList<>(server.select("comment", replies));
        gone.add(comment);
        synchronized (server) {
            server.records("comment").removeAll(gone);
            JsonObject dynamic = server.find("dynamic", StandInServer.text(comment.get("dynamicId")));
            if (dynamic != null) {
                dynamic.addProperty("commentCount", Math.max(0, dynamic.get("commentCount").getAsInt() - gone.size()));
            }
        }
        return null;
    }

    /** Praises (once per user) or takes the praise back; answers "count,points" or the count. */
    private Object praise(Call call, boolean add) {
        JsonObject user = call.requireUser();
        StandInServer server = call.server;
        boolean ofComment = call.path.endsWith("Comment");
        String field = ofComment ? "commentId" : "dynamicId";
        String id = call.param(field);
        JsonObject target = server.find(ofComment ? "comment" : "dynamic", id);
        if (target == null) {
            throw new Failure(StandInServer.CODE_GONE, ofComment ? "该评论已删除" : "该动态已删除");
        }
        synchronized (server) {
            JsonObject praise = praiseOf(call, user, field, id);
            int count = target.get("praiseCount").getAsInt();
            if (add && praise == null) {
                praise = new JsonObject();
                praise.add("userId", user.get("id"));
                praise.addProperty(field, id);
                server.insert("praise", praise);
                count++;
            } else if (!add && praise != null) {
                server.records("praise").remove(praise);
                count = Math.max(0, count - 1);
            }
            target.addProperty("praiseCount", count);
            return add ? count + ",0" : String.valueOf(count);
        }
    }

    private JsonObject praiseOf(Call call, JsonObject user, String field, String id) {
        for (JsonObject praise : call.server.records("praise")) {
            if (StandInServer.text(user.get("id")).equals(StandInServer.text(praise.get("userId")))
                    && id != null && id.equals(StandInServer.text(praise.get(field)))) {
                return praise;
            }
        }
        return null;
    }

    /** The comments on (or the praises of) the user's posts by others, newest first. */
    private JsonArray inbox(Call call, String collection) {
        JsonObject me = call.requireUser();
        StandInServer server = call.server;
        String myId = StandInServer.text(me.get("id"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.select(collection, new JsonObject())) {
            JsonObject dynamic = server.find("dynamic", StandInServer.text(record.get("dynamicId")));
            if (dynamic == null || !myId.equals(StandInServer.text(dynamic.get("userId")))
                    || myId.equals(StandInServer.text(record.get("userId")))) {
                continue;
            }
            JsonObject author = server.find("user", StandInServer.text(record.get("userId")));
            JsonObject item = new JsonObject();
            item.add("id", dynamic.get("id"));
            item.add("userId", record.get("userId"));
            item.add("userNickName", author == null ? record.get("userNickName") : author.get("nickName"));
            item.add("userAvatar", author == null ? record.get("userAvatar") : author.get("avatar"));
            item.add("userSex", author == null ? null : author.get("sex"));
            JsonArray urls = dynamic.getAsJsonArray("urlList");
            item.add("url", urls != null && urls.size() > 0 ? urls.get(0) : null);
            item.add("description", dynamic.get("description"));
            item.add("comment", record.get("comment"));
            item.add("createTime", record.get("createTime"));
            found.add(item);
        }
        return server.page(found, call);
    }

    /** The money in one currency converted to another at the seeded rates (yuan per unit), to two places. */
    private Object convert(Call call) {
        JsonObject from = call.server.findBy("currency", "currency", call.param("fromCode"));
        JsonObject to = call.server.findBy("currency", "currency", call.param("toCode"));
        if (from == null || to == null) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "不支持该货币");
        }
        double money;
        try {
            money = Double.parseDouble(call.param("money"));
        } catch (RuntimeException e) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "金额不正确");
        }
        double result = money * from.get("rate").getAsDouble() / to.get("rate").getAsDouble();
        return String.format(java.util.Locale.ROOT, "%.2f", result);
    }

    /** Joins a topic (type 2) or a circle (type 3) once; the member count follows. */
    private Object join(Call call) {
        String type = call.param("type");
        String collection = "2".equals(type) ? "gambit" : "3".equals(type) ? "circle" : null;
        if (collection == null) {
            return PASS;
        }
        JsonObject user = call.requireUser();
        StandInServer server = call.server;
        JsonObject group = server.find(collection, call.param("meetId"));
        if (group == null) {
            throw new Failure(StandInServer.CODE_GONE, "2".equals(type) ? "该话题不存在" : "该圈子不存在");
        }
        synchronized (server) {
            JsonObject member = new JsonObject();
            member.add("userId", user.get("id"));
            member.addProperty("type", type);
            member.add("groupId", group.get("id"));
            if (server.select("member", member).isEmpty()) {
                server.insert("member", member);
                int count = Integer.parseInt(StandInServer.text(group.get("employCount")));
                group.addProperty("employCount", String.valueOf(count + 1));
                group.addProperty("employUserCount", String.valueOf(count + 1));
            }
        }
        return group;
    }

    /** The topics or circles the session user joined, newest join first. */
    private List<JsonObject> joined(Call call, String collection, String type) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject me = call.user();
        if (me == null) {
            return found;
        }
        JsonObject mine = new JsonObject();
        mine.add("userId", me.get("id"));
        mine.addProperty("type", type);
        for (JsonObject member : call.server.select("member", mine)) {
            JsonObject group = call.server.find(collection, StandInServer.text(member.get("groupId")));
            if (group != null) {
                found.add(group);
            }
        }
        return found;
    }

    /** The records whose named fields hold the words (all records without words). */
    private static List<JsonObject> withWords(List<JsonObject> records, String words, String... fields) {
        if (words == null || words.trim().isEmpty()) {
            return records;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            for (String field : fields) {
                String value = StandInServer.text(record.get(field));
                if (value != null && value.contains(words.trim())) {
                    found.add(record);
                    break;
                }
            }
        }
        return found;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
