/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * response envelopes that the app reads.
 *
 * Gateway ("vega") style, read by cmt.bratavik.com.lite.entity.BaseResponseEntity (and its kin
 * BaseListResponseEntity, BaseResponseEntity2, CodeResponseEntity) and by the sign-in library's
 * ApiResult: {"code", "msg", "sub_code", "sub_msg", "data"}. The gateway answers code 0 when it
 * passed the call on; the service's own result is sub_code/sub_msg (0 on success). A business
 * error (wrong password, wrong code, a missing field) is code 0 with a non-zero sub_code and the
 * message in sub_msg, which is where getErrorMsg() and ApiResult.obtainErrorInfo() read it. An
 * unknown or expired token is the gateway error code 100707 (isTokenExpired()), with sub_code and
 * sub_msg set so that isVegaGate() holds and the app's ResponseInterceptor logs the user out.
 *
 * Older user-centre style ("inside.php"), read by LoginResponseEntity and the legacy result
 * entities: {"code", "message", "msg", "data"}, code 0 on success, the error code in code.
 */
package server;

import java.util.Map;

public final class Envelope {

    /** The gateway code the app reads as "token expired" (AbsResponseEntity.isTokenExpired). */
    public static final int TOKEN_EXPIRED = 100707;
    /** A required field is missing or empty. */
    public static final int PARAM_MISSING = 400001;
    /** A field has a value the service refuses. */
    public static final int PARAM_INVALID = 400002;
    /** No such record (user, item, ...). */
    public static final int NOT_FOUND = 400004;

    private Envelope() {
    }

    /** Success in gateway style; data may be null. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = Json.obj("code", 0, "msg", "success", "message", "success",
                "sub_code", 0, "sub_msg", "");
        m.put("data", data);
        return m;
    }

    /** A business error in gateway style: the gateway passed, the service refused. */
    public static Map<String, Object> fail(long subCode, String message) {
        Map<String, Object> m = Json.obj("code", 0, "msg", "success", "message", message,
                "sub_code", subCode, "sub_msg", message);
        m.put("data", null);
        return m;
    }

    /** A gateway-level error (code != 0). */
    public static Map<String, Object> gateway(long code, String message) {
        Map<String, Object> m = Json.obj("code", code, "msg", message, "message", message,
                "sub_code", code, "sub_msg", message);
        m.put("data", null);
        return m;
    }

    /** The answer to a call whose token is missing, unknown or expired. */
    public static Map<String, Object> tokenExpired() {
        return gateway(TOKEN_EXPIRED, "登录已过期，请重新登录");
    }

    /** Success in the older user-centre style. */
    public static Map<String, Object> legacyOk(Object data) {
        Map<String, Object> m = Json.obj("code", 0, "message", "success", "msg", "success");
        m.put("data", data);
        return m;
    }

    /** An error in the older user-centre style: the code itself is non-zero. */
    public static Map<String, Object> legacyFail(long code, String message) {
        Map<String, Object> m = Json.obj("code", code, "message", message, "msg", message);
        m.put("data", null);
        return m;
    }
}
