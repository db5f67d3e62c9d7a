package com.bratavik.android.permission;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.bratavik.android.permission";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_LOG = false;
}
