/*
 * Binds one annotated plugin method to its plugin instance and host, and invokes it reflectively
 * with (host, request) when PluginHost.callNative dispatches to it.
 */
package cmt.bratavik.com.lite.jsapp;

import cmt.bratavik.com.lite.jsapp.entity.JsRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 封装插件方法
 */
public class PluginMethod {

    private IPlugin ref;

    private Method method;

    private PluginHost pluginHost;

    public PluginMethod(IPlugin ref, Method method, PluginHost pluginHost) {
        this.ref = ref;
        this.method = method;
        this.pluginHost = pluginHost;
    }

    public void invoke(JsRequest jsRequest) {
        try {
            // This also lets non-public annotated methods be called. A failed call or an exception
            // thrown by the plugin becomes error -10000 carrying the exception message.
            method.setAccessible(true);
            method.invoke(ref, pluginHost, jsRequest);
        } catch (IllegalAccessException | InvocationTargetException e) {
            //native 代码错误
            try {
                //callback error
                pluginHost.callErrorBack(jsRequest, -10000, e.getMessage());
            } catch (Throwable ignore) {
            }
        }
    }
}
