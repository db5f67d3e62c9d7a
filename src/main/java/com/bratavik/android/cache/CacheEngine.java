package com.bratavik.android.cache;

import android.app.Application;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class CacheEngine {
  private static final String TAG = "_SDK_CACHE_Helper";
  private static final boolean DEBUG = false;

  /**
   * The flag for clear all shared cache
   */
  public static final int CLEAR_SHARED = 0x01;
  /**
   * The flag for clear user data cache
   */
  public static final int CLEAR_USER_DATA = 0x02;
  /**
   * The flag for clear memory cache
   */
  public static final int CLEAR_MEMORY = 0x04;

  private static final String CACHE_HELPER_NAME_SPACE = "_0";
  private static final String PREF_KEY_USER_NAMESPACE = "i";
  private static final String PREF_KEY_MODULE_NAMES = "m";

  static Application app;

  /**
   * Initialize Cache, the method must be call before all of the cache can be use.
   *
   * @param app the app context for initialize the cache engine
   */
  public static void init(Application app) {
    // Must run before ObjectCache is first used, because ObjectCache builds its CACHE_DIR from
    // app.getFilesDir() during class initialisation. MemoryCache.keep also registers callbacks on
    // app.
    CacheEngine.app = app;
  }

  /**
   * Set user ID.<br>
   * When you cache user relate data, you must call this method to set userId.<br>
   * When you switch user account, you must call this method to change userId.
   * @param userId user ID
   * @deprecated do not use
   */
  @Deprecated
  public static void setUserNamespace(String userId) {
    // The group argument 0 equals CacheGroup.INNER_CONFIG.
    PreferenceCache preferenceCache = PreferenceCache.obtain(CACHE_HELPER_NAME_SPACE, 0);
    if(preferenceCache != null) {
      preferenceCache.saveString(PREF_KEY_USER_NAMESPACE, userId);
    }
  }

  /**
   * Get user ID.
   *
   * @return user ID
   * @deprecated do not use
   */
  @Deprecated
  public static String getUserNamespace() {
    PreferenceCache preferenceCache = PreferenceCache.obtain(CACHE_HELPER_NAME_SPACE, 0);
    return preferenceCache == null ? null : preferenceCache
      .readString(PREF_KEY_USER_NAMESPACE, null);
  }

  static void registerModuleName(String name) {
    PreferenceCache preferenceCache = PreferenceCache.obtain(CACHE_HELPER_NAME_SPACE, 0);
    if(preferenceCache == null) return;

    // This is a read-merge-write of the whole stored set. Because it is a set, registering the
    // same name twice leaves one entry.
    Set<String> names = preferenceCache.readStringSet(PREF_KEY_MODULE_NAMES, null);

    if(names == null) {
      names = new HashSet<String>();
    }

    names.add(name);

    preferenceCache.saveStringSet(PREF_KEY_MODULE_NAMES, names);
  }

  /**
   * Returns null when the preference cache can't be obtained or no name has been registered yet.
   */
  static Collection<String> getModuleNames() {
    PreferenceCache preferenceCache = PreferenceCache.obtain(CACHE_HELPER_NAME_SPACE, 0);
    return preferenceCache == null ? null : preferenceCache.readStringSet(PREF_KEY_MODULE_NAMES,
      null);
  }

  /**
   * Clear the cache data in this module selected by the given flags.
   *
   * @param type the type to clear, bit flag, {@link CacheEngine#CLEAR_SHARED},
   *             {@link CacheEngine#CLEAR_USER_DATA},{@link CacheEngine#CLEAR_MEMORY}
   */
  public static void clear(int type) {
    // Each flag is an independent bit. For example, CLEAR_SHARED | CLEAR_MEMORY = 0x05 clears the
    // shared disk caches and the memory cache but leaves user data.
    if(CLEAR_SHARED == (type & CLEAR_SHARED)) {
      ObjectCache.clearCache();
      PreferenceCache.clearCache();
    }

    // This only reaches the current user namespace. ObjectCache.clearUserCache does nothing when
    // no namespace is set.
    if(CLEAR_USER_DATA == (type & CLEAR_USER_DATA)) {
      ObjectCache.clearUserCache();
      PreferenceCache.clearUserCache();
    }

    if(CLEAR_MEMORY == (type & CLEAR_MEMORY)) {
      MemoryCache.clear();
    }
  }
}
