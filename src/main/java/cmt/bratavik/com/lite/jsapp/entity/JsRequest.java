/*
 * Holds one bridge call decoded by Jackson: the JSON keys "isNewType", "method" and "params" fill
 * the matching fields. Fields marked JsonIgnore are never read from or written to JSON and are set
 * only from Java. Most resolve helpers read from the nested map under params "data".
 * resolveSuccess and resolveError read top-level params keys instead. Each helper returns null or
 * the caller's default when params, the data map or the key is absent.
 */
package cmt.bratavik.com.lite.jsapp.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class JsRequest {

    public static final String TAG = "JsJsonData";

    @JsonProperty("isNewType")
    public boolean isNewType;

    @JsonProperty("method")
    public String methodName;

    @JsonProperty("params")
    public HashMap<String, Object> params;

    @JsonIgnore
    public String pageInstanceId;

    @JsonIgnore
    public String traceId;

    /**
     * Final and created with the object, so it starts false and is never null.
     */
    @JsonIgnore
    public final AtomicBoolean mediaTerminal = new AtomicBoolean();

    @JsonIgnore
    public boolean mediaManaged;

    /**
     * Every request starts at this stage until Java code overwrites it.
     */
    @JsonIgnore
    public String diagnosticStage = "BRIDGE_RECEIVED";

    @JsonIgnore
    public final ArrayDeque<String> diagnosticSteps = new ArrayDeque<>();

    @JsonIgnore
    public long callStartTime;


    /**
     * Returns null when params is null or has no "data" key. A "data" value that is not a HashMap
     * throws ClassCastException here.
     */
    public HashMap<String, Object> resolveDataParameters() {
        return params != null ? (HashMap<String, Object>) params.get("data") : null;
    }

    public Object resolveObject(String key) {
        HashMap<String, Object> resultData = resolveDataParameters();
        // A key that is present but mapped to null also yields null.
        return ((resultData != null && resultData.containsKey(key)) ? resultData.get(key) : null);
    }

    public String resolveString(String key) {
        HashMap<String, Object> resultData = resolveDataParameters();
        // Any value type comes back as its text, e.g. 5 gives "5", but a key mapped to null throws
        // NullPointerException from toString.
        return (resultData != null && resultData.containsKey(key)) ? resultData.get(key).toString() : null;
    }

    public int resolveInt(String key, int defaultValue) {
        HashMap<String, Object> resultData = resolveDataParameters();
        if (null != resultData && resultData.containsKey(key)) {
            Object obj = resultData.get(key);
            // Only an Integer counts: a JSON 5.0 or "5" falls through to the default.
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
        }
        return defaultValue;
    }

    public Boolean resolveBoolean(String key) {
        HashMap<String, Object> resultData = resolveDataParameters();
        if (resultData != null && resultData.containsKey(key)) {
            if (resultData.get(key) instanceof Boolean) {
                return (Boolean) resultData.get(key);
            } else {
                // Non-Boolean values are parsed from text: "true" in any letter case gives TRUE,
                // while 1 or "yes" gives FALSE.
                return Boolean.valueOf(resultData.get(key).toString());
            }
        }
        return null;
    }

    public boolean resolveBooleanV2(String key, boolean isDefaultValue) {
        HashMap<String, Object> resultData = resolveDataParameters();
        // Unlike resolveBoolean, a string "true" is not parsed here and returns the default.
        if (null != resultData && resultData.containsKey(key) && resultData.get(key) instanceof Boolean) {
            return (boolean) resultData.get(key);
        }
        return isDefaultValue;

    }

    public String resolveSuccess() {
        return (params != null && params.containsKey("success")) ? params.get("success").toString() : null;
    }

    public String resolveError() {
        return (params != null && params.containsKey("error")) ? params.get("error").toString() : null;
    }

    @Override
    public String toString() {
        // Leaves out the JsonIgnore fields.
        return "JsRequest{" +
                "methodName='" + methodName + '\'' +
                ", params=" + params +
                ", isNewType=" + isNewType +
                '}';
    }
}
