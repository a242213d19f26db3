// Part of the stand-in for the app's own backend (these machines have no such server): one answer,
// always the envelope the app's bean.Result reads, {code, message, data}. code 200 is success;
// FAIL (500) carries a message the app shows in a toast. The HTTP status is 200 for both, so
// Retrofit hands the envelope to the presenter; only an unknown path (404) or a fault in a
// handler (500) changes the HTTP status.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class Response {

    public static final int OK = 200;
    public static final int FAIL = 500;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final int httpStatus;
    private final JsonObject envelope;

    private Response(int httpStatus, int code, String message, Object data) {
        this.httpStatus = httpStatus;
        envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    }

    /** Success with data: a JsonElement as it is, anything else (String, Integer, List, Map...) through Gson. */
    public static Response ok(Object data) {
        return ok("操作成功", data);
    }

    /** Success with a message of its own (some screens read it, e.g. the cart's "success"). */
    public static Response ok(String message, Object data) {
        return new Response(200, OK, message, data);
    }

    /** Success with data null. */
    public static Response ok() {
        return ok(null);
    }

    /** Refusal the app shows: code FAIL, data null. */
    public static Response fail(String message) {
        return new Response(200, FAIL, message, null);
    }

    static Response notFound(String what) {
        return new Response(404, 404, "接口不存在: " + what, null);
    }

    static Response error(String message) {
        return new Response(500, FAIL, message, null);
    }

    public int httpStatus() {
        return httpStatus;
    }

    public int code() {
        return envelope.get("code").getAsInt();
    }

    public String message() {
        return envelope.get("message").getAsString();
    }

    public JsonElement data() {
        return envelope.get("data");
    }

    public String toJson() {
        return GSON.toJson(envelope);
    }
}
