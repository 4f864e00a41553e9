/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): the visa materials
 * calls with a rule of their own. An order (visa/createOrder) makes one applicant record per
 * "name|bodyId"; each applicant's six forms (orderFormList) count as filled once their save call
 * came in; uploads of an applicant's documents (visa/updateOrderFiles) are kept and served back;
 * document recognition (ID card, passport) and photo segmentation answer from the uploaded file
 * itself: its name and size, never a fixed identity. A materials order is paid by a charge of
 * type 4 (2 to pay -> 13 documents to mail); a refund request puts it at 6 until it is withdrawn.
 * The visa shop's countries (visaCountry) and store pages (shop) are served as its screens read them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisaRules implements Rule {

    /** The applicant forms of orderFormList, in order: id -> title; each is filled by one save path. */
    private static final String[][] FORMS = {
            {"1", "基本信息", "visa/personSave"},
            {"2", "护照信息", "visa/passportSave"},
            {"3", "教育信息", "visa/educationSave"},
            {"4", "家庭信息", "visa/familySave"},
            {"5", "出行信息", "visa/traveSave"},
            {"6", "签名", "visa/updateOrderFiles"}};
    /** Birth and issue places as the passport prints them: Chinese/English. */
    private static final String[] PLACES = {"北京/BEIJING", "上海/SHANGHAI", "广东/GUANGDONG", "四川/SICHUAN", "浙江/ZHEJIANG"};
    private static final Pattern PERSON_ID = Pattern.compile("\"personId\"\\s*:\\s*\"?([^\",}]+)");
    private static final Map<String, String> COLLECTIONS = new HashMap<>();

    static {
        for (String path : new String[]{"visa/createOrder", "visa/visaOrderList", "visa/visaOrderInfo", "visa/save"}) {
            COLLECTIONS.put(path, "visaOrder");
        }
        for (String path : new String[]{"visa/visaPersonList", "visa/editVisaPersons"}) {
            COLLECTIONS.put(path, "visaPerson");
        }
    }

    /** Uploaded files by the URL they are served at: their name and size, for recognition. */
    private final Map<String, Call.Upload> files = new HashMap<>();

    @Override
    public String collection(String path) {
        return COLLECTIONS.get(path);
    }

    @Override
    public Object answer(Call call) {
        StandInServer server = call.server;
        switch (call.path) {
            case "visa/createOrder":
                return createOrder(call);
            case "visa/visaOrderInfo": {
                JsonObject order = server.find("visaOrder", call.param("orderId"));
                if (order == null) {
                    throw new Failure(StandInServer.CODE_GONE, "订单不存在");
                }
                JsonObject info = order.deepCopy();
                info.add("personList", persons(server, call.param("orderId")));
                info.add("shop", server.find("shop", StandInServer.text(order.get("shopId"))));
                return info;
            }
            case "visa/visaOrderList":
                return orders(call);
            case "applyForRefund":
            case "cancelApplyForRefund":
                return refund(call);
            case "visa/country":
                return countries(call);
            case "query/shopGet":
                return shop(call);
            case "visa/visaPersonList":
                return persons(server, call.param("orderId"));
            case "visa/orderFormList": {
                JsonObject person = person(server, call.param("personId"));
                JsonArray forms = new JsonArray();
                for (String[] form : FORMS) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", form[0]);
                    row.addProperty("title", form[1]);
                    row.addProperty("status", filled(person, form[0]));
                    forms.add(row);
                }
                return forms;
            }
            case "visa/personSave":
            case "visa/passportSave":
            case "visa/educationSave":
            case "visa/familySave":
            case "visa/traveSave":
            case "visa/goDateSave":
            case "visa/visaCardSave":
            case "visa/visaMarriSave":
                return saveForm(call);
            case "visa/updateOrderFiles":
                return keepFile(call);
            case "visa/personDataList":
                return documents(call);
            case "getBelongs":
                // a dictionary lookup lists the entries of its type (the naming rule reads "get")
                return server.page(server.select("belongs", call.fields), call);
            case "visa/recognizeIdentityCard":
                return recognizeCard(call);
            case "visa/recognizeChinapassport":
                return recognizePassport(call);
            case "visa/imageseg":
                // The segmented photo is the uploaded one, served back where it is.
                return upload(call.param("FileUrl")) == null ? fail() : call.param("FileUrl");
            default:
                return PASS;
        }
    }

    /** A charge of type 4 that covers the order's visas pays it: its documents are to be mailed next. */
    @Override
    public void paid(Call call, JsonObject charge) {
        if (!"4".equals(StandInServer.text(charge.get("chargeType")))) {
            return;
        }
        JsonObject order = call.server.find("visaOrder", StandInServer.text(charge.get("tradeId")));
        if (order == null || order.get("orderStatus").getAsInt() != 2) {
            return;
        }
        double price = order.has("visaPrice") ? order.get("visaPrice").getAsDouble() : 0;
        if (charge.get("amount").getAsDouble() + 0.001 < price * Math.max(1, persons(call.server, idOf(order)).size())) {
            return;
        }
        order.addProperty("orderStatus", 13);
        order.addProperty("payTime", StandInServer.now());
        order.add("oid", charge.get("oid"));
    }

    /** The user's materials orders, newest first (status: one orderStatus), each with its id as orderId and its applicants. */
    private static JsonArray orders(Call call) {
        JsonObject mine = new JsonObject();
        mine.add("userId", call.requireUser().get("id"));
        mine.addProperty("orderStatus", call.param("status"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : call.server.select("visaOrder", mine)) {
            JsonObject row = order.deepCopy();
            row.add("orderId", order.get("id"));
            row.add("personList", persons(call.server, idOf(order)));
            rows.add(row);
        }
        return call.server.page(rows, call);
    }

    /** The user's refund request of a paid order (-> 6, 退款处理中), or its withdrawal (back where it was). */
    private static String refund(Call call) {
        JsonObject order = call.server.find("visaOrder", call.param("orderId"));
        if (order == null || !idOf(call.requireUser()).equals(StandInServer.text(order.get("userId")))) {
            throw new Failure(StandInServer.CODE_GONE, "订单不存在");
        }
        int status = order.get("orderStatus").getAsInt();
        if (call.path.equals("cancelApplyForRefund")) {
            if (status != 6) {
                throw new Failure(StandInServer.CODE_BAD_REQUEST, "当前订单没有退款申请");
            }
            order.add("orderStatus", order.get("refundFrom"));
            return idOf(order);
        }
        if (status <= 2 || status >= 6 && status <= 10) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "当前订单不能申请退款");
        }
        order.addProperty("refundFrom", status);
        order.addProperty("orderStatus", 6);
        for (String field : new String[]{"remark", "phone", "url"}) {
            order.addProperty("refund" + Character.toUpperCase(field.charAt(0)) + field.substring(1), call.param(field));
        }
        order.addProperty("refundTime", StandInServer.now());
        return idOf(order);
    }

    /** The countries of a region (belong) or whose names hold the keywords, each with its visas' lowest price. */
    private static JsonArray countries(Call call) {
        String belong = call.param("belong");
        String words = call.param("keywords") == null ? "" : call.param("keywords").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject country : call.server.records("visaCountry")) {
            String names = (StandInServer.text(country.get("name")) + " " + StandInServer.text(country.get("nameEnglish"))).toLowerCase(Locale.ROOT);
            if ((belong == null || belong.isEmpty() || belong.equals(StandInServer.text(country.get("belong")))) && names.contains(words)) {
                JsonObject row = country.deepCopy();
                for (JsonObject visa : call.server.records("visa")) {
                    if (idOf(country).equals(StandInServer.text(visa.get("country"))) && visa.has("price")
                            && (!row.has("minPrice") || visa.get("price").getAsDouble() < row.get("minPrice").getAsDouble())) {
                        row.add("minPrice", visa.get("price"));
                    }
                }
                found.add(row);
            }
        }
        return call.server.page(found, call);
    }

    /** A store page: the shop and its goods' countries as the tabs (typeGroupList). */
    private static JsonObject shop(Call call) {
        JsonObject shop = call.server.find("shop", call.param("shopId"));
        if (shop == null) {
            throw new Failure(StandInServer.CODE_GONE, "店铺不存在");
        }
        JsonObject info = shop.deepCopy();
        JsonArray groups = new JsonArray();
        for (JsonObject goods : call.server.records("goods")) {
            JsonElement country = goods.get("countryName");
            if (idOf(shop).equals(StandInServer.text(goods.get("shopId"))) && country != null && !groups.contains(country)) {
                groups.add(country);
            }
        }
        info.add("typeGroupList", groups);
        return info;
    }

    private static String idOf(JsonObject record) {
        return StandInServer.text(record.get("id"));
    }

    private static String createOrder(Call call) {
        JsonObject user = call.requireUser();
        String names = call.param("names");
        if (names == null || names.trim().isEmpty()) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "请选择申请人");
        }
        StandInServer server = call.server;
        JsonObject visa = server.find("visa", call.param("visaId"));
        JsonObject order = new JsonObject();
        order.add("userId", user.get("id"));
        order.addProperty("visaId", call.param("visaId"));
        order.addProperty("travelTime", call.param("traveDate"));
        order.addProperty("orderStatus", 0);
        if (visa != null) {
            order.add("visaTitle", visa.get("title"));
            order.add("visaPrice", visa.get("price"));
            order.add("country", visa.get("countryName"));
            order.add("countryPic", visa.get("pic"));
            order.add("shopId", visa.get("shopId"));
        }
        server.insert("visaOrder", order);
        for (String applicant : names.split(",")) {
            String[] nameAndBody = applicant.split("\\|");
            JsonObject person = new JsonObject();
            person.add("orderId", order.get("id"));
            person.addProperty("name", nameAndBody[0]);
            person.addProperty("bodyId", nameAndBody.length > 1 ? nameAndBody[1] : "");
            person.addProperty("type", bodyName(visa, person.get("bodyId").getAsString()));
            person.addProperty("isSelf", 1);
            person.addProperty("isFormNum", 1);
            person.addProperty("isFileNum", 1);
            person.add("forms", new JsonObject());
            server.insert("visaPerson", person);
        }
        // The app reads the new order's id as the answer's data.
        return order.get("id").getAsString();
    }

    private static String bodyName(JsonObject visa, String bodyId) {
        if (visa != null && visa.has("visaFiles")) {
            for (JsonElement body : visa.getAsJsonArray("visaFiles")) {
                if (bodyId.equals(StandInServer.text(body.getAsJsonObject().get("id")))) {
                    return StandInServer.text(body.getAsJsonObject().get("name"));
                }
            }
        }
        return bodyId;
    }

    /** The applicants of an order, each with how many forms are still open and whether a date is set. */
    private static JsonArray persons(StandInServer server, String orderId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("orderId", orderId);
        JsonArray list = new JsonArray();
        for (JsonObject person : server.select("visaPerson", filter)) {
            if (!String.valueOf(orderId).equals(StandInServer.text(person.get("orderId")))) {
                continue;
            }
            JsonObject view = person.deepCopy();
            int open = 0;
            for (String[] form : FORMS) {
                open += filled(person, form[0]) ? 0 : 1;
            }
            view.addProperty("formNum", open);
            view.addProperty("fileNum", 0);
            view.addProperty("goDate", person.has("goDateValue") ? 0 : 1);
            view.addProperty("percent", Math.round((FORMS.length - open) * 1000.0 / FORMS.length) / 10.0);
            list.add(view);
        }
        return list;
    }

    private static JsonObject person(StandInServer server, String personId) {
        JsonObject person = server.find("visaPerson", personId);
        if (person == null) {
            throw new Failure(StandInServer.CODE_GONE, "申请人不存在");
        }
        return person;
    }

    private static boolean filled(JsonObject person, String formId) {
        return person.getAsJsonObject("forms").has(formId);
    }

    /** A form of an applicant: its fields are kept under the form's id, the form counts as filled. */
    private static JsonObject saveForm(Call call) {
        call.requireUser();
        String personId = call.param("personId");
        if (personId == null) {
            for (String value : call.params.values()) {
                Matcher matcher = PERSON_ID.matcher(value);
                if (matcher.find()) {
                    personId = matcher.group(1).trim();
                    break;
                }
            }
        }
        if (personId == null) {
            // or inside a list the JSON body carries (the education form's educations)
            Matcher matcher = PERSON_ID.matcher(call.fields.toString());
            if (matcher.find()) {
                personId = matcher.group(1).trim();
            }
        }
        JsonObject person = person(call.server, personId);
        JsonObject fields = call.fields.deepCopy();
        if (call.path.equals("visa/goDateSave")) {
            person.addProperty("goDateValue", call.param("goDate"));
        }
        for (String[] form : FORMS) {
            if (form[2].equals(call.path)) {
                person.getAsJsonObject("forms").add(form[0], fields);
            }
        }
        if (call.path.equals("visa/personSave")) {
            person.addProperty("name", call.param("name"));
        }
        person.addProperty("updateTime", StandInServer.now());
        return fields;
    }

    /** An applicant's document or signature: kept and served back; its URL is the answer. */
    private Object keepFile(Call call) {
        call.requireUser();
        Call.Upload upload = call.files.get("uploadFile");
        if (upload == null) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "缺少文件 uploadFile");
        }
        String url = StandInServer.text(call.fields.get("uploadFile"));
        synchronized (files) {
            files.put(url, upload);
        }
        JsonObject person = person(call.server, call.param("personId"));
        if ("0".equals(call.param("fileType"))) {
            person.getAsJsonObject("forms").addProperty(call.param("dataId"), url);
        } else {
            JsonObject record = new JsonObject();
            record.addProperty("personId", call.param("personId"));
            record.addProperty("dataId", call.param("dataId"));
            record.addProperty("url", url);
            call.server.insert("visaPersonFile", record);
        }
        return url;
    }

    /** The documents an applicant's identity kind needs (the visa's "datas"), each marked once uploaded. */
    private static JsonArray documents(Call call) {
        JsonObject person = person(call.server, call.param("personId"));
        JsonObject visa = call.server.find("visa", call.param("visaId"));
        JsonArray rows = new JsonArray();
        if (visa == null || !visa.has("visaFiles")) {
            return rows;
        }
        for (JsonElement body : visa.getAsJsonArray("visaFiles")) {
            JsonObject kind = body.getAsJsonObject();
            if (!StandInServer.text(kind.get("id")).equals(StandInServer.text(person.get("bodyId"))) || !kind.has("datas")) {
                continue;
            }
            for (JsonElement data : kind.getAsJsonArray("datas")) {
                JsonObject row = data.getAsJsonObject().deepCopy();
                JsonObject mine = new JsonObject();
                mine.add("personId", person.get("id"));
                mine.add("dataId", row.get("id"));
                row.addProperty("isUpdate", !call.server.select("visaPersonFile", mine).isEmpty());
                rows.add(row);
            }
        }
        return rows;
    }

    private Call.Upload upload(String url) {
        synchronized (files) {
            return url == null ? null : files.get(url);
        }
    }

    private static Object fail() {
        throw new Failure(StandInServer.CODE_BAD_REQUEST, "无法识别该图片");
    }

    /**
     * An ID card read from its picture: the name is the file's name, the number is built from the
     * file's size (a birth date counted back from it, and its digits), the sex from its parity.
     */
    private Object recognizeCard(Call call) {
        Call.Upload upload = upload(call.param("FileUrl"));
        if (upload == null) {
            return fail();
        }
        int size = upload.bytes.length;
        JsonObject result = new JsonObject();
        if ("back".equals(call.param("side"))) {
            result.addProperty("issue", baseName(upload) + "公安局");
            result.addProperty("startDate", date(size, 0));
            result.addProperty("endDate", date(size, 20));
            JsonObject data = new JsonObject();
            data.add("backResult", result);
            return data;
        }
        String birth = date(size, -30).replace("-", "");
        result.addProperty("name", baseName(upload));
        result.addProperty("idnumber", String.format(Locale.ROOT, "110101%s%04d", birth, size % 10000));
        result.addProperty("gender", size % 2 == 0 ? "女" : "男");
        result.addProperty("nationality", "汉");
        result.addProperty("birthDate", date(size, -30));
        result.addProperty("address", "北京市东城区" + size + "号");
        JsonObject data = new JsonObject();
        data.add("frontResult", result);
        return data;
    }

    /**
     * A passport read from its picture: the holder is the file's name, the number its size, the
     * places picked by the size.
     */
    private Object recognizePassport(Call call) {
        Call.Upload upload = upload(call.param("FileUrl"));
        if (upload == null) {
            return fail();
        }
        int size = upload.bytes.length;
        JsonObject result = new JsonObject();
        result.addProperty("name", baseName(upload));
        result.addProperty("passportNo", String.format(Locale.ROOT, "E%08d", size));
        result.addProperty("sex", size % 2 == 0 ? "F" : "M");
        result.addProperty("birthDate", date(size, -30));
        result.addProperty("issueDate", date(size, 0));
        result.addProperty("expiryDate", date(size, 10));
        result.addProperty("birthPlaceRaw", PLACES[size % PLACES.length]);
        result.addProperty("issuePlaceRaw", PLACES[size / PLACES.length % PLACES.length]);
        result.addProperty("authority", "国家移民管理局");
        return result;
    }

    private static String baseName(Call.Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** A date this many years from the start of 2020, moved by the file's size in days. */
    private static String date(int size, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2020 + years, Calendar.JANUARY, 1);
        calendar.add(Calendar.DAY_OF_YEAR, size % 365);
        return String.format(Locale.ROOT, "%tF", calendar);
    }
}
