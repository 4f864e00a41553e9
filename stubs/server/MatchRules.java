/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the match,
 * pet and reward-point calls. The user's tags come back with their interest tag records; match
 * picks another user by shared tags; pet sign-ups, their cancelling and comments hang on the
 * event; the points balance is the sum of the user's point records: the daily sign-in (once a day,
 * a week's scale), the tasks (counted from what the user saved today) and the point-mall exchange
 * (balance checked and debited).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MatchRules implements Rule {

    public static final int CODE_SIGNED_TODAY = 1;
    public static final int CODE_NO_POINTS = 2;
    /** The points of the sign-in on each day of a week's run. */
    public static final int[] SIGN_IN_SCORES = {5, 10, 15, 20, 25, 30, 50};

    private static final Map<String, String> COLLECTIONS = new HashMap<>();

    static {
        COLLECTIONS.put("pet/applyPetActivity", "petActivityApply");
        COLLECTIONS.put("pet/cancelApplyPetActivity", "petActivityApply");
        COLLECTIONS.put("pet/commentPetActivity", "petActivityApply");
        COLLECTIONS.put("pet/petActivityCommentList", "petActivityApply");
        COLLECTIONS.put("score/goodsorderlist", "scoreGoodsOrder");
        COLLECTIONS.put("score/conversiongoods", "scoreGoodsOrder");
    }

    /** How many matches each user has been shown per filter, so that "again" shows the next one. */
    private final Map<String, Integer> matchesShown = new HashMap<>();

    @Override
    public String collection(String path) {
        return COLLECTIONS.get(path);
    }

    @Override
    public Object answer(Call call) {
        switch (call.path) {
            case "user/tagsSave":
                // Saved by the shell's rule (which ends isNewUser); the wizard reads the answer's
                // data as text, so none is sent back.
                call.server.rule(ShellRules.class).answer(call);
                return null;
            case "user/tagsGet":
                return withInterestTags(call.server, call.requireUser());
            case "pair/getPairUser":
                return match(call);
            case "pet/queryUserPetList": {
                JsonObject owner = new JsonObject();
                String userId = call.param("userId");
                owner.addProperty("userId", userId == null || userId.isEmpty()
                        ? StandInServer.text(call.requireUser().get("id")) : userId);
                return call.server.page(call.server.select("petUserPet", owner), call);
            }
            case "pet/saveUserPet": {
                JsonObject pet = (JsonObject) call.server.generic(call);
                int sex = call.intParam("sex", 0);
                String[] names = {"", "弟弟", "妹妹", "绝育弟弟", "绝育妹妹"};
                pet.addProperty("sexName", sex > 0 && sex < names.length ? names[sex] : "");
                // The form reads the answer's data as text: the pet's id.
                return StandInServer.text(pet.get("id"));
            }
            case "pet/applyPetActivity":
                // The sign-up form reads the answer's data as text: the sign-up's id.
                return StandInServer.text(apply(call).get("id"));
            case "pet/petActivityApplyList":
                return mySignUps(call);
            case "pet/cancelApplyPetActivity": {
                JsonObject apply = ownApply(call);
                apply.addProperty("status", 2);
                return null;
            }
            case "pet/commentPetActivity": {
                JsonObject apply = ownApply(call);
                String comment = call.param("comment");
                if (comment == null || comment.trim().isEmpty()) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "请填写信息");
                }
                apply.addProperty("comment", comment.trim());
                apply.addProperty("commentTime", StandInServer.now());
                apply.addProperty("isAnonymity", "true".equals(call.param("anonymity")));
                apply.add("imgList", call.fields.has("imgList") ? call.fields.get("imgList") : new JsonArray());
                return null;
            }
            case "pet/petActivityCommentList":
                return comments(call);
            case "score/getTask":
                return tasks(call);
            case "score/signIn":
                return signIn(call);
            case "score/everydayShow": {
                // A minute of the dynamics tab: the day's viewing, counted by its task like the others.
                JsonObject user = credit(call.server, call.requireUser());
                int before = balance(call.server, user);
                JsonObject view = new JsonObject();
                view.add("userId", user.get("id"));
                call.server.insert("dynamicView", view);
                return String.valueOf(balance(call.server, credit(call.server, user)) - before);
            }
            case "score/getUserScore":
                return String.valueOf(balance(call.server, credit(call.server, call.requireUser())));
            case "score/getUserScoreInfo": {
                JsonObject user = credit(call.server, call.requireUser());
                JsonObject info = new JsonObject();
                info.addProperty("userScore", String.valueOf(balance(call.server, user)));
                int today = 0;
                for (JsonObject record : pointRecords(call.server, user)) {
                    if (record.get("score").getAsInt() > 0 && isToday(record)) {
                        today += record.get("score").getAsInt();
                    }
                }
                info.addProperty("todayScore", String.valueOf(today));
                // The sign-in tip: today's sign-in points (to take or taken) and tomorrow's, along the run as signIn credits them.
                int before = runBeforeToday(user);
                info.addProperty("todaySignIn", signedToday(user));
                info.addProperty("userSignInScore", String.valueOf(SIGN_IN_SCORES[before % SIGN_IN_SCORES.length]));
                info.addProperty("tomorrowrSignInScore", String.valueOf(SIGN_IN_SCORES[(before + 1) % SIGN_IN_SCORES.length]));
                return info;
            }
            case "score/list":
                return call.server.page(pointRecords(call.server, credit(call.server, call.requireUser())), call);
            case "score/goodsList":
                return goods(call);
            case "score/goodsDetail": {
                JsonObject goods = call.server.find("scoreGoods", call.param("goodsId"));
                if (goods == null) {
                    throw new Failure(StandInServer.CODE_GONE, "商品不存在或已下架");
                }
                return goods;
            }
            case "score/getuserscoregoodscount": {
                int points = balance(call.server, call.requireUser());
                int count = 0;
                for (JsonObject goods : call.server.records("scoreGoods")) {
                    if (onSale(goods) && goods.get("exchangeScore").getAsInt() <= points) {
                        count++;
                    }
                }
                return String.valueOf(count);
            }
            case "score/conversiongoods":
                return exchange(call);
            case "score/goodsorderlist": {
                JsonObject mine = new JsonObject();
                mine.add("userId", call.requireUser().get("id"));
                return call.server.page(call.server.select("scoreGoodsOrder", mine), call);
            }
            default:
                return PASS;
        }
    }

    // ---- match ----

    /** The user with the interest tags that its codes name. */
    private static JsonObject withInterestTags(StandInServer server, JsonObject user) {
        JsonObject tags = user.deepCopy();
        JsonArray interests = new JsonArray();
        for (String code : split(StandInServer.text(user.get("interestTags")))) {
            JsonObject tag = server.find("tags", code);
            if (tag != null) {
                interests.add(tag);
            }
        }
        tags.add("interestTagList", interests);
        return tags;
    }

    /**
     * Another user who has saved tags, of the asked sex ("男", "女", "全部" or several joined by
     * commas), best match rate first: the rate counts the same love state, job, grade, salary and
     * area, and the shared part of the interests. Each call with the same filter shows the next
     * user in that order.
     */
    private JsonObject match(Call call) {
        StandInServer server = call.server;
        JsonObject me = call.requireUser();
        List<String> sexes = split(call.param("sex"));
        List<JsonObject> candidates = new ArrayList<>();
        final Map<JsonObject, Integer> rates = new HashMap<>();
        for (JsonObject user : server.records("user")) {
            String sex = StandInServer.text(user.get("sex"));
            if (sameId(user.get("id"), me.get("id")) || sex == null || sex.isEmpty()
                    || (!sexes.isEmpty() && !sexes.contains("全部") && !sexes.contains(sex))) {
                continue;
            }
            candidates.add(user);
            rates.put(user, rate(me, user));
        }
        if (candidates.isEmpty()) {
            throw new Failure(StandInServer.CODE_GONE, "暂时没有匹配到合适的用户~");
        }
        candidates.sort((a, b) -> rates.get(b) - rates.get(a));
        String key = StandInServer.text(me.get("id")) + "/" + sexes;
        int shown = matchesShown.containsKey(key) ? matchesShown.get(key) : 0;
        matchesShown.put(key, shown + 1);
        JsonObject other = candidates.get(shown % candidates.size());

        List<String> interestNames = new ArrayList<>();
        for (JsonElement tag : withInterestTags(server, other).getAsJsonArray("interestTagList")) {
            interestNames.add(StandInServer.text(tag.getAsJsonObject().get("tagName")));
        }
        JsonObject data = new JsonObject();
        data.add("byUserId", other.get("id"));
        data.add("byUserNickName", other.get("nickName"));
        data.add("byUserAvatar", other.get("avatar"));
        data.addProperty("byUserAge", age(StandInServer.text(other.get("birthday"))));
        data.add("byUserHeight", other.get("height"));
        data.add("byUserOccupation", other.get("occupation"));
        data.addProperty("byUserTags", String.join(",", interestNames));
        data.add("userAvatar", me.get("avatar"));
        data.addProperty("matchingRate", rates.get(other));
        return data;
    }

    private static int rate(JsonObject me, JsonObject other) {
        double same = 0;
        for (String field : new String[]{"emotion", "occupation", "educationBackground", "annualIncome", "area"}) {
            String mine = StandInServer.text(me.get(field));
            if (mine != null && !mine.isEmpty() && mine.equals(StandInServer.text(other.get(field)))) {
                same++;
            }
        }
        Set<String> mine = new HashSet<>(split(StandInServer.text(me.get("interestTags"))));
        Set<String> theirs = new HashSet<>(split(StandInServer.text(other.get("interestTags"))));
        Set<String> all = new HashSet<>(mine);
        all.addAll(theirs);
        mine.retainAll(theirs);
        if (!all.isEmpty()) {
            same += (double) mine.size() / all.size();
        }
        return (int) Math.round(same * 100 / 6);
    }

    private static int age(String birthday) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    private static boolean sameId(JsonElement a, JsonElement b) {
        String text = StandInServer.text(a);
        return text != null && text.equals(StandInServer.text(b));
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    // ---- pet events ----

    /** A sign-up to an event that is open (status 1), for the given number of people. */
    private static JsonObject apply(Call call) {
        JsonObject user = call.requireUser();
        JsonObject event = call.server.find("petActivity", call.param("activityId"));
        if (event == null) {
            throw new Failure(StandInServer.CODE_GONE, "活动不存在或已删除");
        }
        if (event.get("status").getAsInt() != 1) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "该活动已停止报名");
        }
        JsonObject apply = call.fields.deepCopy();
        apply.add("userId", user.get("id"));
        apply.add("activityId", event.get("id"));
        apply.addProperty("status", 1);
        return call.server.insert("petActivityApply", apply);
    }

    /** My sign-ups, newest first, with their event's title, cover and times and its state now. */
    private static JsonArray mySignUps(Call call) {
        JsonObject mine = new JsonObject();
        mine.add("userId", call.requireUser().get("id"));
        List<JsonObject> found = new ArrayList<>();
        String words = call.param("keywords");
        for (JsonObject apply : call.server.select("petActivityApply", mine)) {
            JsonObject event = call.server.find("petActivity", StandInServer.text(apply.get("activityId")));
            if (event == null || (words != null && !words.trim().isEmpty()
                    && !StandInServer.text(event.get("title")).contains(words.trim()))) {
                continue;
            }
            JsonObject shown = apply.deepCopy();
            for (String field : new String[]{"title", "coverUrl", "startTime", "endTime"}) {
                shown.add(field, event.get(field));
            }
            shown.addProperty("activityStatus", eventState(event));
            found.add(shown);
        }
        return call.server.page(found, call);
    }

    /** 1 not started, 2 running, 3 ended, by the event's times ("yyyy-MM-dd HH:mm"). */
    static int eventState(JsonObject event) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date now = new Date();
            if (now.before(format.parse(StandInServer.text(event.get("startTime"))))) {
                return 1;
            }
            return now.before(format.parse(StandInServer.text(event.get("endTime")))) ? 2 : 3;
        } catch (ParseException | RuntimeException e) {
            return 1;
        }
    }

    private static JsonObject ownApply(Call call) {
        JsonObject user = call.requireUser();
        JsonObject apply = call.server.find("petActivityApply", call.param("id"));
        if (apply == null || !sameId(apply.get("userId"), user.get("id"))) {
            throw new Failure(StandInServer.CODE_GONE, "报名不存在或已删除");
        }
        if (apply.get("status").getAsInt() != 1) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "报名已取消");
        }
        return apply;
    }

    /** The comments on an event, newest first, with their writer's name and avatar. */
    private static JsonArray comments(Call call) {
        JsonObject ofEvent = new JsonObject();
        ofEvent.addProperty("activityId", call.param("activityId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject apply : call.server.select("petActivityApply", ofEvent)) {
            if (apply.has("comment")) {
                JsonObject comment = apply.deepCopy();
                JsonObject writer = call.server.find("user", StandInServer.text(apply.get("userId")));
                comment.add("userNickName", writer == null ? null : writer.get("nickName"));
                comment.add("userAvatar", writer == null ? null : writer.get("avatar"));
                comment.add("createTime", apply.get("commentTime")); // the comment's own time, not the sign-up's
                found.add(comment);
            }
        }
        found.sort((a, b) -> StandInServer.text(b.get("commentTime")).compareTo(StandInServer.text(a.get("commentTime"))));
        return call.server.page(found, call);
    }

    // ---- points ----

    /** The user's point records, newest first. */
    private static List<JsonObject> pointRecords(StandInServer server, JsonObject user) {
        JsonObject mine = new JsonObject();
        mine.add("userId", user.get("id"));
        return server.select("score", mine);
    }

    private static int balance(StandInServer server, JsonObject user) {
        int points = 0;
        for (JsonObject record : pointRecords(server, user)) {
            points += record.get("score").getAsInt();
        }
        return points;
    }

    private static JsonObject addPoints(StandInServer server, JsonObject user, int score, String title, JsonElement taskId) {
        JsonObject record = new JsonObject();
        record.add("userId", user.get("id"));
        record.addProperty("score", score);
        record.addProperty("sourceTitle", title);
        record.add("taskId", taskId);
        String now = StandInServer.now();
        record.addProperty("createTime", now);
        record.addProperty("createTimeStr", now);
        return server.insert("score", record);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private static boolean isToday(JsonObject record) {
        String time = StandInServer.text(record.get("createTime"));
        return time != null && time.startsWith(day(0));
    }

    /** The days signed in without a gap up to yesterday or today; 0 when the run is broken. */
    private static int signInRun(JsonObject user) {
        String last = StandInServer.text(user.get("signInDate"));
        if (last == null || !(last.equals(day(0)) || last.equals(day(-1)))) {
            return 0;
        }
        return user.get("signInRun").getAsInt();
    }

    private static boolean signedToday(JsonObject user) {
        return day(0).equals(StandInServer.text(user.get("signInDate")));
    }

    /** The run's days before today: today's sign-in (to take or taken) is the next one along SIGN_IN_SCORES. */
    private static int runBeforeToday(JsonObject user) {
        return signedToday(user) ? signInRun(user) - 1 : signInRun(user);
    }

    private static String signIn(Call call) {
        JsonObject user = call.requireUser();
        if (signedToday(user)) {
            throw new Failure(CODE_SIGNED_TODAY, "今日已签到");
        }
        int run = signInRun(user) + 1;
        int points = SIGN_IN_SCORES[(run - 1) % SIGN_IN_SCORES.length];
        user.addProperty("signInDate", day(0));
        user.addProperty("signInRun", run);
        addPoints(call.server, user, points, "每日签到", null);
        return String.valueOf(points);
    }

    /**
     * Credits the tasks: a task counts the records that the user saved today in its collection,
     * onceScore each up to upperLimit; what is earned and not yet credited becomes a point record.
     */
    private static JsonObject credit(StandInServer server, JsonObject user) {
        for (JsonObject task : server.records("scoreTask")) {
            int earned = earnedToday(server, user, task);
            int credited = 0;
            for (JsonObject record : pointRecords(server, user)) {
                if (isToday(record) && sameId(task.get("id"), record.get("taskId"))) {
                    credited += record.get("score").getAsInt();
                }
            }
            if (earned > credited) {
                addPoints(server, user, earned - credited, StandInServer.text(task.get("taskName")), task.get("id"));
            }
        }
        return user;
    }

    private static int earnedToday(StandInServer server, JsonObject user, JsonObject task) {
        int count = 0;
        for (JsonObject record : server.records(StandInServer.text(task.get("collection")))) {
            if (sameId(user.get("id"), record.get("userId")) && isToday(record)) {
                count++;
            }
        }
        return Math.min(task.get("upperLimit").getAsInt(), count * task.get("onceScore").getAsInt());
    }

    private static JsonObject tasks(Call call) {
        JsonObject user = credit(call.server, call.requireUser());
        JsonObject data = new JsonObject();
        // The day of the week's scale that today's sign-in takes (or took).
        data.addProperty("signInCount", runBeforeToday(user) % SIGN_IN_SCORES.length + 1);
        data.addProperty("signInByToDay", signedToday(user));
        JsonArray week = new JsonArray();
        for (int score : SIGN_IN_SCORES) {
            JsonObject day = new JsonObject();
            day.addProperty("score", score);
            week.add(day);
        }
        data.add("signInList", week);
        JsonArray tasks = new JsonArray();
        for (JsonObject task : call.server.records("scoreTask")) {
            JsonObject shown = task.deepCopy();
            shown.addProperty("userScore", earnedToday(call.server, user, task));
            tasks.add(shown);
        }
        data.add("scoreTaskList", tasks);
        return data;
    }

    private static boolean onSale(JsonObject goods) {
        return goods.get("status").getAsInt() == 1;
    }

    /**
     * The goods, by points (orderType 1 up, 2 down) or sales (3 up, 4 down); isMyConversion "1"
     * keeps those on sale that the balance can pay for; keywords search the names.
     */
    private static JsonArray goods(Call call) {
        String words = call.param("keywords");
        boolean affordable = "1".equals(call.param("isMyConversion"));
        int points = affordable ? balance(call.server, call.requireUser()) : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : call.server.records("scoreGoods")) {
            if ((words == null || StandInServer.text(goods.get("goodsName")).contains(words.trim()))
                    && (!affordable || (onSale(goods) && goods.get("exchangeScore").getAsInt() <= points))) {
                found.add(goods);
            }
        }
        int order = call.intParam("orderType", 0);
        if (order > 0) {
            String key = order <= 2 ? "exchangeScore" : "salesVolume";
            int sign = order % 2 == 1 ? 1 : -1;
            found.sort((a, b) -> sign * Integer.compare(a.get(key).getAsInt(), b.get(key).getAsInt()));
        }
        return call.server.page(found, call);
    }

    /** The exchange: a charge of points. The item must be on sale and the balance must cover it. */
    private static JsonObject exchange(Call call) {
        StandInServer server = call.server;
        JsonObject user = call.requireUser();
        JsonObject goods = server.find("scoreGoods", call.param("goodsId"));
        if (goods == null || !onSale(goods)) {
            throw new Failure(StandInServer.CODE_GONE, "商品不存在或已兑完");
        }
        for (String field : Arrays.asList("userName", "phone", "detailedAddress")) {
            String value = call.param(field);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(StandInServer.CODE_BAD_REQUEST, "请选择收货地址");
            }
        }
        int price = goods.get("exchangeScore").getAsInt();
        if (balance(server, credit(server, user)) < price) {
            throw new Failure(CODE_NO_POINTS, "积分不足");
        }
        addPoints(server, user, -price, "兑换" + StandInServer.text(goods.get("goodsName")), null);
        goods.addProperty("salesVolume", goods.get("salesVolume").getAsInt() + 1);
        JsonObject order = call.fields.deepCopy();
        order.add("userId", user.get("id"));
        order.add("goodsId", goods.get("id"));
        order.add("goodsName", goods.get("goodsName"));
        order.add("goodsUrl", goods.get("goodsImg"));
        order.addProperty("score", price);
        order.addProperty("status", 1);
        order.addProperty("orderNum", UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT));
        order.addProperty("createTimeStr", StandInServer.now());
        return server.insert("scoreGoodsOrder", order);
    }
}
