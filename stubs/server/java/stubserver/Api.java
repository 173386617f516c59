/*
 * Stand-in server (see StubServer): the reply shapes of the app's API: the main envelope
 * {"status","message","data"}, the circle envelope {"status","statusCode","dataMap"}, and paging.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Api {

    public static final int PAGE_SIZE = 10;

    private Api() {
    }

    /** Success with a payload (an object, or a list). */
    public static JsonObject ok(Object data) {
        JsonObject o = status("0", "OK");
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    /** An action reply: status and message, no data. */
    public static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject status(String status, String message, Object data) {
        JsonObject o = status(status, message);
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    /** The circle API's envelope, with dataMap holding the given key and value. */
    public static JsonObject circle(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("statusCode", "200");
        JsonObject map = new JsonObject();
        map.add(key, StubServer.GSON.toJsonTree(value));
        o.add("dataMap", map);
        return o;
    }

    /** Page p (1-based, PAGE_SIZE rows) of a list; past the end an empty list. */
    public static <T> List<T> page(List<T> rows, int p) {
        return page(rows, p, PAGE_SIZE);
    }

    public static <T> List<T> page(List<T> rows, int p, int size) {
        int from = Math.max(0, (p - 1) * size);
        return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A copy of a row (so that per-viewer fields can be added to the reply without touching the store). */
    public static JsonObject copy(JsonObject row) {
        return row.deepCopy();
    }

    public static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
