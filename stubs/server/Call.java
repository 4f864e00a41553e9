/*
 * Stand-in for the app's backend (the lvliao server, which can't be had): one request to
 * "/lvliaoApi/<path>", as the rules and the generic operation read it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Call {

    /** A file part of a multipart upload. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final StandInServer server;
    /** The path under /lvliaoApi/, e.g. "pet/saveUserPet". */
    public final String path;
    /** LIST, GET, SAVE, DELETE, CANCEL or OTHER, from the path's last segment. */
    public final String verb;
    /** The collection the path works on. */
    public final String collection;
    /** Query, form and text parts, and the JSON body's plain top-level values, as text. */
    public final Map<String, String> params;
    /** The record fields the request carries: params less the common ones, JSON objects merged in, uploads as URLs. */
    public final JsonObject fields;
    /** The JSON body, or null. */
    public final JsonElement body;
    /** The file parts of a multipart upload, by part name. */
    public final Map<String, Upload> files;
    private String token;

    Call(StandInServer server, String path, String verb, String collection, Map<String, String> params,
         JsonObject fields, JsonElement body, Map<String, Upload> files, String token) {
        this.server = server;
        this.path = path;
        this.verb = verb;
        this.collection = collection;
        this.params = params;
        this.fields = fields;
        this.body = body;
        this.files = files;
        this.token = token;
    }

    /** The session's token: the "token" param, else the session cookie; null without one. */
    public String token() {
        return token;
    }

    /** Opens a session for the user on this call (its cookie goes with the answer); returns its token. */
    public String signIn(JsonObject user) {
        token = server.openSession(user);
        return token;
    }

    /** The signed-in user's record, or null without a valid session. */
    public JsonObject user() {
        return server.userByToken(token);
    }

    /** The signed-in user's record; without a valid session the call is refused. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new Failure(StandInServer.CODE_NO_SESSION, "请先登录");
        }
        return user;
    }

    /** A param or, failing that, a plain record field; null when absent. */
    public String param(String name) {
        String value = params.get(name);
        if (value == null && fields.has(name) && fields.get(name).isJsonPrimitive()) {
            value = fields.get(name).getAsString();
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public double amountParam(String name) {
        try {
            return Double.parseDouble(param(name).trim());
        } catch (RuntimeException e) {
            throw new Failure(StandInServer.CODE_BAD_REQUEST, "金额不正确");
        }
    }
}
