/*
 * Shares one in-memory data slot per group-and-namespace key through a static map. obtain creates
 * or reuses the entry and counts one reference, close drops that count, and keep ties the entry to
 * activities held by weak references. The entry leaves the map in release once no live activity is
 * kept and the reference count is not above zero. While activities are kept, the instance listens
 * for activity destruction. A RecycleChecker, which is the reference queue of those weak
 * references, runs on a background thread to drop references whose activities were collected.
 */
package com.bratavik.android.cache;

import android.app.Activity;

import com.bratavik.android.thread.ThreadPoolMgr;

import java.io.Closeable;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 实现内存缓存，内存缓存会在所有引用的页面都被销毁之后，会被回收，请结合实际会重复使用的数据
 */
public class MemoryCache<T> extends ActivityLifecycleCallbacksAdapter implements Closeable {
  private static final boolean DEBUG = false;
  private static final String TAG = "_SDK_CACHE_MEMORY";

  /**
   * Maps group name plus namespace to its shared instance; it is null until the first obtain and
   * is reset to null when it empties.
   */
  private static LinkedHashMap<String, MemoryCache<?>> sCacheMap;

  private final Object ACHIEVE_LOCK = new Object();

  /**
   * Number of obtain calls not yet matched by close, guarded by ACHIEVE_LOCK.
   */
  private int mRefCount;
  private T mCacheData;
  private final Object DATA_UPDATE_LOCK = new Object();
  private String mKey;
  private final LinkedList<WeakReference<Activity>> mActivityRefList;
  private final RecycleChecker mRecycleChecker;

  private MemoryCache(String key) {
    this.mKey = key;
    mActivityRefList = new LinkedList<>();
    mRecycleChecker = new RecycleChecker();
  }

  /**
   * 更新缓存开启引用的可缓存数据，更新完成后所有的引用的缓存数据都会立即刷新
   */
  public void update(T data) {
    synchronized (DATA_UPDATE_LOCK) {
      this.mCacheData = data;
    }
  }

  /**
   * 取得当前缓存的数据，请注意，如果缓存数据被清空，那么将返回 null
   * @return 缓存的数据内容
   */
  public T getData() {
    synchronized (DATA_UPDATE_LOCK) {
      return this.mCacheData;
    }
  }

  public int getRefCount() {
    return mRefCount;
  }

  /**
   * 指定 Activity 保持内存缓存对内存数据的引用，一般指定使用此内存缓存的 Activity
   * 所有的 Activity 在 destroy 之后，就会回收销毁此内存缓存
   * @param activity Activity
   */
  public void keep(Activity activity) {
    synchronized (mActivityRefList) {
      for (WeakReference<Activity> ref : mActivityRefList) {
        if (activity == ref.get()) {
          return;
        }
      }

      // The lifecycle listener is registered only when the first activity is added, matching the
      // unregister done once the list becomes empty.
      if (mActivityRefList.isEmpty()) {
        CacheEngine.app.registerActivityLifecycleCallbacks(this);
      }

      // Registering the weak reference with mRecycleChecker queues it once its activity is
      // collected.
      mActivityRefList.add(new WeakReference<>(activity, mRecycleChecker));
      mRecycleChecker.tryMonitor();
    }
  }

  private boolean unregisterActivityLifecycleCallbacks() {
    if (mActivityRefList.isEmpty()) {
      CacheEngine.app.unregisterActivityLifecycleCallbacks(
        this);
      return false;
    }

    return true;
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    synchronized (mActivityRefList) {
      for (Iterator<WeakReference<Activity>> iterator = mActivityRefList.iterator(); iterator
        .hasNext(); ) {
        WeakReference<Activity> ref = iterator.next();

        // Stops at the destroyed activity; references already cleared that come before it are
        // dropped along the way.
        if (activity == ref.get()) {
          iterator.remove();
          break;
        } else if (ref.get() == null) {
          iterator.remove();
        }
      }

      unregisterActivityLifecycleCallbacks();
    }

    release();
  }

  private void release() {
    synchronized (mActivityRefList) {
      // With no activities left, the checker thread is interrupted so its loop sees the empty list
      // and ends. Otherwise cleared references are pruned, and release returns while any remain.
      if (mActivityRefList.isEmpty()) {
        mRecycleChecker.interrupt();
      } else {
        for (Iterator<WeakReference<Activity>> iterator = mActivityRefList.iterator(); iterator
          .hasNext(); ) {
          if (iterator.next().get() == null) {
            iterator.remove();
          }
        }

        if(unregisterActivityLifecycleCallbacks()) {
          return;
        }
      }
    }

    synchronized (MemoryCache.class) {
      synchronized (ACHIEVE_LOCK) {
        // Open references from obtain keep the entry in the map even when no activity holds it.
        if(mRefCount > 0) {
          return;
        }
      }

      if(sCacheMap == null) return;
      sCacheMap.remove(mKey);
      if(sCacheMap.size() == 0) {
        sCacheMap = null;
      }
    }
  }

  /**
   * 关闭此次引用，此次引用所对应的缓存数据在未被任何引用设备引用后，将会自动清除。
   */
  @Override
  public void close() {
    synchronized (ACHIEVE_LOCK) {
      mRefCount --;
    }
    release();
  }

  private void incrementReference() {
    synchronized (ACHIEVE_LOCK) {
      mRefCount ++;
    }
  }

  @SuppressWarnings("unchecked")
  static synchronized <T> MemoryCache<T> obtain(String groupName, String namespace) {
    if(sCacheMap == null) {
      sCacheMap = new LinkedHashMap<>();
    }
    // Group and namespace are joined without a separator, so "ab"+"c" and "a"+"bc" map to the same
    // entry.
    String key = groupName + namespace;
    MemoryCache<T> private_cache = (MemoryCache<T>) sCacheMap.get(key);

    if(private_cache == null) {
      private_cache = new MemoryCache<>(key);
      sCacheMap.put(key, private_cache);
    }

    private_cache.incrementReference();

    return private_cache;
  }

  public synchronized static int size() {
    return sCacheMap == null ? 0 : sCacheMap.size();
  }

  static synchronized void clear() {
    if(sCacheMap == null) return;
    sCacheMap.clear();
    sCacheMap = null;
  }

  @Override
  public String toString() {
    return "MemoryCache{" +
           "mKey=" + mKey +
           ", mRefCount=" + mRefCount +
           ", cacheData=" + mCacheData +
           '}';
  }

  private class RecycleChecker extends ReferenceQueue<Activity> implements Runnable {
    private Thread mRunningThread;
    private boolean mIsRunning;

    @Override
    public void run() {
      synchronized (this) {
        if (mRunningThread == null) {
          mRunningThread = Thread.currentThread();
        }
      }

      // Each pass ends the loop once no activity is kept; otherwise remove() blocks until a
      // collected activity's reference is queued or the thread is interrupted.
      while (true) {
        synchronized (mActivityRefList) {
          if (!unregisterActivityLifecycleCallbacks()) {
            mIsRunning = false;
            break;
          }
        }

        try {
          Reference<? extends Activity> refActivity = remove();

          synchronized (mActivityRefList) {
            for (Iterator<WeakReference<Activity>> iterator = mActivityRefList.iterator();
                 iterator.hasNext(); ) {
              WeakReference<Activity> ref = iterator.next();

              if (refActivity == ref) {
                iterator.remove();
                break;
              }
            }
          }
        } catch (InterruptedException ignore) {
          // interrupted by release(), loop checks whether monitoring should stop
        }
      }

      synchronized (this) {
        mRunningThread = null;
      }

      // After monitoring stops, release gives the entry a chance to leave the map.
      release();
    }

    synchronized void interrupt() {
      if (mRunningThread != null) {
        mRunningThread.interrupt();
      }
    }

    /**
     * mIsRunning is reset by run when it exits, so a later keep can start a new checker thread.
     */
    void tryMonitor() {
      if (mIsRunning) return;
      mIsRunning = true;
      ThreadPoolMgr.runSingletonThread(this);
    }
  }
}
