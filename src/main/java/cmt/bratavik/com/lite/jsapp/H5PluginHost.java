/*
 * Turns plugin results and native-to-page calls into JavaScript call strings and runs them in the
 * owning web view. Callbacks for bridge requests go through the view's request-aware path, which
 * can drop them for a stale page, while plain calls are evaluated directly. A string argument is
 * escaped and wrapped in single quotes, and a JSON object is inserted unquoted as an object
 * literal.
 */
package cmt.bratavik.com.lite.jsapp;

import cmt.bratavik.com.lite.jsapp.entity.JsRequest;

import org.json.JSONObject;

public class H5PluginHost extends PluginHost {
    private static final String REMOTE_JSON_OBJECT_METHOD = "%1$s(%2$s)";
    private static final String REMOTE_METHOD_BASE = "%s()";
    private static final String REMOTE_METHOD_STR = "%1$s('%2$s')";
    private final H5WebView h5WebView;

    public H5PluginHost(H5WebView h5WebView) {
        this.h5WebView = h5WebView;
    }

    @Override
    protected void dispatchCallback(JsRequest request, String callback, String params) {
        this.h5WebView.evaluateBridgeCallback(getJsMethod(callback, params), request);
    }

    @Override
    public void callJS(String fnName) {
        this.h5WebView.evaluateJavascript(getJsMethod(fnName));
    }

    @Override
    public void callJS(String fnName, String params) {
        this.h5WebView.evaluateJavascript(getJsMethod(fnName, params));
    }

    @Override
    public void callJS(String fnName, JSONObject jsonParams) {
        this.h5WebView.evaluateJavascript(getJsJsonObjectMethod(fnName, jsonParams.toString()));
    }

    public static String getJsJsonObjectMethod(String fnName, String paramsStr) {
        return String.format(REMOTE_JSON_OBJECT_METHOD, fnName, paramsStr);
    }

    public static String getJsMethod(String fnName, String params) {
        // Example: fnName cb with params a'b yields cb('a\'b'). A null params stays null, and
        // String.format writes it as the text null inside the quotes.
        return String.format(REMOTE_METHOD_STR, fnName, escapeJsSingleQuoted(params));
    }

    private static String escapeJsSingleQuoted(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public static String getJsMethod(String fnName) {
        return String.format(REMOTE_METHOD_BASE, fnName);
    }
}
