/*
 * Data binding uses these ints as ids for bound variable names; _all, 0, means every property, and
 * the rest count up alphabetically.
 */
package com.g7e6.g7jsbridgelib;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int baseVm = 2;

  public static final int data = 3;

  public static final int dialog = 4;

  public static final int isSelectionMode = 5;

  public static final int onClickListener = 6;

  public static final int position = 7;

  public static final int vm = 8;
}
