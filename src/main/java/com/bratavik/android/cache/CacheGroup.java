package com.bratavik.android.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper class for modify cache group
 *
 */
public class CacheGroup {
  /**
   * the flag for CacheGroup strict
   * @see CacheGroup#INNER_CONFIG
   * @see CacheGroup#NORMAL
   * @see CacheGroup#NORMAL_FIRM
   * @see CacheGroup#USER
   * @see CacheGroup#USER_FIRM
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CacheGroupStrict{}

  /**
   * Cache group for inner settings, this group can't be changed
   */
  static final int INNER_CONFIG = 0;
  /**
   * Cache group for normal data, such as cache all of the gas station data.
   *
   * @see CacheEngine#clear(int)
   */
  public static final int NORMAL = 1;
  /**
   * Cache group for user relate data, such as cache all hot city of the current user. <br>
   * <b>Note:</b> The data in this group is stored per user namespace and will be cleaned with
   * {@link CacheEngine#CLEAR_USER_DATA}.
   *
   * @see CacheGroup#USER_FIRM
   */
  public static final int USER = 2;
  /**
   * Cache group for normal firm data, such as cache all city data for the city selection. This
   * group is firm, it will not be cleaned by {@link CacheEngine#clear(int)}.
   *
   * @see CacheEngine#clear(int)
   */
  public static final int NORMAL_FIRM = 3;
  /**
   * Cache group for user relate firm data. Unlike the USER group, except the user data will be
   * cached permanently, other features is the same.
   *
   * @see CacheEngine#clear(int)
   * @see CacheGroup#USER
   */
  public static final int USER_FIRM = 4;
}
