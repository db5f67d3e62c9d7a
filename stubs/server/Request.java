/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): one call
 * as a handler sees it. Query, form (x-www-form-urlencoded), JSON body and multipart text parts
 * are all readable through param(); multipart file parts through file()/files().
 */
package server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Request {

    /** A file part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final Host host;
    /** The path below the host prefix, without a leading "/" ("router", "v1/a/b"). */
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final Map<String, String> headers;
    public final byte[] body;
    /** The parsed JSON body, or null when the body is not JSON. */
    public final Object json;
    public final List<Part> files;
    /** The server's own base, "http://localhost:port/". */
    public final String serverBase;

    Store.User user;
    Store store;

    Request(String method, Host host, String path, String rawQuery, Map<String, String> headers,
            byte[] body, String serverBase) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = parseUrlEncoded(rawQuery);
        this.headers = headers;
        this.body = body;
        this.serverBase = serverBase;
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        Map<String, String> f = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        Object j = null;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            f = parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(header("Content-Type"), body, f, parts);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    j = Json.parse(text);
                } catch (IllegalArgumentException ignored) {
                    j = null;
                }
            }
        }
        this.form = f;
        this.json = j;
        this.files = Collections.unmodifiableList(parts);
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The JSON body as an object, or an empty map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> jsonObject() {
        return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<>();
    }

    /**
     * The first non-empty value among the names, looked up in the body (form fields and multipart
     * text parts, or the top level of a JSON body) and then in the query; null when none has one.
     * The body comes first because the app's RequestInterceptor adds its own query parameters
     * (token, uid, orgcode, ...) to every call, and a body field of the same name is the one the
     * call means.
     */
    public String param(String... names) {
        Map<String, Object> jo = jsonObject();
        for (String n : names) {
            String v = form.get(n);
            if (isEmpty(v)) {
                Object o = jo.get(n);
                v = o == null ? null : (o instanceof Map || o instanceof List ? Json.write(o) : stringOf(o));
            }
            if (isEmpty(v)) {
                v = query.get(n);
            }
            if (!isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    /** Like param(), but from the body only (form fields, multipart text parts, JSON). */
    public String bodyParam(String... names) {
        Map<String, Object> jo = jsonObject();
        for (String n : names) {
            String v = form.get(n);
            if (isEmpty(v)) {
                Object o = jo.get(n);
                v = o == null ? null : (o instanceof Map || o instanceof List ? Json.write(o) : stringOf(o));
            }
            if (!isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    /** Like param(), but a missing value is refused with "<first name> 不能为空". */
    public String require(String... names) {
        String v = param(names);
        if (isEmpty(v)) {
            throw ApiError.missing(names[0]);
        }
        return v;
    }

    public int intParam(int fallback, String... names) {
        String v = param(names);
        if (isEmpty(v)) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid(names[0] + "格式不正确");
        }
    }

    public Part file(String name) {
        for (Part p : files) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The signed-in user of this call (the route checked the token), or null on open routes. */
    public Store.User user() {
        return user;
    }

    public Store store() {
        return store;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String stringOf(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            if (d == Math.rint(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(o);
    }

    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
            if (!m.containsKey(k)) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, String> form,
                                       List<Part> parts) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int he = indexOf(body, headerEnd, start);
            int dataStart = he + 4;
            if (he < 0 || he > end) {
                headerEnd = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
                he = indexOf(body, headerEnd, start);
                dataStart = he + 2;
            }
            if (he >= 0 && he <= end) {
                String head = new String(body, start, he - start, StandardCharsets.UTF_8);
                String name = null;
                String filename = null;
                String type = null;
                for (String line : head.split("\r?\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (end > dataStart) {
                    data.write(body, dataStart, end - dataStart);
                }
                if (name != null) {
                    // a part with a filename, or of a type other than text (an object store's
                    // "file" field may name none), is a file
                    if (filename != null || (type != null && !type.toLowerCase(Locale.ROOT).startsWith("text/"))) {
                        parts.add(new Part(name, filename, type, data.toByteArray()));
                    } else if (!form.containsKey(name)) {
                        form.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        int i = 0;
        while (true) {
            i = line.indexOf(key + "=", i);
            if (i < 0) {
                return null;
            }
            char before = i == 0 ? ' ' : line.charAt(i - 1);
            if (before == ' ' || before == ';' || before == '\t') {
                break;
            }
            i += key.length();
        }
        int v = i + key.length() + 1;
        if (v < line.length() && line.charAt(v) == '"') {
            int close = line.indexOf('"', v + 1);
            return close < 0 ? line.substring(v + 1) : line.substring(v + 1, close);
        }
        int semi = line.indexOf(';', v);
        return (semi < 0 ? line.substring(v) : line.substring(v, semi)).trim();
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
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
