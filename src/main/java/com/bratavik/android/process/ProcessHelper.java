/*
 * Hands out IBinder services between the processes of one app. A process registers its binders in
 * a local map. A caller names the target process and a key: if it already runs in that process it
 * gets the local binder directly, and otherwise it asks that process's ContentProvider through
 * ContentResolver.call with the getService method. Binders received that way are cached per key in
 * a second map and reused while isBinderAlive holds. A dead or missing entry triggers a new
 * provider call that overwrites it.
 */
package com.bratavik.android.process;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;


import com.bratavik.android.utils.ProcessUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程间相互通信辅助类，核心思想是通过{@link ContentResolver#call(Uri, String, String, Bundle)}
 * 进行进程间通信，因为{@link android.content.ContentProvider}进程复用机制中多个进程可以访问同一个
 * {@link android.content.ContentProvider}的特性，并通过内部维护{@link IBinder}缓存以达到获得{@link IBinder}对象
 *
 * <p> 注意：由于Android 的特性，请将{@link IBinder}存储对象全部以单例形式创建以保证其唯一性
 *
 * @see ProcessServiceProvider
 */
public class ProcessHelper {

    private static final boolean DEBUG = false;
    private static final String TAG = "ProcessHelper";

    /**
     * 保存当前进程服务二进制对象
     */
    private static Map<String, IBinder> sServiceStubCache = new ConcurrentHashMap<>();

    /**
     * 保存其他进程服务二进制对象
     */
    private static Map<String, IBinder> sClientStubCache = new ConcurrentHashMap<>();


    /**
     * 注册服务，以实现跨进程相互访问
     * @param key 服务返回值的索引
     * @param service 服务对象
     * @param <T> 服务类型
     */
    public static <T extends IBinder> void registerService(String key, T service) {
        // A later registration with the same key replaces the earlier one. Because the map is a
        // ConcurrentHashMap, a null key or service throws NullPointerException.
        sServiceStubCache.put(key, service);
    }


    /**
     * 由当前进程调用，从而获取Service中对应的对象
     * @param key 服务索引
     * @param <T> 服务类型
     * @return 服务对象，如果没有找到为 NULL
     */
    static <T extends IBinder> T fetchService(String key) {
        // 获得已存储的({@link #registerService(String, IBinder)}注册的对象
        T mpObjectStub = (T) sServiceStubCache.get(key);
        return mpObjectStub;
    }


    /**
     * 根据进程名获取服务对象
     * @param context 当前应用上下文实例
     * @param secretString 服务所在的进程名
     * @param key 服务索引
     * @param <T> 服务类型
     * @return 服务对象，如果没有找到为 NULL
     */
    public static <T extends IBinder> T fetchService(Context context, String secretString, String key) {
        // Name of the calling process; when it is empty no comparison is possible, so null is
        // returned.
        String secretIndex = ProcessUtils.getProcessName(context);
        if(TextUtils.isEmpty(secretIndex)) {
            return null;
        }
        if (secretIndex.equals(secretString)) {
            return fetchService(key);
        } else {
            // 获得已存储的（通过ContentProvider机制获得的）对象
            T mpObjectStub = (T) sClientStubCache.get(key);
            // 如果对象不存在或者该对象已经被杀死，那么需要重新调用ContentProvider获得新的对象
            if (mpObjectStub == null || !mpObjectStub.isBinderAlive()) {
                ContentResolver cr = context.getContentResolver();
                String uriString = "content://" + secretString.replaceAll(":", ".");
                Uri uri = Uri.parse(uriString);
                // 参见{@link ProcessServiceProvider#call(String, String, Bundle)}
                Bundle bundle = cr.call(uri, ProcessServiceProvider.PROVIDER_GET_SERVICE, key, null);
                if (bundle != null) {
                    // 在远端对象不支持序列化传输的时候通过包装后的对象传递过来
                    bundle.setClassLoader(ProcessHelper.class.getClassLoader());
                    // This key must match ProcessServiceProvider.PROVIDER_KEY, under which the
                    // provider stores the wrapper.
                    BinderParcelable mpBinderParcel = bundle.getParcelable("mpBinder");
                    if(mpBinderParcel != null) {
                        try {
                            mpObjectStub = (T) mpBinderParcel.getBinder();
                            // linkToDeath throws RemoteException when the binder is already dead;
                            // then nothing is cached and null is returned.
                            mpObjectStub.linkToDeath(new BinderDeath(mpObjectStub), 0);
                            sClientStubCache.put(key, mpObjectStub);
                            return mpObjectStub;
                        } catch (RemoteException e) {
                            return null;
                        }
                    }
                }
            } else {
                // 将缓存中的客户端对象返回
                return mpObjectStub;
            }
        }
        // Reached when the provider returns no bundle, or a bundle without the wrapper.
        return null;
    }


    /**
     * Death callback that only unlinks itself. The stale cache entry stays until a later fetch
     * sees isBinderAlive false and replaces it.
     */
    private static class BinderDeath implements IBinder.DeathRecipient {

        private IBinder mBinder;

        BinderDeath(IBinder binder) {
            this.mBinder = binder;
        }

        @Override
        public void binderDied() {
            this.mBinder.unlinkToDeath(this, 0);
        }
    }

}
