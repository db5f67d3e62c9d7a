/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): a refusal
 * that a handler throws; the router answers it in the route's envelope style (Envelope.fail, or
 * Envelope.legacyFail for the older user-centre routes).
 */
package server;

public class ApiError extends RuntimeException {

    public final long code;

    public ApiError(long code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError missing(String field) {
        return new ApiError(Envelope.PARAM_MISSING, field + "不能为空");
    }

    public static ApiError invalid(String message) {
        return new ApiError(Envelope.PARAM_INVALID, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(Envelope.NOT_FOUND, message);
    }
}
