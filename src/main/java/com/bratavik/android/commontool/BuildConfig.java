package com.bratavik.android.commontool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bratavik.android.commontool";
    public static final String BUILD_TYPE = "release";
    public static final String  DEFAULT_ENCODING = "UTF-8";
    public static final boolean DEBUG_LOG = false;
}
