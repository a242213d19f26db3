// Part of the stand-in for the app's own backend (these machines have no such server): one request
// as a handler sees it. Query parameters (@Query / @QueryMap), the JSON body (@Body RequestBody
// built from a map or JSONObject), form fields, and multipart parts (@Multipart uploads).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    /** A fault in what the client sent; the router answers it with a fail envelope. */
    public static class BadRequest extends RuntimeException {
        public BadRequest(String message) {
            super(message);
        }
    }

    /** One part of a multipart body. filename is null for a plain field. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> form = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private JsonElement body = JsonNull.INSTANCE;

    /** path without the leading "/", e.g. "USER-SERVICE/api/user/getCode". */
    Request(String method, String path, String rawQuery, String contentType, byte[] rawBody) {
        this.method = method;
        this.path = path;
        this.query = decodePairs(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (rawBody.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(contentType, rawBody);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(decodePairs(new String(rawBody, StandardCharsets.UTF_8)));
        } else {
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    body = JsonParser.parseString(text);
                } catch (JsonParseException e) {
                    throw new BadRequest("请求体不是有效的 JSON");
                }
            }
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public Map<String, String> queryMap() {
        return Collections.unmodifiableMap(query);
    }

    /**
     * A parameter wherever the app put it: the query, then a member of the JSON body object (a
     * number or string as text, an array or object as its JSON), then a form or multipart field.
     * null when absent or JSON null.
     */
    public String param(String name) {
        String v = query.get(name);
        if (v != null) {
            return v;
        }
        JsonElement e = body().get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        v = form.get(name);
        if (v != null) {
            return v;
        }
        Part p = part(name);
        return p != null && p.filename == null ? p.text() : null;
    }

    /** param(name) trimmed; null when absent or blank. */
    public String text(String name) {
        String v = param(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** param(name) as an int; def when absent or blank; a BadRequest when not a number. */
    public int intParam(String name, int def) {
        String v = text(name);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new BadRequest("参数 " + name + " 应为数字");
        }
    }

    /** The JSON body when it is an object; an empty object otherwise (no body, an array...). */
    public JsonObject body() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body as sent (JsonNull when none), e.g. for a body that is an array. */
    public JsonElement bodyElement() {
        return body;
    }

    public List<Part> parts() {
        return Collections.unmodifiableList(parts);
    }

    /** The first part with that field name, or null. */
    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decodePairs(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.putIfAbsent(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new BadRequest("无法解析参数: " + s);
        }
    }

    private void parseMultipart(String contentType, byte[] raw) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new BadRequest("multipart 请求缺少 boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(raw, start);
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                throw new BadRequest("multipart 请求不完整");
            }
            int end = next;
            if (end >= 2 && raw[end - 2] == '\r' && raw[end - 1] == '\n') {
                end -= 2;
            }
            addPart(raw, start, end);
            pos = next;
        }
    }

    private void addPart(byte[] raw, int start, int end) {
        int split = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (split < 0 || split > end) {
            throw new BadRequest("multipart 分段缺少头部");
        }
        String headers = new String(raw, start, split - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerValue(line, "name");
                filename = headerValue(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        byte[] data = new byte[end - (split + 4)];
        System.arraycopy(raw, split + 4, data, 0, data.length);
        parts.add(new Part(name, filename, type, data));
    }

    /** The value of key="..." in a Content-Disposition line (not matching inside filename for name). */
    private static String headerValue(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] raw, int i) {
        return i + 1 < raw.length && raw[i] == '\r' && raw[i + 1] == '\n' ? i + 2 : i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
