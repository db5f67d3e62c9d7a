/*
 * Holds one environment's settings as public string fields, which EnvUtil fills from a properties
 * blob, with envStr naming the chosen environment. The deprecated method builds a clock-in page
 * address from envStr and the login token.
 */
package cmt.bratavik.com.lite.envmanager;

import cmt.bratavik.com.lite.utils.UserInfoManager;

public class EnvConfig {
    /**
     * Each of these fields is null when the loaded properties lack its key.
     */
    public String ACCEES_ID;
    public String APP_KEY;
    public String BASE_URL;
    public String BUGLY_APPID;
    public String GPS_IP;
    public String H5_URL;
    public String CYT_H5_URL;
    public String CYT_H5_ACMS;
    public String MOP_URL;
    public String OLD_H5_URL;
    public String SECRET;
    public String VETA_W_URL;
    public String USER_CENTER_URL;
    public String VEGA_AUTH_URL;
    public String TRACER_URL;
    public String VEGA_BASE_URL;
    public String TRACER_SWITCHER_URL;
    public String CLIENT_ENV;
    public String CLIENT_VERSION;
    public String APP_RESOURCE_URL;

    /**
     * 当前环境字符串
     */
    public String envStr;

    @Deprecated
    public String getDriverSignBase() {
        String address;
        // envStr must be set before this call, because a switch on a null string throws. Gray,
        // product and unknown names share one host, while demo and test each get their own, and
        // every case appends the same query with the token.
        switch (envStr) {
            case EnvUtil.ENV_GRAY:
                address = "https://portal.example/app/mobile/attendanceClockIn/index?PHPSESSID=" +
                        UserInfoManager.getToken() + "&system=driver&gcEnable=1";
                break;
            case EnvUtil.ENV_DEMO:
                address = "https://staging.portal.example/app/mobile/attendanceClockIn/index?PHPSESSID=" +
                        UserInfoManager.getToken() + "&system=driver&gcEnable=1";
                break;
            case EnvUtil.ENV_TEST:
                address = "https://tms.test.company.example/app/mobile/attendanceClockIn/index?PHPSESSID=" +
                        UserInfoManager.getToken() + "&system=driver&gcEnable=1";
                break;
            case EnvUtil.ENV_PRODUCT:
            default:
                address = "https://portal.example/app/mobile/attendanceClockIn/index?PHPSESSID=" +
                        UserInfoManager.getToken() + "&system=driver&gcEnable=1";
        }

        return address;
    }
}
