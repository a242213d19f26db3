// Part of the stand-in for the app's own backend (these machines have no such server): the one
// in-memory store. Tables of Gson JsonObjects seeded from the classpath resource
// /server/seed.json ("{base}" replaced by the server's base URL), plus the verification codes
// sent to phones and uploaded files. Writes change the records in place, so later reads show
// them. Every method is synchronized, and ApiServer runs each request while holding this store's
// lock, so a handler's read-check-write steps are not interleaved with another request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** How long a sent code, and a phone proven by checkCode, stay valid. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    private final String baseUrl;
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> lastSent = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed("/server/seed.json");
    }

    /** Adds the tables of a seed file (a classpath resource beside this class) to the store. */
    public synchronized void seed(String resource) {
        JsonObject seed = JsonParser.parseString(readSeed(resource).replace("{base}", baseUrl)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
    }

    private static String readSeed(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("classpath resource " + resource + " is missing");
            }
            return new String(Request.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** URL of a placeholder (or uploaded) image the server serves: base + "img/" + name. */
    public String img(String name) {
        return baseUrl + "img/" + name;
    }

    /** Current time as the app's beans write it: "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- tables ----

    /** The live table (created empty if new); edit it only inside synchronized (store). */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** Records of the table, in order (the live objects). */
    public synchronized List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Records whose field, read as text, equals value's text (1 matches "1"). */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> list = new ArrayList<>();
        String wanted = String.valueOf(value);
        for (JsonObject r : all(table)) {
            JsonElement v = r.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(wanted)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The first such record, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> list = findAll(table, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized JsonObject byId(String table, int id) {
        return find(table, "id", id);
    }

    /** Largest "id" of the table + 1. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonObject r : all(table)) {
            JsonElement id = r.get("id");
            if (id != null && id.isJsonPrimitive()) {
                max = Math.max(max, id.getAsInt());
            }
        }
        return max + 1;
    }

    /** Adds the record, giving it the next "id" if it has none; returns it. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId(table));
        }
        table(table).add(record);
        return record;
    }

    public synchronized boolean remove(String table, JsonObject record) {
        return table(table).remove(record);
    }

    // ---- users ----

    /** The user with that mobilePhone, or null. */
    public synchronized JsonObject user(String phone) {
        return phone == null ? null : find("users", "mobilePhone", phone);
    }

    // ---- verification codes ("SMS") ----

    /** Makes a fresh 4-digit code for the phone, replacing the one before, and logs it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        lastSent.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return code;
    }

    /** The last code sent to that phone (even if used since), or null: how a test reads the SMS. */
    public synchronized String lastCode(String phone) {
        return lastSent.get(phone);
    }

    /** Whether code is the phone's current unused code, sent less than CODE_TTL_MS ago. */
    public synchronized boolean codeValid(String phone, String code) {
        String current = codes.get(phone);
        return current != null && current.equals(code)
                && System.currentTimeMillis() - codeTimes.get(phone) < CODE_TTL_MS;
    }

    /** Spends the phone's current code, so it cannot be used again. */
    public synchronized void useCode(String phone) {
        codes.remove(phone);
        codeTimes.remove(phone);
    }

    /** Records that the phone's owner has just proven it with a code (checkCode). */
    public synchronized void markVerified(String phone) {
        verified.put(phone, System.currentTimeMillis());
    }

    /** Whether the phone was proven less than CODE_TTL_MS ago; clears the mark. */
    public synchronized boolean takeVerified(String phone) {
        Long at = verified.remove(phone);
        return at != null && System.currentTimeMillis() - at < CODE_TTL_MS;
    }

    // ---- files (uploads) ----

    /** Keeps the bytes and returns their URL, img(name); GET on it serves them. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return img(name);
    }

    /** The stored bytes for img(name), or null (the server then serves a placeholder). */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
