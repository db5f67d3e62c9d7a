package com.bratavik.android.process;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * 进程间相互通信辅助类内容提供器，核心思想是通过{@link android.content.ContentResolver#call(Uri, String, String, Bundle)}
 * 进行进程间通信，因为{@link ContentProvider}进程复用机制中多个进程可以访问同一个
 * {@link ContentProvider}的特性，并通过内部维护{@link IBinder}缓存以达到获得{@link IBinder}对象
 *
 * {@link ProcessServiceProvider#call(String method, String arg, Bundle extras)}按照约定的
 * {@link ProcessServiceProvider#PROVIDER_GET_SERVICE}进行调用，获取对应的{@link IBinder}
 * 使用时无需进行任何特殊处理
 *
 * <p> 注意：由于Android 的特性，请将{@link IBinder}存储对象以单例形式创建以保证使用时的唯一性
 *
 * @see ProcessHelper
 */
public abstract class ProcessServiceProvider extends ContentProvider {

    private static final boolean DEBUG = false;
    private static final String TAG = "ProcessServiceProvider";

    /**
     * 调用方法，参考：{@link ContentProvider#call(String, String, Bundle)}
     */
    static final String PROVIDER_GET_SERVICE = "getService";
    /**
     * ProcessHelper reads this back as the literal "mpBinder". Renaming one without the other
     * silently yields null services.
     */
    static final String PROVIDER_KEY = "mpBinder";

    /**
     * 另一进程调用该{@link ContentProvider}时，该方法将被调用
     * 参考：{@link ContentProvider#call(String, String, Bundle)}
     *
     * @param method    调用方法
     * @param arg       在此处为调用参数，作为{@link ProcessHelper#registerService(String, IBinder)}
     *                  注册时使用的键值
     * @param extras    额外参数
     * @return          服务实例的二进制对象将会被包装为Bundle进行返回 {@link #PROVIDER_KEY}
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // An empty method or key, an unknown method, or a key with no registered binder all fall
        // through to super.call.
        if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(arg)) {
            if (PROVIDER_GET_SERVICE.equals(method)) {
                // 根据方法参数获取当前进程维护的对应对象，使用BinderParcelable进行包装
                IBinder object = ProcessHelper.fetchService(arg);

                if (object != null) {
                    Bundle bundle = new Bundle();
                    // The binder travels wrapped under PROVIDER_KEY. The caller unwraps it with
                    // getBinder().
                    bundle.putParcelable(PROVIDER_KEY, new BinderParcelable(object));
                    return bundle;
                }
            }
        }

        // The base implementation returns null, which the caller treats as "service not found".
        return super.call(method, arg, extras);
    }

    /**
     * Returns true so the provider counts as loaded. The data methods below are no-ops returning
     * null or 0.
     */
    @Override
    public boolean onCreate() {
        // 本身不维护{@link ContentProvider}数据，因此没有进行实际的实现
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // 本身不维护{@link ContentProvider}数据，因此没有进行实际的实现
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // 本身不维护{@link ContentProvider}数据，因此没有进行实际的实现
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // 本身不维护{@link ContentProvider}数据，因此没有进行实际的实现
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // 本身不维护{@link ContentProvider}数据，因此没有进行实际的实现
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // 本身不维护{@link ContentProvider}数据，因此没有进行实际的实现
        return 0;
    }
}
