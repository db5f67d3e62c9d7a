/*
 * Routes calls from a web page to native plugin code and sends the results back. register scans a
 * plugin's class and its IPlugin superclasses for JsProperty methods that take (PluginHost,
 * JsRequest), and stores each one under its annotation name. callNative looks up the request's
 * methodName and runs the stored PluginMethod. Plugins reply through callSuccessBack or
 * callErrorBack, which serialise a JsResponse and pass it to dispatchCallback; by default that
 * forwards to the abstract callJS that concrete hosts implement. A plugin must be registered
 * before the names it exposes can be called.
 */
package cmt.bratavik.com.lite.jsapp;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import cmt.bratavik.com.lite.jsapp.entity.JsRequest;
import cmt.bratavik.com.lite.jsapp.entity.JsResponse;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeDiagnostics;
import cmt.bratavik.com.lite.jsapp.log.JsBridgeLogHelper;
import cmt.bratavik.com.lite.utils.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 插件宿主，完成容器和插件的链接，插件的管理，见名知义的js调用
 *
 */
public abstract class PluginHost {

    private final static boolean DEBUG = false;
    //插件方法列表
    private final SimpleArrayMap<String, PluginMethod> mMethodMap = new SimpleArrayMap<>();
    //事件列表
    private ArrayMap<String, String> mEventMap = new ArrayMap<>();

    /**
     * 注册接口
     *
     * @param plugin
     * @param <T>
     */
    public <T extends IPlugin> void register(T plugin) {
        innerRegister(plugin, plugin.getClass());
    }

    /**
     * Recurses upward first, so inherited methods are stored before the subclass's own, and a
     * subclass method with the same JsProperty name replaces the inherited entry. Parameter types
     * must match exactly, so a method that takes a subclass of PluginHost or JsRequest is skipped
     * silently.
     */
    private <T extends IPlugin> void innerRegister(T plugin, Class c) {
        if (c.getSuperclass() != null && IPlugin.class.isAssignableFrom(c.getSuperclass())) {
            innerRegister(plugin, c.getSuperclass());
        }
        for (Method method : c.getDeclaredMethods()) {
            JsProperty property = method.getAnnotation(JsProperty.class);
            if (property != null) {
                Class params[] = method.getParameterTypes();
                if (params != null && params.length == 2) {
                    if (params[0] == PluginHost.class && params[1] == JsRequest.class) {
                        mMethodMap.put(property.value(), new PluginMethod(plugin, method, this));
                    }
                }
            }
        }
    }

    public void callNative(final JsRequest request) {
        // Only an H5PluginHost answers an unknown name, with error -10001 and empty content; other
        // hosts drop the request and send no callback.
        PluginMethod pluginMethod = mMethodMap.get(request.methodName);
        if (pluginMethod != null) {
            pluginMethod.invoke(request);
        } else {
            if (this instanceof H5PluginHost) {
                callErrorBack(request, -10001, "");
            }
        }
    }

    /**
     * Hook between building a response and delivering it; the request is unused here, so a
     * subclass can override this to route by request before calling callJS.
     */
    protected void dispatchCallback(JsRequest request, String id, String params) {
        callJS(id, params);
    }

    public void callErrorBack(JsRequest request, int code, Object content) {
        // JsBridgeDiagnostics.terminal decides whether this request may be completed with this
        // code; when it returns false, no callback is sent.
        if (!JsBridgeDiagnostics.terminal(request, code)) {
            return;
        }
        // A missing error callback id is recorded even for old-style requests, because this check
        // runs before the isNewType test.
        if (TextUtils.isEmpty(request.resolveError())) {
            JsBridgeDiagnostics.stage(request, "CALLBACK_MISSING");
        }
        if (request.isNewType) {
            String errorId = request.resolveError();
            if (!TextUtils.isEmpty(errorId)) {
                try {
                    String res = JsonUtils.toString(JsResponse.getErrorResultEntity(code, content));
                    try {
                        // Logging failures are swallowed so that they cannot stop the callback
                        // from being dispatched.
                        JsBridgeLogHelper.INSTANCE.recordCallbackError(request, code, content);
                    } catch (Throwable ignored) {
                    }
                    dispatchCallback(request, errorId, res);
                    JsBridgeDiagnostics.stage(request, "CALLBACK_QUEUED");
                } catch (IOException e) {
                    // Serialisation and dispatch failures are recorded as stages instead of being
                    // thrown, so a caller such as PluginMethod.invoke never sees them.
                    JsBridgeDiagnostics.stage(request, "CALLBACK_SERIALIZE_FAILED");
                } catch (RuntimeException e) {
                    JsBridgeDiagnostics.stage(request, "CALLBACK_DISPATCH_FAILED");
                }
            }
        }
    }


    public void callSuccessBack(JsRequest request, Object content) {
        // Passes code 0 to the same terminal gate, matching the code written into the response
        // below.
        if (!JsBridgeDiagnostics.terminal(request, 0)) {
            return;
        }
        if (TextUtils.isEmpty(request.resolveSuccess())) {
            JsBridgeDiagnostics.stage(request, "CALLBACK_MISSING");
        }
        if (request.isNewType) {
            String successId = request.resolveSuccess();
            if (!TextUtils.isEmpty(successId)) {
                JsResponse res = new JsResponse();
                res.code = 0;
                res.content = content;
                try {
                    String responseJson = JsonUtils.toString(res);
                    try {
                        JsBridgeLogHelper.INSTANCE.recordCallbackSuccess(request, responseJson);
                    } catch (Throwable ignored) {
                    }
                    dispatchCallback(request, successId, responseJson);
                    JsBridgeDiagnostics.stage(request, "CALLBACK_QUEUED");
                } catch (IOException e) {
                    JsBridgeDiagnostics.stage(request, "CALLBACK_SERIALIZE_FAILED");
                } catch (RuntimeException e) {
                    JsBridgeDiagnostics.stage(request, "CALLBACK_DISPATCH_FAILED");
                }
            }
        }
    }

    /**
     * native往js发送事件时，手动订阅，适配旧交互插件的逻辑
     *
     * @param eventName
     * @param callbackId
     */
    public void subscribeEvent(String eventName, String callbackId) {
        // Keeps one callback id per event name: subscribing again replaces the earlier id, and
        // getEventCallback returns null for a name that was never subscribed.
        mEventMap.put(eventName, callbackId);
    }

    public String getEventCallback(String eventName) {
        return mEventMap.get(eventName);
    }

    public abstract void callJS(String js);

    /**
     * Implemented by concrete hosts to deliver a serialised response to the JS callback named by
     * callbackId; dispatchCallback uses this overload.
     */
    public abstract void callJS(String callbackId, String response);

    public abstract void callJS(String callbackId, JSONObject response);

}
