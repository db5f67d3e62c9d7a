package com.bratavik.android.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.collection.SimpleArrayMap;

import com.bratavik.android.os.ObjectSerializer;
import com.bratavik.android.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * To achieve object save to local disk, or read from it. <br>
 * If you want to use this class correctlly, you must have the understanding of Object
 * Serialization in Java.
 *
 * @param <T> the type of cache object
 * @see com.bratavik.android.os.ObjectSerializer
 */
public class ObjectCache<T extends Serializable> {
  private static final boolean DEBUG = false;
  private static final String TAG = "_SDK_CACHE_DISK";
  private static final String TAG_WR = TAG + ":WR";
  /**
   * Evaluated at class load from CacheEngine.app, so CacheEngine.init must come first.
   */
  private static final String CACHE_DIR = new File(CacheEngine.app.getFilesDir(),
                                                    "obj_cache").getAbsolutePath();
  /**
   * Files are laid out as obj_cache/<group>[/<user>]/<cacheName>/<cacheKey>. For example, NORMAL
   * with name "city" and key "all" gives obj_cache/n/city/all, and USER for namespace "42" gives
   * obj_cache/u/42/city/all.
   */
  private static final String GROUP_NORMAL = "n";
  private static final String GROUP_USER = "u";
  private static final String GROUP_INNER = "i";
  private static final String GROUP_NORMAL_FIRM = "f";
  private static final String GROUP_USER_FIRM = "g";
  /**
   * There is one fair lock per absolute file path, shared by every instance, so opens and writes
   * of the same file take turns. An entry is dropped when nobody holds or waits on it.
   */
  private static final SimpleArrayMap<String, ReentrantLock> PATH_LOCKER_MAPPER =
    new SimpleArrayMap<>();

  /**
   * convert cache object for reduce memory overhead, you must implements methods: {@link
   * CacheConvert#transformTo(Serializable)} implements serialize and
   * {@link CacheConvert#recoverFrom(Serializable)} implements deserialize.
   */
  public interface CacheConvert<T extends Serializable> {
    /**
     * Transform your data to a serializable object, please keep the object as small as
     * possible.
     *
     * @param data your object
     * @return A serializable object
     */
    Serializable transformTo(T data);

    /**
     * Read object from stored data and transform it to your own type, please keep the
     * object as small as possible.
     *
     * @param readObj The stored object
     * @return Your own type data
     */
    T recoverFrom(Serializable readObj);
  }

  private T mCacheData;
  private File mCacheFile;
  private long mCacheTime;
  private final CacheConvert<T> mCacheConvert;

  private ObjectCache(T cacheData, File cacheFile, long cacheTime, CacheConvert<T>
    cacheConvert) {
    mCacheData = cacheData;
    mCacheFile = cacheFile;
    mCacheTime = cacheTime;
    mCacheConvert = cacheConvert;
  }

  /**
   * Null-safe, since obtain returns null for user groups when no namespace is set.
   */
  public static <T extends Serializable> T extract(ObjectCache<T> cache) {
    return cache == null ? null : cache.get();
  }

  /**
   * {@link ObjectCache#update(Serializable)} with null
   */
  public static void clean(ObjectCache<? extends Serializable> cache) {
    if(cache != null) {
      cache.update(null);
    }
  }

  /**
   * Get current cache object.
   *
   * @return the cache object, In general, it is about to be judged not null, If it is null, that
   *         means cache data not exists, for example, first run. You can judge the state with {@link
   *         ObjectCache#isOverDue(long, TimeUnit)}
   */
  public T get() {
    return mCacheData;
  }

  /**
   * Judge if current cache file is over due of the specific time span.
   *
   * @param time     time
   * @param timeUnit time unit
   * @return true if over due, otherwise false
   */
  public boolean isOverDue(long time, TimeUnit timeUnit) {
    // mCacheTime is 0 when no data was read, so any ordinary span reports overdue.
    return System.currentTimeMillis() - mCacheTime > timeUnit.toMillis(time);
  }

  /**
   * Return weather the current cache is today
   *
   * @return true if is today, otherwise false
   */
  public boolean isToday() {
    return DateUtils.isToday(mCacheTime);
  }

  private static ReentrantLock lockPath(String filePath) {
    ReentrantLock locker;
    synchronized (PATH_LOCKER_MAPPER) {
      locker = PATH_LOCKER_MAPPER.get(filePath);

      if(locker == null) {
        locker = new ReentrantLock(true);
        PATH_LOCKER_MAPPER.put(filePath, locker);
      }
    }

    // Locking happens outside the map monitor, so waiting on one path doesn't block lookups for
    // other paths.
    locker.lock();
    // The entry may have been dropped while this thread was about to wait; a dropped lock no
    // longer guards the file, so the current one is taken instead.
    synchronized (PATH_LOCKER_MAPPER) {
      if(PATH_LOCKER_MAPPER.get(filePath) == locker) return locker;
    }
    locker.unlock();
    return lockPath(filePath);
  }

  private static void unlockPath(String filePath, ReentrantLock locker) {
    // The lock is released before the map entry is dropped; the entry is kept while another thread
    // holds or waits on it.
    locker.unlock();

    synchronized (PATH_LOCKER_MAPPER) {
      if(locker.hasQueuedThreads()) return;
      if(locker.isLocked()) return;

      if(PATH_LOCKER_MAPPER.get(filePath) == locker) PATH_LOCKER_MAPPER.remove(filePath);
    }
  }

  /**
   * Update current cache object and write it to file synchronously. <br>
   * This operation will call {@link File#lastModified()} to detect the last modify time.
   * <b>Note: </b>
   * The data in memory is replaced before writing, so {@link ObjectCache#get()} returns the new
   * data even if the write fails.
   *
   * @return true if the data is written down successfully, otherwise false
   * @see ObjectCache#get()
   */
  public synchronized boolean update(T cacheData) {
    // Memory is replaced before writing, so get() returns the new value even if save fails.
    mCacheData = cacheData;

    String filePath = mCacheFile.getAbsolutePath();
    final ReentrantLock locker = lockPath(filePath);
    try {
      CacheConvert<T> convert = mCacheConvert;
      // Without a converter the object is stored as is. With one, transformTo also receives null
      // when clearing.
      Serializable data = convert == null ? cacheData : convert
        .transformTo(cacheData);
      // Saving null deletes the file, so a later open yields an empty cache.
      if(!save(mCacheFile, data)) {
        return false;
      }
      // The timestamp comes from the file, so it matches what open and reload read.
      mCacheTime = mCacheFile.lastModified();
    } finally {
      unlockPath(filePath, locker);
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Serializable> T readData(File cacheFile, CacheConvert<T> convert)
    throws IOException {
    // The unchecked cast defers any type mismatch to the caller's first use.
    if(convert == null) return (T) ObjectSerializer.openReader(cacheFile).readObject();
    return convert.recoverFrom(ObjectSerializer.openReader(cacheFile).readObject());
  }

  /**
   * Load data from disk manually, this operation will call {@link File#lastModified()} to check out
   * the created time in file system. If reading fails, the current data is kept.
   */
  @SuppressWarnings("unchecked")
  public synchronized ObjectCache<T> reload() {
    Serializable obj;
    try {
      // An IOException keeps the current data and time unchanged.
      obj = readData(mCacheFile, mCacheConvert);
    } catch(IOException e) {
      return this;
    }

    mCacheData = (T) obj;
    // A null read resets the time to 0, the same as open.
    mCacheTime = obj == null ? 0 : mCacheFile.lastModified();
    return this;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Serializable> ObjectCache<T> open(File cacheFile, CacheConvert<T> convert) {
    Serializable obj = null;
    // Only IOException maps to an empty cache with time 0. Runtime exceptions from recoverFrom
    // propagate.
    try {
      obj = readData(cacheFile, convert);
    } catch(IOException ignore) {
      // unreadable or missing file is treated as empty cache
    }
    return obj == null ? new ObjectCache<>(null, cacheFile, 0, convert) : new ObjectCache<>(
      (T) obj, cacheFile, cacheFile.lastModified(), convert);
  }

  private static <T extends Serializable> boolean save(File cacheFile, T cacheData) {
    // If the parent directory can't be ensured, nothing is written or deleted and the result is
    // false.
    if(FileUtils.ensureDirectory(cacheFile.getParentFile())) {
      if(cacheData == null) return FileUtils.deleteFile(null,
        cacheFile);

      try {
        ObjectSerializer.SeriWriter writer = ObjectSerializer.openWriter(cacheFile);
        writer.put(cacheData);
        writer.apply();
      } catch(IOException e) {
        return false;
      }

      return true;
    }

    return false;
  }

  private static File getCacheDir(String cacheGroup, String userNamespace) {
    // A null namespace omits the user segment.
    return new File(CACHE_DIR, cacheGroup + (userNamespace == null ? "" : File.separator +
      userNamespace));
  }

  private static File getCachePath(String cacheName, String cacheGroup, String userNamespace,
                                   String cacheKey) {
    return new File(getCacheDir(cacheGroup, userNamespace), cacheName + File.separator +
      cacheKey);
  }

  static <T extends Serializable> ObjectCache<T> obtain(String cacheName, String cacheKey,
                                                        int cacheGroup, CacheConvert<T> convert) {
    File cacheFile;

    switch(cacheGroup) {
      case CacheGroup.INNER_CONFIG:
        cacheFile = getCachePath(cacheName, GROUP_INNER, null, cacheKey);
        break;
      case CacheGroup.NORMAL:
        cacheFile = getCachePath(cacheName, GROUP_NORMAL, null, cacheKey);
        break;
      case CacheGroup.USER:
        // The user groups require a non-empty namespace; otherwise the caller gets null, not an
        // instance.
        String userNamespace = CacheEngine.getUserNamespace();

        if(TextUtils.isEmpty(userNamespace)) {
          return null;
        }
        cacheFile = getCachePath(cacheName, GROUP_USER, userNamespace, cacheKey);
        break;
      case CacheGroup.NORMAL_FIRM:
        cacheFile = getCachePath(cacheName, GROUP_NORMAL_FIRM, null, cacheKey);
        break;
      case CacheGroup.USER_FIRM:
        String user_namespace = CacheEngine.getUserNamespace();

        if(TextUtils.isEmpty(user_namespace)) {
          return null;
        }
        cacheFile = getCachePath(cacheName, GROUP_USER_FIRM, user_namespace, cacheKey);
        break;
      default:
        // Any other group value is rejected.
        throw new IllegalStateException("Unsupported group type, group=" + cacheGroup + "!");
    }

    String filePath = cacheFile.getAbsolutePath();
    // The file is read under the path lock, so it isn't read while update is writing it under the
    // same lock.
    final ReentrantLock locker = lockPath(filePath);
    try {
      return open(cacheFile, convert);
    } finally {
      unlockPath(filePath, locker);
    }
  }

  /**
   * Only the NORMAL group is deleted. The INNER, NORMAL_FIRM and USER_FIRM directories stay.
   */
  static boolean clearCache() {
    return FileUtils.deleteFile(null, getCacheDir(GROUP_NORMAL, null));
  }

  /**
   * Deletes only the current namespace's USER directory. Other users' data and USER_FIRM data
   * stay, and the result is false when no namespace is set.
   */
  static boolean clearUserCache() {
    String userId = CacheEngine.getUserNamespace();

    if(TextUtils.isEmpty(userId)) return false;

    return FileUtils.deleteFile(null, getCacheDir(GROUP_USER, userId));
  }

  @Override
  public String toString() {
    return "ObjectCache{" +
           "mCacheData=" + mCacheData +
           ", mCacheFile=" + mCacheFile +
           ", mCacheTime=" + mCacheTime +
           ", mCacheConvert=" + mCacheConvert +
           '}';
  }
}
