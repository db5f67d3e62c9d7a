package com.bratavik.android.commonui;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bratavik.android.commonui";
    public static final String BUILD_TYPE = "release";
    public static final String  DEFAULT_ENCODING = "UTF-8";
    public static final boolean DEBUG_LOG = false;
}
