package cmt.bratavik.com.lite.env;

/**
 * The settings of one environment, as EnvUtil.applyConfig reads them from its properties (null
 * where the properties lack a key); name is the environment's name (app_standard, app_test, ...).
 */
public class EnvConfig {
    public String name;
    public String accessId;
    public String appKey;
    public String baseUrl;
    public String buglyAppId;
    public String gpsIp;
    public String h5Url;
    public String cytH5Url;
    public String mopUrl;
    public String oldH5Url;
    public String secret;
    public String userCenterUrl;
    public String vegaAuthUrl;
    public String vetaWUrl;
    public String tracerUrl;
    public String vegaBaseUrl;
    public String tracerSwitcherUrl;
    public String clientEnv;
    public String clientVersion;
    public String appResourceUrl;
}
