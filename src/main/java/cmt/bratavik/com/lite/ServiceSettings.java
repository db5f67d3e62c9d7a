package cmt.bratavik.com.lite;

/**
 * The settings of the four environments that env/EnvUtil loads, as java.util.Properties bytes:
 * the same settings as BuildConfig's (every URL at the backend on this machine).
 */
public final class ServiceSettings {

    public static final byte[] standardSettings = BuildConfig.app_standard;
    public static final byte[] demoSettings = BuildConfig.app_demo;
    public static final byte[] graySettings = BuildConfig.app_gray;
    public static final byte[] testSettings = BuildConfig.app_test;

    private ServiceSettings() {
    }
}
