/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the rules of the shell's
 * calls. SMS codes (one kept per phone; the stand-in's "SMS" is a line on standard output), login
 * by phone + code (a user per phone, a session token and an IM token), WeChat login and binding,
 * user/get and user/save, the tag wizard (isNewUser until the tags are saved), the pay password,
 * uploads, and the money calls: a balance charge is checked against the pay password and the
 * balance and debited; WeChat charges and withdrawals are recorded and stay unpaid; each trade
 * record names its kind and the balance after it, and a charge may take off one of the user's own
 * coupons (each new user is given the seeded ones). The home screen's alert is one record of
 * alertActivity at the position asked, or none. A share names the title, text, link and picture of
 * the shared record, by the share sheet's type codes.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ShellRules implements Rule {

    public static final int CODE_WRONG_CODE = 1;
    public static final int CODE_NO_MONEY = 2;
    public static final int CODE_WRONG_PASSWORD = 3;

    /** The shell's paths whose collection the naming rule gets wrong. */
    private static final Map<String, String> COLLECTIONS = new HashMap<>();

    static {
        for (String path : new String[]{"login", "loginOut", "thirdLogin", "bindPhone", "bindWechat",
                "getVerifyCode", "authcode", "setpp", "user/tagsGet", "user/tagsSave"}) {
            COLLECTIONS.put(path, "user");
        }
        for (String path : new String[]{"createBankCharge", "getBankCharge", "sendWxPay", "createWithdrawRecord",
                "finance/sendWxWithdraw", "getTradeList"}) {
            COLLECTIONS.put(path, "trade");
        }
    }

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    @Override
    public String collection(String path) {
        return COLLECTIONS.get(path);
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            case "getVerifyCode": {
                String phone = required(call, "phone");
                String code = String.format("%06d", random.nextInt(1000000));
                synchronized (smsCodes) {
                    smsCodes.put(phone, code);
                }
                System.out.println("stand-in SMS to " + phone + ": " + code);
                return null;
            }
            case "login": {
                String phone = required(call, "phone");
                checkCode(phone, call.param("authcode"));
                return signIn(call, userOfPhone(server, phone, call.param("inviteCode")));
            }
            case "thirdLogin": {
                JsonObject user = server.findBy("user", "wechatId", required(call, "thirdId"));
                if (user == null) {
                    // Not bound yet: no phone and no session; the app asks for a phone to bind.
                    JsonObject unbound = new JsonObject();
                    unbound.addProperty("wechatId", call.param("thirdId"));
                    return unbound;
                }
                return signIn(call, user);
            }
            case "bindPhone": {
                String phone = required(call, "phone");
                checkCode(phone, call.param("authcode"));
                JsonObject user = userOfPhone(server, phone, null);
                user.addProperty("wechatId", call.param("thirdId"));
                return signIn(call, user);
            }
            case "bindWechat": {
                JsonObject user = call.requireUser();
                user.addProperty("wechatId", required(call, "openId"));
                return user;
            }
            case "loginOut":
                call.requireUser();
                server.closeSession(call.token());
                return null;
            case "user/get": {
                String id = call.param("id");
                if (id == null || id.isEmpty()) {
                    return call.requireUser();
                }
                JsonObject user = server.find("user", id);
                if (user == null) {
                    throw new Failure(StandInServer.CODE_GONE, "用户不存在");
                }
                JsonObject me = call.user();
                return me != null && id.equals(StandInServer.text(me.get("id"))) ? user : publicView(user);
            }
            case "user/save":
            case "user/tagsSave": {
                JsonObject user = call.requireUser();
                for (Map.Entry<String, JsonElement> field : call.fields.entrySet()) {
                    if (!field.getKey().equals("id") && !field.getKey().equals("balance")) {
                        user.add(field.getKey(), field.getValue());
                    }
                }
                if (call.path.equals("user/tagsSave")) {
                    user.addProperty("newUser", false);
                }
                return user;
            }
            case "user/tagsGet":
                return call.requireUser();
            case "authcode": {
                JsonObject user = call.requireUser();
                checkCode(StandInServer.text(user.get("phone")), call.param("authcode"));
                return null;
            }
            case "setpp": {
                JsonObject user = call.requireUser();
                if ("true".equals(call.param("isUpdate"))) {
                    checkCode(StandInServer.text(user.get("phone")), call.param("authcode"));
                }
                user.addProperty("buyPsw", required(call, "pwd"));
                return null;
            }
            case "common/uploadFile":
                return call.fields.get("uploadFile");
            case "common/uploadFileGetWHS":
                return fileInfo(call);
            case "createBankCharge":
                return charge(call);
            case "sendWxPay":
                return wxPayRequest(call);
            case "createWithdrawRecord":
                return withdraw(call);
            case "finance/sendWxWithdraw": {
                JsonObject withdrawal = ownTrade(call, "oid");
                if (call.param("openId") == null || call.param("openId").isEmpty()) {
                    throw new Failure(StandInServer.CODE_BAD_REQUEST, "未绑定微信");
                }
                withdrawal.addProperty("openId", call.param("openId"));
                return withdrawal;
            }
            case "queryAlertActivity": {
                List<JsonObject> alerts = server.select("alertActivity", call.fields);
                return alerts.isEmpty() ? null : alerts.get(0);
            }
            case "share":
                return share(server, call.param("type"), call.param("tradeId"));
            case "getTradeList": {
                JsonObject mine = new JsonObject();
                mine.add("userId", call.requireUser().get("id"));
                return server.page(server.select("trade", mine), call);
            }
            default:
                return PASS;
        }
    }

    private static String required(Call call, String name) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "缺少参数 " + name);
        }
        return value.trim();
    }

    private void checkCode(String phone, String code) {
        synchronized (smsCodes) {
            if (phone == null || code == null || !code.trim().equals(smsCodes.get(phone))) {
                throw new Failure(CODE_WRONG_CODE, "验证码错误");
            }
        }
    }

    /** The user of a phone, made on its first login: a new user until the tags are saved. */
    private static JsonObject userOfPhone(StandInServer server, String phone, String inviteCode) {
        JsonObject user = server.findBy("user", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("newUser", true);
            user.addProperty("balance", 0);
            user.addProperty("status", 1);
            user.addProperty("certStatus", 0);
            user.addProperty("rmToken", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("inviteCode", inviteCode);
            user.addProperty("signature", "");
            server.insert("user", user);
            user.add("accid", user.get("id"));
            user.addProperty("tourchatNum", String.valueOf(10000000 + user.get("id").getAsLong()));
            for (JsonObject coupon : server.records("coupon").toArray(new JsonObject[0])) {
                JsonObject own = coupon.deepCopy();
                own.remove("id");
                own.add("couponId", coupon.get("id"));
                own.add("userId", user.get("id"));
                server.insert("userCoupon", own);
            }
        }
        return user;
    }

    private static JsonObject signIn(Call call, JsonObject user) {
        user.addProperty("loginToken", call.signIn(user));
        return user;
    }

    /** Another user's record without what only its owner sees. */
    private static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String secret : new String[]{"loginToken", "rmToken", "buyPsw", "balance", "wechatId"}) {
            view.remove(secret);
        }
        return view;
    }

    private static JsonObject fileInfo(Call call) {
        Call.Upload upload = call.files.get("uploadFile");
        if (upload == null) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "缺少文件 uploadFile");
        }
        JsonObject info = new JsonObject();
        info.add("url", call.fields.get("uploadFile"));
        info.addProperty("size", upload.bytes.length);
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(upload.bytes));
            info.addProperty("width", image == null ? 0 : image.getWidth());
            info.addProperty("height", image == null ? 0 : image.getHeight());
        } catch (IOException e) {
            info.addProperty("width", 0);
            info.addProperty("height", 0);
        }
        return info;
    }

    /** A charge: paid at once from the balance (pay password and balance checked), else kept unpaid. */
    private static JsonObject charge(Call call) {
        StandInServer server = call.server;
        JsonObject user = call.requireUser();
        double amount = call.amountParam("amount");
        if (amount <= 0) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "金额不正确");
        }
        JsonObject charge = call.fields.deepCopy();
        charge.remove("pwd");
        charge.add("userId", user.get("id"));
        charge.addProperty("amount", amount);
        charge.addProperty("tradeType", "charge");
        charge.addProperty("typeName", "1".equals(call.param("chargeType")) ? "充值" : "支付");
        charge.addProperty("oid", UUID.randomUUID().toString().replace("-", ""));
        charge.addProperty("status", 0);
        String couponId = call.param("couponId");
        if (couponId != null && !couponId.isEmpty()) {
            JsonObject coupon = server.find("userCoupon", couponId);
            if (coupon == null || !user.get("id").equals(coupon.get("userId")) || !"0".equals(StandInServer.text(coupon.get("status")))
                    || (coupon.has("invalid") && coupon.get("invalid").getAsBoolean())) {
                throw new Failure(StandInServer.CODE_BAD_REQUEST, "优惠券不可用");
            }
        }
        if ("balance".equals(call.param("pmodeId"))) {
            String password = StandInServer.text(user.get("buyPsw"));
            if (password == null || password.isEmpty()) {
                throw new Failure(CODE_WRONG_PASSWORD, "请先设置支付密码");
            }
            if (!password.equals(call.param("pwd"))) {
                throw new Failure(CODE_WRONG_PASSWORD, "支付密码错误");
            }
            double balance = user.get("balance").getAsDouble();
            if (balance < amount) {
                throw new Failure(CODE_NO_MONEY, "余额不足");
            }
            user.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
            charge.add("balance", user.get("balance"));
            charge.addProperty("status", 1);
            charge.addProperty("payTime", StandInServer.now());
            server.insert("trade", charge);
            server.paid(call, charge);
            return charge;
        }
        charge.add("balance", user.get("balance"));
        return server.insert("trade", charge);
    }

    /** A paid charge uses up the coupon it took off. */
    @Override
    public void paid(Call call, JsonObject charge) {
        JsonObject coupon = call.server.find("userCoupon", StandInServer.text(charge.get("couponId")));
        if (coupon != null) {
            coupon.addProperty("status", "1");
        }
    }

    /** The request the WeChat SDK would be handed for an unpaid charge; the charge stays unpaid. */
    private static JsonObject wxPayRequest(Call call) {
        JsonObject charge = ownTrade(call, "oid");
        if (StandInServer.text(charge.get("status")).equals("1")) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "订单已支付");
        }
        JsonObject request = new JsonObject();
        // The appid and partnerid are empty, the prepayid is the charge's own oid, and the sign is
        // a Java hash of the charge. A real WeChat Pay app request gets its prepayid from WeChat's
        // order API and is signed over its fields with the merchant's key. The WeChat SDK would
        // refuse this request.
        request.addProperty("appid", "");
        request.addProperty("partnerid", "");
        request.addProperty("prepayid", StandInServer.text(charge.get("oid")));
        request.addProperty("package", "Sign=WXPay");
        request.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        request.addProperty("sign", Integer.toHexString(charge.toString().hashCode()));
        return request;
    }

    /** A withdrawal: the amount leaves the balance at once and the record waits to be sent. */
    private static JsonObject withdraw(Call call) {
        StandInServer server = call.server;
        JsonObject user = call.requireUser();
        double amount = call.amountParam("amount");
        double balance = user.get("balance").getAsDouble();
        double locked = user.has("cannotWithdraw") ? user.get("cannotWithdraw").getAsDouble() : 0;
        if (amount <= 0 || balance - locked < amount) {
            throw new Failure(CODE_NO_MONEY, "可提现余额不足");
        }
        user.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
        JsonObject withdrawal = call.fields.deepCopy();
        withdrawal.add("userId", user.get("id"));
        withdrawal.addProperty("amount", amount);
        withdrawal.addProperty("tradeType", "withdraw");
        withdrawal.addProperty("typeName", "提现");
        withdrawal.add("balance", user.get("balance"));
        withdrawal.addProperty("oid", UUID.randomUUID().toString().replace("-", ""));
        withdrawal.addProperty("status", 0);
        return server.insert("trade", withdrawal);
    }

    private static JsonObject ownTrade(Call call, String param) {
        JsonObject user = call.requireUser();
        JsonObject trade = call.server.findBy("trade", "oid", required(call, param));
        if (trade == null || !StandInServer.text(trade.get("userId")).equals(StandInServer.text(user.get("id")))) {
            throw new Failure(StandInServer.CODE_GONE, "订单不存在");
        }
        return trade;
    }

    /** The shared record's collection, by the share sheet's type code. */
    private static final Map<String, String> SHARED = new HashMap<>();
    /** What the share sheets without a record share: a list or a home page, by type code. */
    private static final Map<String, String> SHARED_PAGES = new HashMap<>();

    static {
        String[][] records = {{"2", "around"}, {"3", "take"}, {"4", "dynamic"}, {"5", "visa"}, {"6", "spellGroup"},
                {"10", "spellGroup"}, {"15", "goods"}, {"23", "ability"}, {"24", "ability"}, {"26", "goods"},
                {"28", "ability"}, {"29", "circle"}, {"33", "petActivity"}};
        for (String[] record : records) {
            SHARED.put(record[0], record[1]);
        }
        String[][] pages = {{"14", "签证商城"}, {"16", "出行求带"}, {"17", "活动约伴"}, {"18", "群约伴"}, {"19", "旅聊商城"},
                {"31", "圈子"}, {"32", "宠物活动"}};
        for (String[] page : pages) {
            SHARED_PAGES.put(page[0], page[1]);
        }
    }

    /**
     * The title, text, link (the stand-in's page of the share) and picture of the record that a
     * share sheet shares: type 6 is a group tour or else an AA meet, 21 a shop (as query/shopGet
     * keeps it); a type without a record shares its page.
     */
    static JsonObject share(StandInServer server, String type, String id) {
        JsonObject share = new JsonObject();
        share.addProperty("shareUrl", server.url() + "/share/" + type + (id == null || id.isEmpty() ? "" : "/" + id));
        share.addProperty("userScore", "0");
        if (SHARED_PAGES.containsKey(type) && (id == null || id.isEmpty())) {
            share.addProperty("title", "旅聊 - " + SHARED_PAGES.get(type));
            share.addProperty("titleExt", "旅聊 - " + SHARED_PAGES.get(type));
            share.addProperty("description", SHARED_PAGES.get(type));
            return share;
        }
        String collection = "21".equals(type) ? server.collectionOf("query/shopGet") : SHARED.get(type);
        JsonObject record = collection == null ? null : server.find(collection, id);
        if (record == null && "6".equals(type)) {
            record = server.find("aameet", id);
        }
        if (record == null) {
            throw new Failure(StandInServer.CODE_GONE, "内容不存在或已删除");
        }
        String title = first(record, "title", "gambitName", "goodsName", "name", "shopName");
        if (title == null && record.has("sendNation")) {
            title = first(record, "sendNation") + orEmpty(first(record, "sendArea")) + " → "
                    + first(record, "harvestNation", "destinationNation") + orEmpty(first(record, "harvestArea", "destinationArea"));
        } else if (title == null) {
            title = first(record, "userNickName") + "的动态";
        }
        String text = first(record, "description", "synopsis", "destination", "collectionPlace");
        share.addProperty("title", title);
        share.addProperty("titleExt", text == null ? title : title + " " + text);
        share.addProperty("description", text == null ? title : text);
        String picture = first(record, "coverUrl", "pic", "coverPicture", "logoUrl", "goodsImg");
        JsonElement urls = record.get("urlList");
        if (picture == null && urls != null && urls.isJsonArray() && urls.getAsJsonArray().size() > 0) {
            picture = StandInServer.text(urls.getAsJsonArray().get(0));
        }
        share.addProperty("imgUrl", picture);
        return share;
    }

    /** The first of the fields that the record has with some text; null when none has. */
    private static String first(JsonObject record, String... fields) {
        for (String field : fields) {
            String value = StandInServer.text(record.get(field));
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The SMS code last sent to a phone, for a test's own use; null when none was sent. */
    public String smsCode(String phone) {
        synchronized (smsCodes) {
            return smsCodes.get(phone);
        }
    }
}
