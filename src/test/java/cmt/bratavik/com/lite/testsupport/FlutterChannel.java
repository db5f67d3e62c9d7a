package cmt.bratavik.com.lite.testsupport;

import static org.junit.Assert.assertNotNull;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Flutter side of the app's channels under Robolectric, where no Dart code runs: a call is made
 * the way a Flutter page makes it, through the shared FlutterBoost engine's Dart executor (the
 * stand-in's callFromDart), and the answer is what the host's handler passed back.
 */
public final class FlutterChannel {

    /** The channel of the bridge plugin (PluginFlutterBridgePlugin's host string). */
    public static final String BRIDGE = "flutterBridge://cmt.bratavik.com";
    public static final String DATA_EXCHANGE = "plugin_data_exchange";
    public static final String ABNORMAL_CAPTURE = "plugin_abnormal_capture";

    private FlutterChannel() {
    }

    /** What came back on one call: nothing yet, success(value), error(...) or notImplemented. */
    public static final class Answer implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        /** The bridge's answer (a ResultEntity as JSON text) as an object. */
        public JSONObject json() {
            assertNotNull("no answer came back", value);
            try {
                return new JSONObject(String.valueOf(value));
            } catch (JSONException e) {
                throw new AssertionError("not a JSON answer: " + value, e);
            }
        }
    }

    /** The Dart side calls method on channel with these arguments; the answer so far. */
    public static Answer call(String channel, String method, Object arguments) {
        FlutterBoost boost = FlutterBoost.instance();
        assertNotNull("FlutterBoost has no engine: the app did not set it up", boost.getEngine());
        Answer answer = new Answer();
        boost.getEngine().getDartExecutor().callFromDart(channel, method, arguments, answer);
        return answer;
    }

    /**
     * A bridge request as the Flutter side sends it: {header: {method}, form-data: {...}}, on the
     * path; the main looper runs a little so that answers posted to it arrive.
     */
    public static Answer request(String path, String requestMethod, Map<String, Object> formData) {
        Map<String, Object> header = new HashMap<>();
        header.put("method", requestMethod);
        Map<String, Object> args = new HashMap<>();
        args.put("header", header);
        args.put("form-data", formData == null ? new HashMap<String, Object>() : formData);
        Answer a = call(BRIDGE, path, args);
        MainScreen.await(() -> a.answered, 2000);
        return a;
    }

    /** A SET request (the bridge's default method). */
    public static Answer request(String path, Map<String, Object> formData) {
        return request(path, "SET", formData);
    }

    /** Form data from key, value pairs. */
    public static Map<String, Object> form(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
