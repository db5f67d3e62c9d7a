/*
 * Keeps address text looked up for GPS coordinates in one shared LRU cache of up to 1000 entries.
 * The key is a latitude/longitude pair rounded to five decimal places, so slightly drifting
 * readings of one spot share an entry. The public get and put round their inputs through the same
 * transfer function, while get(Pair) expects a key already built by transfer(double, double).
 */
package com.bratavik.android.cache;

import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import androidx.arch.core.util.Function;

import java.util.Map;

/**
 * 缓存gps查询出来的位置文本 <br>
 * 当用户静止时，地图自动定位取得的坐标会发生一定的偏移，因此需要对GPS坐标做一定处理。
 */
public final class GpsAddressCache {

  private static final int CACHE_SIZE = 1000;
  private static double DELTA = 100000d;
  private static GpsAddressCache mInstance = new GpsAddressCache();
  /**
   * Multiplies by DELTA, rounds to the nearest long and divides back: 31.2345678 gives 3123456.78,
   * which rounds to 3123457 and so becomes 31.23457.
   */
  private static Function<Double, Double> mTransfer = obj ->
    (double) Math.round(obj * DELTA) / DELTA;

  private LruCache<Pair<Double, Double>, String> mCache;

  private GpsAddressCache() {
    mCache = new LruCache<Pair<Double, Double>, String>(CACHE_SIZE) {
      // Returning null makes a miss yield null rather than creating an entry.
      @Override
      protected String create(Pair<Double, Double> key) {
        // default return null
        return null;
      }
    };
  }

  public static GpsAddressCache get() {
    return mInstance;
  }

  public static double transfer(double value) {
    return mTransfer.apply(value);
  }

  public static Pair<Double, Double> transfer(double latitude, double longitude) {
    return Pair.create(mTransfer.apply(latitude), mTransfer.apply(longitude));
  }

  /**
   * 根据GPS坐标获取地址文本(参数由transfer方法生成)
   *
   * @see GpsAddressCache#transfer
   * @see GpsAddressCache#transfer(double)
   */
  public String get(Pair<Double, Double> key) {
    return mCache.get(key);
  }

  /**
   * 根据GPS坐标获取地址文本
   */
  public String get(double latitude, double longitude) {
    return get(latitude, longitude, mTransfer);
  }

  /**
   * 为指定坐标的地址文本写入缓存<br>
   *
   * <b>NOTE</b> 如果address为null或空字符串或"null" ,则不加入缓存
   */
  public void put(double latitude, double longitude, String address) {
    // Empty, null or the literal text "null" is skipped, so a lookup for that point stays a miss.
    if (TextUtils.isEmpty(address) || "null".equals(address)) return;

    put(latitude, longitude, address, mTransfer);
  }

  /**
   * 清空缓存
   */
  public void clear() {
    mCache.evictAll();
  }

  /**
   * 判断缓存是否为空
   */
  public boolean isEmpty() {
    return mCache.size() < 1;
  }

  public Map<Pair<Double, Double>, String> items() {
    return mCache.snapshot();
  }

  void put(double latitude, double longitude, String address,
           Function<Double, Double> transfer) {
    mCache.put(Pair.create(transfer.apply(latitude), transfer.apply(longitude)), address);
  }

  String get(double latitude, double longitude, Function<Double, Double> transfer) {
    return mCache.get(Pair.create(transfer.apply(latitude), transfer.apply(longitude)));
  }
}
