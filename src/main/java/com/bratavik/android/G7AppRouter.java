/*
 * Turns URLs in one custom scheme into a registered module key and returns the outcome in a result
 * object. The constructor stores the scheme and then calls the subclass hook, which fills the
 * shared table through the bind method. The resolve method reads that table. It checks the URL,
 * scheme and host in turn, copies the query parameters, and prefers a host-plus-path key over a
 * bare host key. The subclass's openPage then acts on the returned result.
 */
package com.bratavik.android;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 一个路由器，提供了绑定和解析路由表的功能。调用方需要继承并实现{@link #registerRouterMap()}方法，注册具体的路由表。 <br>
 * 路由表的键为host或host/path，每个键对应到app中的一个业务模块，并注册了对应的路由对象
 */
public abstract class G7AppRouter {
    /**
     * 成功提示
     */
    public static final int SUCCESS = 0;

    /**
     * 失败提示
     */
    public static final int ERROR = -10000;

    /**
     * 输入的参数有问题
     */
    public static final int ERROR_PARAM_ERROR = -10002;

    /**
     * uri中含有的schema没有找到
     */
    public static final int ERROR_SCHEMA_NOT_SUPPORTED = -10004;

    private HashMap<String, Class> mRouterMap = new HashMap<String, Class>();
    protected final String mSchema;

    public G7AppRouter(String schema) {
        this.mSchema = schema;
        // Runs before any subclass field initializer or constructor body, so registration must not
        // rely on subclass instance fields.
        registerRouterMap();
    }

    /**
     * 重要！！！ 每个继承该类的对象需要在此注册路由表 <br>
     */
    protected abstract void registerRouterMap();

    protected final void bindRouterModule(String key, Class cls) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Keys are trimmed, and binding the same key again replaces the earlier class.
        mRouterMap.put(key.trim(), cls);
    }

    /**
     * 解析路由url
     */
    public final NewPageEntity resolve(String routerUrl, String title, String callback) {
        NewPageEntity newPage = new NewPageEntity(routerUrl);
        newPage.title = title;        
        if (TextUtils.isEmpty(routerUrl) || mRouterMap.isEmpty()) {
            // url为空或路由表为空
            newPage.code = ERROR;
            return newPage;
        }
        Uri uri = Uri.parse(routerUrl);
        String scheme = uri.getScheme();
        // The scheme must match exactly, with the same case, and opaque forms such as "mailto:x"
        // are rejected.
        if (!uri.isHierarchical() || TextUtils.isEmpty(scheme) || !mSchema.equals(scheme)) {
            newPage.code = ERROR_SCHEMA_NOT_SUPPORTED;
            return newPage;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            newPage.code = ERROR_PARAM_ERROR;
            return newPage;
        }
        String path = uri.getPath();

        // --> 路径参数
        final Set<String> queryParams = uri.getQueryParameterNames();
        final HashMap<String, String> params = new HashMap<String, String>();

        // 当queryParams不为空时，纳入参数队列
        if (!queryParams.isEmpty()) {
            for (String name : queryParams) {
                // For a repeated name, only the first value is kept.
                String value = uri.getQueryParameter(name);
                params.put(name, value);
            }
            newPage.params = params;
        }
        newPage.targetUri = uri;
        newPage.callback = callback;
        newPage.code = SUCCESS;
        if (!TextUtils.isEmpty(path)) {
            String key = host + path;
            if (mRouterMap.containsKey(key)) {
                newPage.module = key;
                return newPage;
            }
        } 
        if (mRouterMap.containsKey(host)) {
            newPage.module = host;
            return newPage;
        }
        // Overrides the earlier SUCCESS, but targetUri, params and callback stay filled.
        newPage.code = ERROR_PARAM_ERROR;
        return newPage;
    }

    public abstract int openPage(Context context, NewPageEntity entity);

    /**
     * 路由操作结果对象
     */
    public static class NewPageEntity {
        public String module;
        public String routerUrl;
        public HashMap<String, String> params;
        public Uri targetUri;
        public String title;
        public String callback;
        public int code = ERROR;
        public Object payLoad;
        public int requestCode;

        public NewPageEntity(String routerUrl) {
            this.params = new HashMap<String, String>();
            this.routerUrl = routerUrl;
        }

    }
}
