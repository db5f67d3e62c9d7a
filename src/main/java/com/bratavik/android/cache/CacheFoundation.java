package com.bratavik.android.cache;

import java.io.Serializable;

/**
 * Base of a module's cache access: every cache obtained through it lives under the module name
 * given to the constructor. Subclasses expose the caches their module needs.
 */
public abstract class CacheFoundation {

  private final String mModuleName;

  /**
   * @param moduleName the module name, the namespace of all caches of this foundation
   */
  protected CacheFoundation(String moduleName) {
    this.mModuleName = moduleName;
  }

  /**
   * Obtains the memory cache of the given name; close it when it is no longer needed.
   */
  protected <T> MemoryCache<T> obtainMemoryCache(String name) {
    return MemoryCache.obtain(mModuleName, name);
  }

  /**
   * Obtains the disk cache of the given name in the {@link CacheGroup#NORMAL} group. A new version
   * of the structured data is kept apart from the data of older versions.
   *
   * @param name    cache name
   * @param version version of the structure of the cached data
   * @param convert converts the data to and from its stored form, null to store the data as is
   * @return the cache, or null when it can't be obtained
   */
  @SuppressWarnings("unchecked")
  protected <T extends Serializable> ObjectCache<T> obtainObjectCache(String name, int version,
                                                                      ObjectCache.CacheConvert convert) {
    return ObjectCache.obtain(mModuleName, name + "_" + version, CacheGroup.NORMAL,
      (ObjectCache.CacheConvert<T>) convert);
  }

  /**
   * Obtains the preference cache of this module in the given group.
   *
   * @param group one of the {@link CacheGroup} groups
   * @return the cache, or null for a user group while no user namespace is set
   */
  protected PreferenceCache obtainPrefCache(int group) {
    CacheEngine.registerModuleName(mModuleName);
    return PreferenceCache.obtain(mModuleName, group);
  }
}
