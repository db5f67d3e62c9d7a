/*
 * Lets native code open a page through BasicPlugin.openPage without a JS bridge call. The given
 * map is wrapped under the "data" key of a new JsRequest, and one shared NonePluginHost is passed
 * as the plugin host.
 */
package cmt.bratavik.com.lite.jsapp.plugin.wrapper;

import cmt.bratavik.com.lite.jsapp.PluginHost;
import cmt.bratavik.com.lite.jsapp.entity.JsRequest;
import cmt.chinaway.com.lite.jsapp.plugin.BasicPlugin;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

import java.util.HashMap;
import java.util.Map;


/**
 * 插件调用包装类，用于直接调用BasicPlugin
 */
public class FlutterPluginWrapper {

    /**
     * 跳转页面
     * @param activity Activity引用
     * @param parameter 要打开页面的参数
     */
    public static void openPage(AbstractBaseActivity activity, Map<String, ?> parameter) {

        // A new BasicPlugin is built on each call, with null as its second argument.
        BasicPlugin basicPlugin = new BasicPlugin(activity, null);

        JsRequest jsRequest = new JsRequest();
        HashMap<String, Object> params = new HashMap<>();
        // For example, a parameter map {"url": "x"} becomes params {"data": {"url": "x"}}.
        params.put("data", parameter);
        jsRequest.params = params;

        basicPlugin.openPage(nonePluginHost, jsRequest);
    }

    /**
     * One static instance shared by every openPage call.
     */
    private static final NonePluginHost nonePluginHost = new NonePluginHost();
}
