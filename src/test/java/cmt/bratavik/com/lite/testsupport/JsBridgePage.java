package cmt.bratavik.com.lite.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.jsapp.fragment.BaseH5Fragment;
import cmt.bratavik.com.lite.module.main.MainActivity;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

/**
 * The page's side of the app's H5 containers under Robolectric, where a WebView runs no script:
 * a bridge call is made the way the page's script makes it (window.callNative.execNative(json),
 * the interface the container adds to its WebView), and the answer is read where the page gets
 * it, the javascript the container sends back (evaluateJavascript or loadUrl("javascript:...")).
 */
public final class JsBridgePage {

    /** The name under which the containers add their interface to the page. */
    public static final String BRIDGE = "callNative";
    public static final String OK = "onBridgeOk";
    public static final String ERR = "onBridgeErr";

    private JsBridgePage() {
    }

    /**
     * A verified driver's app, started from the launcher up to the main screen (MainScreen); the
     * user then opens an H5 page as the main screen's own entries do (WebAppActivity.start). The
     * page's container, created and shown.
     */
    public static ActivityController<WebAppActivity> openFromMain(String phone, String url, String title) {
        ActivityController<MainActivity> main = MainScreen.open(MainScreen.driver(phone));
        WebAppActivity.start(main.get(), url, title);
        return startWebApp();
    }

    /** Starts the WebAppActivity the app asked for last (it must be the next started activity). */
    @SuppressWarnings("unchecked")
    public static ActivityController<WebAppActivity> startWebApp() {
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        if (next == null || !WebAppActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("no H5 page was opened: " + next);
        }
        ActivityController<WebAppActivity> c = (ActivityController<WebAppActivity>) AppTestSupport.start(next);
        idle();
        return c;
    }

    /** The H5WebView of a WebAppActivity's page. */
    public static H5WebView webViewOf(WebAppActivity activity) {
        BaseH5Fragment fragment = activity.getH5Frag();
        if (fragment == null || fragment.getView() == null) {
            throw new AssertionError("the page has no view yet");
        }
        return fragment.getView().findViewById(cmt.bratavik.com.lite.R.id.h5_webview);
    }

    /** The H5WebView of any container activity that holds one. */
    public static H5WebView webViewIn(FragmentActivity activity) {
        if (activity instanceof WebAppActivity) {
            return webViewOf((WebAppActivity) activity);
        }
        throw new AssertionError(activity + " holds no H5 page");
    }

    /** The first WebView in a view tree, or null. */
    public static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * The page calls native: {isNewType: true, method, params: {data, success: OK, error: ERR}},
     * through the interface object the container added to the WebView. The main looper runs.
     */
    public static void call(WebView webView, String method, Map<String, ?> data) {
        JSONObject params = new JSONObject();
        try {
            params.put("data", data == null ? new JSONObject() : new JSONObject(data));
            params.put("success", OK);
            params.put("error", ERR);
            JSONObject request = new JSONObject();
            request.put("isNewType", true);
            request.put("method", method);
            request.put("params", params);
            callRaw(webView, request.toString());
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Passes a raw JSON string to execNative, as a page's script would. */
    public static void callRaw(WebView webView, String json) {
        Object bridge = shadowOf(webView).getJavascriptInterface(BRIDGE);
        if (bridge == null) {
            throw new AssertionError("the container added no \"" + BRIDGE + "\" interface to its page");
        }
        try {
            Method exec = bridge.getClass().getMethod("execNative", String.class);
            exec.setAccessible(true);
            exec.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The last javascript the container sent to the page, or null. */
    public static String lastScript(WebView webView) {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String url = shadowOf(webView).getLastLoadedUrl();
        if (js == null && url != null && url.startsWith("javascript:")) {
            return url.substring("javascript:".length());
        }
        return js;
    }

    /**
     * The answer the page got for its last call: the JSON object passed to OK or ERR (code,
     * content). Null when the container sent the page nothing for it.
     */
    public static JSONObject answer(WebView webView) {
        String js = lastScript(webView);
        if (js == null) {
            return null;
        }
        for (String fn : new String[]{OK, ERR}) {
            String prefix = fn + "('";
            if (js.startsWith(prefix) && js.endsWith("')")) {
                try {
                    JSONObject o = new JSONObject(jsString(js.substring(prefix.length(), js.length() - 2)));
                    o.put("callback", fn);
                    return o;
                } catch (org.json.JSONException e) {
                    throw new AssertionError("not JSON: " + js, e);
                }
            }
        }
        return null;
    }

    /** The text that a single-quoted JS string literal gives the page: its escapes undone. */
    private static String jsString(String literal) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\' && i + 1 < literal.length()) {
                char next = literal.charAt(++i);
                if (next == 'u') {
                    text.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    text.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
                }
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    /** Runs the main looper and waits (real time) for work the call left on other threads. */
    public static boolean await(java.util.function.BooleanSupplier condition, long millis) {
        return AppTestSupport.waitFor(condition, millis);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
