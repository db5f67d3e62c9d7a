/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): a raw
 * answer (status, content type, bytes) for handlers that do not answer JSON, such as the file
 * store. Handlers that answer JSON return the envelope map itself.
 */
package server;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    /** Further response headers (Location of a redirect, ...). */
    public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json;charset=UTF-8",
                Json.write(value).getBytes(StandardCharsets.UTF_8));
    }
}
