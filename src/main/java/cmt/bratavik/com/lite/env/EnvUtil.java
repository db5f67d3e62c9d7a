/*
 * Works out which backend environment the app talks to and turns it into an EnvConfig. The
 * environment name is read from default preferences under "app_environment", with "app_standard"
 * used when it is empty. That name picks a settings byte array from ServiceSettings, which is
 * parsed as a Java properties file into the fields of a cached static config. getConfig builds
 * that cache lazily on its first call. switchEnvironment stores a new name, rebuilds the cache at
 * once, then sends build info over a channel request and shows a toast.
 */
package cmt.bratavik.com.lite.env;

import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.ServiceSettings;
import cmt.bratavik.com.lite.flutter.handlers.ConfigInfoHandler;
import cmt.bratavik.com.lite.util.LogUtils;
import cmt.chinaway.com.lite.util.PrefUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod;
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

public class EnvUtil {

    /**
     * Null until the first getConfig or switchEnvironment call; after that applyConfig replaces
     * the whole object rather than editing it.
     */
    private static EnvConfig config;
    private static String toolkitH5Version;
    private static String toolkitAppVersion;

    public static String getSdkVersion() {
        return "4.5.5";
    }
    public static String getAppVersion() {
        return "4.5.5";
    }

    public static String getEnvironment() {
        String environment = PrefUtils.getDefaultPrefOrNull(CmtApplication.getInstance(), "app_environment");
        if (TextUtils.isEmpty(environment)) {
            environment = "app_standard";
        }
        return environment;
    }

    public static int getEnvironmentId(){
        final String environment = getEnvironment();
        // Only three names get their own id: "app_test" is 1, "app_demo" is 2 and "app_gray" is 3.
        // Every other stored name, including "app_standard" or an unknown one such as "foo", gives
        // 4.
        int id = 4;
        switch (environment){
            case "app_test":
                id = 1;
                break;
            case "app_demo":
                id = 2;
                break;
            case "app_gray":
                id = 3;
                break;
            default:
                id = 4;

        }
        return id;
    }



    public static EnvConfig getConfig() {
        // Preferences are read only while the cache is empty, so a later change to
        // "app_environment" takes effect only through switchEnvironment or on the next process
        // start.
        if (config == null) {
            String environment = PrefUtils.getDefaultPrefOrNull(CmtApplication.getInstance(), "app_environment");
            if (TextUtils.isEmpty(environment)) {
                environment = "app_standard";
            }
            applyConfig(getEnvironmentData(environment), environment);
        }
        return config;
    }

    /**
     * This is the inverse of getEnvironmentId. Id 4 and any unlisted id, such as 0, give
     * "app_standard".
     */
    public static String getEnvironmentName(int environmentId) {
        String environment;
        switch (environmentId) {
            case 1:
                environment = "app_test";
                break;

            case 2:
                environment = "app_demo";
                break;

            case 3:
                environment = "app_gray";
                break;

            default:
                environment = "app_standard";
                break;
        }

        return environment;
    }

    private static byte[] getEnvironmentData(String environment) {
        byte[] data;
        // An unknown name falls through to standardSettings. So switchEnvironment("foo") stores
        // "foo" as the name but loads the standard settings.
        switch (environment) {
            case "app_test":
                data = ServiceSettings.testSettings;
                break;

            case "app_demo":
                data = ServiceSettings.demoSettings;
                break;

            case "app_gray":
                data = ServiceSettings.graySettings;
                break;

            default:
                data = ServiceSettings.standardSettings;
                break;
        }

        return data;
    }

    private static void applyConfig(byte[] data, String name) {
        // A fresh instance is built each time, so a key missing from the data leaves its field
        // null (getProperty returns null) instead of keeping a value from the previous
        // environment.
        config = new EnvConfig();
        config.name = name;

        final Properties p = loadProperties(data);

        config.accessId = p.getProperty("ACCEES_ID");
        config.appKey = p.getProperty("APP_KEY");
        config.baseUrl = p.getProperty("BASE_URL");
        config.buglyAppId = p.getProperty("BUGLY_APPID");
        config.gpsIp = p.getProperty("GPS_IP");
        config.h5Url = p.getProperty("H5_URL");
        config.cytH5Url = p.getProperty("CYT_H5_URL");
        config.mopUrl = p.getProperty("MOP_URL");
        config.oldH5Url = p.getProperty("OLD_H5_URL");
        config.secret = p.getProperty("SECRET");
        config.userCenterUrl = p.getProperty("USER_CENTER_URL");
        config.vegaAuthUrl = p.getProperty("VEGA_AUTH_URL");
        config.vetaWUrl = p.getProperty("VETA_W_URL");
        config.tracerUrl = p.getProperty("TRACER_URL");
        config.vegaBaseUrl = p.getProperty("VEGA_BASE_URL");
        config.tracerSwitcherUrl = p.getProperty("TRACER_SWITCHER_URL");
        config.clientEnv = p.getProperty("CLIENT_ENV");
        config.clientVersion = p.getProperty("CLIENT_VERSION");
        config.appResourceUrl = p.getProperty("APP_RESOURCE_URL");
    }

    private static Properties loadProperties(byte[] data) {
        final Properties p = new Properties();

        // Properties.load reads the bytes as ISO 8859-1 key=value lines. If an IOException occurs,
        // it is logged and whatever was parsed so far is returned, so the affected config fields
        // end up null.
        try (final ByteArrayInputStream inputStream = new ByteArrayInputStream(data)) {
            p.load(inputStream);
        } catch (IOException e) {
            LogUtils.errorWithThrowable("EnvUtil", "", e);
        }

        return p;
    }

    /**
     * 发送构建信息
     */
    private static void sendBuildInfo() {
        // Builds a send-back request on the path "/config/build_info" and passes it to a new
        // ConfigInfoHandler, with null as the second argument.
        final ChannelRequest request = new ChannelRequest(
                "/config/build_info",
                RequestMethod.SEND_BACK
        );

        new ConfigInfoHandler().sendBack(request, null);
    }

    public static void setToolkitH5Version(String version){
        // The value is kept both in this static field and in default preferences under
        // "toolkit_H5_version", so it outlives the process.
        toolkitH5Version = version;
        PrefUtils.putDefaultString(CmtApplication.getInstance(),"toolkit_H5_version",version);
    }

    public static void setToolkitAppVersion(String version){
        // Same pattern as the H5 version, stored under "toolkit_app_version".
        toolkitAppVersion = version;
        PrefUtils.putDefaultString(CmtApplication.getInstance(),"toolkit_app_version",version);
    }


    /**
     * 切换环境
     * @param environment 环境名
     */
    public static void switchEnvironment(String environment) {
        // The preference is written first so that a later cold start sees the same name. Config is
        // then rebuilt before build info is sent, so any getConfig call made after this point
        // returns the new environment.
        final byte[] data = getEnvironmentData(environment);
        PrefUtils.putDefaultString(CmtApplication.getInstance(), "app_environment", environment);
        applyConfig(data, environment);
        sendBuildInfo();
        ToastUtils.showShort("当前环境为：" + environment);
    }
}
