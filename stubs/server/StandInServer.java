/*
 * Stand-in for the app's backend (the lvliao server, which can't be had). It answers every
 * "/lvliaoApi/<path>" call with the envelope {"code", "message", "data"} (code 0 = success),
 * computed from records kept in memory per collection. Merchant-side content is seeded from
 * stubs/server/data/<collection>.json (one JSON array of records per file). A call is answered by
 * the first rule in RULES that owns it, else by the generic operation that the path's verb names.
 * Uploads are kept and served back at <url>/files/<id>. Run standalone:
 * java -cp <classes and gson> server.StandInServer [port], port 8088 by default.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int CODE_OK = 0;
    /** Answer of a get/delete whose record is not (or no longer) there; the detail screens show "deleted". */
    public static final int CODE_GONE = 5;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_NO_SESSION = 401;
    /** Answer of a path that no rule owns and whose verb names no generic operation. */
    public static final int CODE_UNKNOWN = 404;
    public static final String SESSION_COOKIE = "LVSESSION";
    /** The seed data, relative to the project root; files/ beside it are served at <url>/files/<name>. */
    static final String DATA = "stubs/server/data";

    /** The rules, asked in this order before the generic operation. */
    private final List<Rule> rules = Arrays.<Rule>asList(
            new MatchRules(),
            new MeRules(),
            new ShellRules(),
            new HomeRules(),
            new DatingRules(),
            new VisaRules(),
            new TripsRules(),
            new GuideRules(),
            new ShopRules());

    /** The fields every request carries (HttpMapUtil), paging and the search words: no record fields. */
    private static final List<String> COMMON_PARAMS = Arrays.asList("osType", "osVersion", "deviceId",
            "deviceModel", "appVersion", "token", "startIndex", "pageTotal", "keywords");
    private static final List<String> LIST_WORDS = Arrays.asList("query", "search", "list", "recommend");
    private static final List<String> GET_WORDS = Arrays.asList("get", "detail", "info", "find");
    private static final List<String> SAVE_WORDS = Arrays.asList("save", "add", "create", "publish", "apply",
            "edit", "update", "set", "commit", "submit", "send", "bind", "join", "give");
    private static final List<String> DELETE_WORDS = Arrays.asList("delete", "del", "remove");
    private static final List<String> NOUN_ENDS = Arrays.asList("list", "detail", "info", "byid");

    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Call.Upload> uploads = new HashMap<>();
    private HttpServer http;

    /** Starts a server on 127.0.0.1 (port 0 = a free one) with the seed data loaded. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.loadSeeds(new File(DATA));
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("stand-in server at " + server.url() + "/lvliaoApi/");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- the store ----

    /** Loads each data/<collection>.json; "${server}" in it stands for url(). */
    private void loadSeeds(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String collection = file.getName().substring(0, file.getName().length() - 5);
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${server}", url());
            for (JsonElement record : JsonParser.parseString(text).getAsJsonArray()) {
                insert(collection, record.getAsJsonObject());
            }
        }
    }

    /** The records of a collection, oldest first (the live list: changes to it are kept). */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> records = store.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            store.put(collection, records);
        }
        return records;
    }

    /** Adds a record, giving it the next id of its collection and a createTime unless it has them. */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        long last = lastIds.containsKey(collection) ? lastIds.get(collection) : 0;
        String id = text(record.get("id"));
        if (id != null && !id.isEmpty()) {
            try {
                last = Math.max(last, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // a seed's own non-numeric id stays as it is
            }
        } else {
            last++;
            record.addProperty("id", last);
        }
        lastIds.put(collection, last);
        if (!record.has("createTime")) {
            record.addProperty("createTime", now());
        }
        records(collection).add(record);
        return record;
    }

    public synchronized JsonObject find(String collection, String id) {
        return findBy(collection, "id", id);
    }

    public synchronized JsonObject findBy(String collection, String field, String value) {
        for (JsonObject record : records(collection)) {
            if (value != null && value.equals(text(record.get(field)))) {
                return record;
            }
        }
        return null;
    }

    /** The records whose fields equal each of the filters that the records have, newest first. */
    public synchronized List<JsonObject> select(String collection, JsonObject filters) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records(collection)) {
            if (matches(record, filters)) {
                found.add(record);
            }
        }
        Collections.reverse(found);
        return found;
    }

    public synchronized boolean remove(String collection, String id) {
        return records(collection).remove(find(collection, id));
    }

    /** The page of records that the call's startIndex (an offset) and pageTotal (a size) ask for. */
    public JsonArray page(List<JsonObject> records, Call call) {
        int start = Math.max(0, call.intParam("startIndex", 0));
        int size = call.intParam("pageTotal", records.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < records.size() && i < start + size; i++) {
            page.add(records.get(i));
        }
        return page;
    }

    private static boolean matches(JsonObject record, JsonObject filters) {
        for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
            String wanted = text(filter.getValue());
            if (record.has(filter.getKey()) && wanted != null && !wanted.isEmpty()
                    && !wanted.equals(text(record.get(filter.getKey())))) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsWords(JsonObject record, String words) {
        if (words == null || words.trim().isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            String value = text(field.getValue());
            if (value != null && value.contains(words.trim())) {
                return true;
            }
        }
        return false;
    }

    /** A primitive's text; null for anything else. */
    public static String text(JsonElement element) {
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- sessions and uploads ----

    /** Opens a session for the user and returns its token. */
    public synchronized String openSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, text(user.get("id")));
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    public synchronized JsonObject userByToken(String token) {
        return token == null || !sessions.containsKey(token) ? null : find("user", sessions.get(token));
    }

    /** Keeps an upload and returns the URL it is served back at. */
    public synchronized String keep(Call.Upload upload) {
        String id = UUID.randomUUID().toString().replace("-", "") + extension(upload.fileName);
        uploads.put(id, upload);
        return url() + "/files/" + id;
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    // ---- the calls ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/share/")) {
                sharePage(exchange, path.substring("/share/".length()));
            } else if (path.startsWith("/lvliaoApi/")) {
                answer(exchange, path.substring("/lvliaoApi/".length()));
            } else {
                send(exchange, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        Call.Upload upload;
        synchronized (this) {
            upload = uploads.get(id);
        }
        File seedFile = new File(DATA, "files/" + id);
        if (upload == null && !id.contains("/") && !id.contains("..") && seedFile.isFile()) {
            String type = URLConnection.guessContentTypeFromName(id);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(seedFile.toPath()));
        } else if (upload == null) {
            send(exchange, 404, "text/plain", ("no such file: " + id).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, upload.contentType, upload.bytes);
        }
    }

    /** The page a share links to ("/share/<type>[/<id>]"): the shared record's title, text and picture. */
    private void sharePage(HttpExchange exchange, String typeAndId) throws IOException {
        String[] parts = typeAndId.split("/", 2);
        JsonObject share;
        try {
            synchronized (this) {
                share = ShellRules.share(this, parts[0], parts.length > 1 ? parts[1] : null);
            }
        } catch (Failure gone) {
            send(exchange, 404, "text/plain; charset=utf-8", gone.getMessage().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = html(text(share.get("title")));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + html(text(share.get("description"))) + "</p>"
                + (text(share.get("imgUrl")) == null ? "" : "<img src=\"" + html(text(share.get("imgUrl"))) + "\">")
                + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void answer(HttpExchange exchange, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Call.Upload> files = new LinkedHashMap<>();
        JsonElement body = null;
        readForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/json") && bytes.length > 0) {
            body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        } else if (bytes.length > 0) {
            readForm(new String(bytes, StandardCharsets.UTF_8), params);
        }

        JsonObject fields = new JsonObject();
        if (body != null && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> inner : entry.getValue().getAsJsonObject().entrySet()) {
                        fields.add(inner.getKey(), inner.getValue());
                    }
                } else if (entry.getValue().isJsonPrimitive()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                } else {
                    fields.add(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!COMMON_PARAMS.contains(param.getKey())) {
                fields.addProperty(param.getKey(), param.getValue());
            }
        }
        for (Map.Entry<String, Call.Upload> file : files.entrySet()) {
            fields.addProperty(file.getKey(), keep(file.getValue()));
        }

        String token = params.get("token");
        if (token == null) {
            token = cookie(exchange, SESSION_COOKIE);
        }
        String action = path.substring(path.lastIndexOf('/') + 1);
        Call call = new Call(this, path, verbOf(action), collectionOf(path), params, fields, body, files, token);

        String answer = envelope(call);
        // The session travels as a cookie too, for the calls that send no token.
        String session = call.token();
        if (session != null && userByToken(session) != null) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        } else if (session != null) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The answer's envelope: from the first rule that owns the call, else the generic operation.
     * One call at a time, so that records are written out as they stand, not while another call
     * changes them.
     */
    private synchronized String envelope(Call call) {
        JsonObject envelope = new JsonObject();
        try {
            Object data = Rule.PASS;
            for (Rule rule : rules) {
                data = rule.answer(call);
                if (data != Rule.PASS) {
                    break;
                }
            }
            if (data == Rule.PASS) {
                data = generic(call);
            }
            envelope.addProperty("code", CODE_OK);
            envelope.addProperty("message", "success");
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Failure failure) {
            envelope.addProperty("code", failure.code);
            envelope.addProperty("message", failure.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        return envelope.toString();
    }

    /** The generic operation of the call's verb on its collection. */
    public Object generic(Call call) {
        JsonObject filters = call.fields;
        switch (call.verb) {
            case "LIST": {
                // A list's id names what it hangs on, not its records; isMy asks for the session user's own.
                filters = call.fields.deepCopy();
                filters.remove("id");
                if ("true".equals(call.params.get("isMy")) || "true".equals(call.params.get("isOnlyMy"))) {
                    filters.add("userId", call.requireUser().get("id"));
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : select(call.collection, filters)) {
                    if (containsWords(record, call.params.get("keywords"))) {
                        found.add(record);
                    }
                }
                return page(found, call);
            }
            case "GET": {
                JsonObject record = call.param("id") != null ? find(call.collection, call.param("id"))
                        : first(select(call.collection, filters));
                if (record == null) {
                    throw new Failure(CODE_GONE, "内容不存在或已删除");
                }
                return record;
            }
            case "SAVE": {
                JsonObject user = call.requireUser();
                JsonObject record = find(call.collection, call.param("id"));
                if (record == null) {
                    record = call.fields.deepCopy();
                    record.remove("id");
                    if (!record.has("userId")) {
                        record.add("userId", user.get("id"));
                    }
                    return insert(call.collection, record);
                }
                for (Map.Entry<String, JsonElement> field : call.fields.entrySet()) {
                    if (!field.getKey().equals("id")) {
                        record.add(field.getKey(), field.getValue());
                    }
                }
                record.addProperty("updateTime", now());
                return record;
            }
            case "DELETE":
            case "CANCEL": {
                JsonObject user = call.requireUser();
                List<JsonObject> targets = new ArrayList<>();
                if (call.param("id") != null) {
                    JsonObject record = find(call.collection, call.param("id"));
                    if (record != null) {
                        targets.add(record);
                    }
                } else {
                    JsonObject mine = call.fields.deepCopy();
                    mine.add("userId", user.get("id"));
                    targets.addAll(select(call.collection, mine));
                }
                if (targets.isEmpty()) {
                    throw new Failure(CODE_GONE, "内容不存在或已删除");
                }
                for (JsonObject record : targets) {
                    if ("DELETE".equals(call.verb)) {
                        records(call.collection).remove(record);
                    } else {
                        record.addProperty("cancel", true);
                        record.addProperty("cancelTime", now());
                    }
                }
                return targets.get(0);
            }
            default:
                throw new Failure(CODE_UNKNOWN, "不支持的请求: " + call.path);
        }
    }

    private static JsonObject first(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    /** Tells every rule that a charge is paid. */
    public void paid(Call call, JsonObject charge) {
        for (Rule rule : rules) {
            rule.paid(call, charge);
        }
    }

    // ---- naming: verb and collection of a path ----

    /** The camelCase words of a path segment, in lower case ("getUserPetDetail" -> get, user, pet, detail). */
    private static List<String> words(String action) {
        return Arrays.asList(action.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT).split(" "));
    }

    /**
     * The verb of a path's last segment: a segment ending in "list" lists; otherwise its first word
     * that is a verb decides (a run-together lower-case segment by its start); none -> OTHER.
     */
    static String verbOf(String action) {
        String lower = action.toLowerCase(Locale.ROOT);
        if (lower.endsWith("list")) {
            return "LIST";
        }
        List<String> words = words(action);
        for (String word : words.size() > 1 ? words : prefixWord(lower)) {
            if (LIST_WORDS.contains(word)) return "LIST";
            if (GET_WORDS.contains(word)) return "GET";
            if (SAVE_WORDS.contains(word)) return "SAVE";
            if (DELETE_WORDS.contains(word)) return "DELETE";
            if (word.equals("cancel")) return "CANCEL";
        }
        return lower.endsWith("detail") || lower.endsWith("info") || lower.endsWith("byid") ? "GET" : "OTHER";
    }

    /** A one-word segment's leading verb ("addmeetcomment" -> add), or the word itself. */
    private static List<String> prefixWord(String lower) {
        List<String> verbs = new ArrayList<>();
        verbs.addAll(LIST_WORDS);
        verbs.addAll(GET_WORDS);
        verbs.addAll(SAVE_WORDS);
        verbs.addAll(DELETE_WORDS);
        verbs.add("cancel");
        String best = null;
        for (String verb : verbs) {
            if (lower.startsWith(verb) && (best == null || verb.length() > best.length())) {
                best = verb;
            }
        }
        return Collections.singletonList(best == null ? lower : best);
    }

    /**
     * The collection of a path: a rule's answer if one has it; else the last segment's noun (the
     * words left when its verb words and a closing list/detail/info/byid are dropped) after its
     * module, in camelCase, the module left out when the noun starts with it
     * ("pet/queryUserPetList" -> "petUserPet", "visa/visaInfo" -> "visa", "addTake" -> "take");
     * a segment of a verb alone names its module ("take/list" -> "take", "user/get" -> "user").
     */
    String collectionOf(String path) {
        for (Rule rule : rules) {
            String collection = rule.collection(path);
            if (collection != null) {
                return collection;
            }
        }
        int slash = path.lastIndexOf('/');
        String action = path.substring(slash + 1);
        List<String> words = new ArrayList<>(words(action));
        if (words.size() == 1) {
            String lower = words.get(0);
            String verb = prefixWord(lower).get(0);
            words.set(0, lower.substring(lower.equals(verb) ? 0 : verb.length()));
        }
        List<String> verbs = new ArrayList<>(LIST_WORDS);
        verbs.addAll(GET_WORDS);
        verbs.addAll(SAVE_WORDS);
        verbs.addAll(DELETE_WORDS);
        verbs.add("cancel");
        StringBuilder noun = new StringBuilder();
        for (String word : words) {
            for (String end : NOUN_ENDS) {
                if (word.endsWith(end) && word.length() > end.length() && noun.length() == 0 && words.size() == 1) {
                    word = word.substring(0, word.length() - end.length());
                }
            }
            if (!verbs.contains(word) && !NOUN_ENDS.contains(word) && !word.isEmpty()) {
                noun.append(noun.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
        }
        if (slash < 0) {
            return noun.length() > 0 ? noun.toString() : action;
        }
        String module = path.substring(path.lastIndexOf('/', slash - 1) + 1, slash);
        if (noun.length() == 0) {
            return module;
        }
        String name = noun.toString();
        return name.startsWith(module.toLowerCase(Locale.ROOT)) ? name
                : module + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    // ---- HTTP plumbing ----

    private static void readForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readMultipart(byte[] bytes, String boundary, Map<String, String> params,
                                      Map<String, Call.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(bytes, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(bytes, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headersEnd = indexOf(bytes, blank, headersStart);
            String headers = new String(bytes, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(bytes, headersEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromName(fileName);
                files.put(name, new Call.Upload(fileName, type == null ? "application/octet-stream" : type, content));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        outer:
        for (int i = from; i <= bytes.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name)) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The registered rule of a type, e.g. rule(ShellRules.class).smsCode(phone) in a test. */
    public <T extends Rule> T rule(Class<T> type) {
        for (Rule rule : rules) {
            if (type.isInstance(rule)) {
                return type.cast(rule);
            }
        }
        return null;
    }
}
