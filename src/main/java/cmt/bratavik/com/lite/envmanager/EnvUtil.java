/*
 * Chooses the active environment, stores its name in preferences and loads the matching properties
 * bytes from build constants into one shared EnvConfig. getConfig builds that config lazily from
 * the stored name. switchEnv rebuilds it at once, sends Flutter a build-info request and shows a
 * toast. A blank stored name falls back to product, and an unknown name gets the product data, so
 * each path ends with a config. Helpers map environment names to numbers and back.
 */
package cmt.bratavik.com.lite.envmanager;

import android.text.TextUtils;

import cmt.bratavik.com.lite.BuildConfig;
import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.flutter.requesthandlers.BuildInfoRequestHandler;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.alrolix.plugin_flutter_bridge.v2.RequestMethod;
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

public class EnvUtil {

    /**
     * These four strings are the only names the switches below tell apart; they are also the
     * stored preference values and the value of envStr.
     */
    public static final String ENV_PRODUCT = "app_standard";
    public static final String ENV_GRAY = "app_gray";
    public static final String ENV_DEMO = "app_demo";
    public static final String ENV_TEST = "app_test";
    private static final String TAG = "EnvUtil";
    /**
     * Null until getConfig or switchEnv first runs initEnv. It is replaced whole on each switch,
     * so a caller holding the old object keeps the old values.
     */
    private static EnvConfig sEnvConfig;
    private static String versionName;
    private static String h5versionName;

    /**
     * 切换环境
     */
    public static void switchEnv(String envName) {
        // The name is saved so that later currentEnv calls report this switch, and the config is
        // rebuilt before the Flutter notice goes out.
        byte[] config = getEnvData(envName);
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), "app_environment", envName);
        initEnv(config, envName);
        notifyFlutterBuildInfoChanged();
        ToastUtils.showShort("当前环境为：" + envName);
    }

    /**
     * 返回当前环境字符串
     */
    public static String currentEnv() {
        String env = PrefUtils.getStringPreferences(CmtApplication.getInstance(), "app_environment");
        // TextUtils.isEmpty covers both null and empty, so with no saved switch the product name
        // is returned.
        env = TextUtils.isEmpty(env) ? ENV_PRODUCT : env;
        return env;
    }

    /**
     * 是否为灰度环境
     */
    public static boolean currentEnvIsGray() {
        return ENV_GRAY.equals(currentEnv());
    }

    /**
     * 返回数字编号的环境类型 1：试验 2：Demo 3：预发 4：生产
     */
    public static int currentEnvInt() {
        // Example: a stored app_gray gives 3, and an unrecognised stored name falls to default and
        // gives 4, the same as product.
        String env = currentEnv();
        int carrierEnvId;
        switch (env) {
            case ENV_TEST:
                carrierEnvId = 1;
                break;
            case ENV_DEMO:
                carrierEnvId = 2;
                break;
            case ENV_GRAY:
                carrierEnvId = 3;
                break;
            case ENV_PRODUCT:
            default:
                carrierEnvId = 4;
        }
        return carrierEnvId;
    }

    /**
     * 获取环境配置
     */
    public static EnvConfig getConfig() {
        // The stored name is read only when nothing is cached yet; after that the cached config is
        // returned until switchEnv rebuilds it.
        if (sEnvConfig == null) {
            String envName = PrefUtils.getStringPreferences(CmtApplication.getInstance(), "app_environment");
            envName = TextUtils.isEmpty(envName) ? ENV_PRODUCT : envName;
            byte[] config = getEnvData(envName);
            initEnv(config, envName);
        }

        return sEnvConfig;
    }

    private static byte[] getEnvData(String envName) {
        byte[] config;
        // Any name outside the four constants gets the product bytes, although initEnv still
        // stores that unknown name in envStr.
        switch (envName) {
            case ENV_TEST:
                config = BuildConfig.app_test;
                break;
            case ENV_DEMO:
                config = BuildConfig.app_demo;
                break;
            case ENV_GRAY:
                config = BuildConfig.app_gray;
                break;
            case ENV_PRODUCT:
            default:
                config = BuildConfig.app_standard;
        }

        return config;
    }

    private static void initEnv(byte[] envData, String envName) {
        // A new object replaces the shared one, and each field below takes the property with the
        // same key.
        sEnvConfig = new EnvConfig();
        sEnvConfig.envStr = envName;
        Properties properties = loadProperties(envData);

        sEnvConfig.ACCEES_ID = properties.getProperty("ACCEES_ID");
        sEnvConfig.APP_KEY = properties.getProperty("APP_KEY");
        sEnvConfig.BASE_URL = properties.getProperty("BASE_URL");
        sEnvConfig.BUGLY_APPID = properties.getProperty("BUGLY_APPID");
        sEnvConfig.GPS_IP = properties.getProperty("GPS_IP");
        sEnvConfig.H5_URL = properties.getProperty("H5_URL");
        sEnvConfig.CYT_H5_URL = properties.getProperty("CYT_H5_URL");
        sEnvConfig.CYT_H5_ACMS = properties.getProperty("CYT_H5_ACMS");
        sEnvConfig.MOP_URL = properties.getProperty("MOP_URL");
        sEnvConfig.OLD_H5_URL = properties.getProperty("OLD_H5_URL");
        sEnvConfig.SECRET = properties.getProperty("SECRET");
        sEnvConfig.USER_CENTER_URL = properties.getProperty("USER_CENTER_URL");
        sEnvConfig.VEGA_AUTH_URL = properties.getProperty("VEGA_AUTH_URL");
        sEnvConfig.VETA_W_URL = properties.getProperty("VETA_W_URL");
        sEnvConfig.TRACER_URL = properties.getProperty("TRACER_URL");
        sEnvConfig.VEGA_BASE_URL = properties.getProperty("VEGA_BASE_URL");
        sEnvConfig.TRACER_SWITCHER_URL = properties.getProperty("TRACER_SWITCHER_URL");
        sEnvConfig.CLIENT_ENV = properties.getProperty("CLIENT_ENV");
        sEnvConfig.CLIENT_VERSION = properties.getProperty("CLIENT_VERSION");
        sEnvConfig.APP_RESOURCE_URL = properties.getProperty("APP_RESOURCE_URL");

    }

    private static Properties loadProperties(byte[] data) {
        Properties properties = new Properties();
        // On a read error the exception is logged and the Properties is returned, possibly empty
        // or partly filled, so fields come out null instead of the call throwing.
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(data)) {
            properties.load(inputStream);
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        }
        return properties;
    }

    public static void setAppVersionName(String name) {
        versionName = name;
    }

    public static void setH5VersionName(String name) {
        h5versionName = name;
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), "toolkit_H5_version", h5versionName);
    }

    /**
     * 切换了环境以后需要调用此接口
     */
    private static void notifyFlutterBuildInfoChanged() {
        // Sends a send-back request with no payload on the build-info channel path through a new
        // handler instance.
        BuildInfoRequestHandler handler = new BuildInfoRequestHandler();
        ChannelRequest req = new ChannelRequest("/config/build_info", RequestMethod.SEND_BACK);
        handler.sendBack(req, null);
    }



    public static String parseEnvInt(int productLine) {
        String env;
        // Inverse of currentEnvInt: 1 gives test, 2 demo and 3 gray, while 0, 4 and any other
        // number give the product name.
        switch (productLine) {
            case 1:
                env = ENV_TEST;
                break;
            case 2:
                env = ENV_DEMO;
                break;
            case 3:
                env = ENV_GRAY;
                break;
            case 0:
            case 4:
            default:
                env = ENV_PRODUCT;
        }
        return env;
    }

    public static String getAppVersionName() {
        return "5.22.1";
    }

    public static String getH5VersionName() {
        return "5.22.1";
    }

    public static boolean ifProdEnv() {
        return true;
    }

}
