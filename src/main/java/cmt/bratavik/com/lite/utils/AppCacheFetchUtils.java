package cmt.bratavik.com.lite.utils;

import com.bratavik.android.cache.CacheFoundation;
import com.bratavik.android.cache.MemoryCache;
import com.bratavik.android.cache.ObjectCache;
import com.bratavik.android.cache.PreferenceCache;

import java.io.Serializable;

/**
 * Every cache comes from one shared instance built with the name "app".
 */
final class AppCacheFetchUtils extends CacheFoundation {

    private AppCacheFetchUtils() {
        super("app");
    }

    /**
     * Created eagerly when the class loads, so every accessor below reads from the same cache
     * foundation.
     */
    private static AppCacheFetchUtils INSTANCE = new AppCacheFetchUtils();


    /**
     * 提供给外部的获取MemoryCache的方法.
     *
     * @param name 缓存名字
     * @param <T>  接下来的类型
     * @return MemoryCache实例
     */
    static <T> MemoryCache<T> memoryCache(String name) {
        return INSTANCE.obtainMemoryCache(name);
    }

    /**
     * 提供给外部的获取ObjectCache的方法.
     *
     * @param name    缓存名字
     * @param version 结构化数据的版本号
     * @param convert 数据解析的方法，为空时不生效
     * @param <T>     接下来的的类型
     * @return ObjectCache实例
     */
    static <T extends Serializable> ObjectCache<T> objectCache(
            String name, int version,
            ObjectCache.CacheConvert convert) {
        return INSTANCE.obtainObjectCache(name, version, convert);
    }

    /**
     * 提供给外部的获取PrefCache的方法.
     *
     * @param mode 缓存模式
     * @return PrefCache实例
     */
    static PreferenceCache prefCache(int mode) {
        return INSTANCE.obtainPrefCache(mode);
    }

}
