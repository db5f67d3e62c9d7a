/*
 * Wraps Android SharedPreferences in static read and write helpers, plus typed accessors for
 * specific app settings. There are two stores: the named file passed as preferenceName (the domain
 * accessors mostly use SNAME), and the app's default preferences file from PreferenceManager. A
 * key written to one store is not visible in the other, so every getter must read the same store
 * its setter wrote; for example, driver info, the splash ad path, OSS config and login info all
 * live in the default store. Every write ends in a synchronous commit. Accessors that take no
 * Context use CmtApplication.getInstance().
 */
package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.entity.LoginLocalInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 保存信息帮助类
 */
public class PrefUtils {
    /**
     * Used as the log tag when login info fails to serialize or parse.
     */
    private static final String TAG = "PrefUtils";
    private static final boolean DEBUG = false;
    /**
     * 环境设置
     */
    public static final String PREF_KEY_ENV = "app_environment";

    /**
     * H5 jsb版本.
     */
    public static final String PREF_KEY_H5_VERSION = "toolkit_H5_version";

    /**
     * toolkit beta版本 flutter 打印日志的开关.
     */
    public static final String PREF_KEY_FLUTTER_LOG_TOGGLE = "toolkit_flutter_log_toggle";

    /**
     * 最后一次安装这个app的版本
     */
    public static final String PREF_KEY_LAST_VERSION = "last_version_code";

    /**
     * 我的tab是否显示红点（版本更新）
     */
    public static final String PREF_KEY_IS_MAIN_SHOW_UPDATE_RED_DOT = "update_red_dot";

    /**
     * 当前是否显示版本更新 row 点
     */
    public static final String PREF_KEY_IS_UPDATE_ROW_SHOW_RED_DOT = "update_row_red_dot";

    /**
     * 设置是否显示红点
     */
    public static final String PREF_KEY_IS_SETTING_SHOW_RED_DOT = "setting_red_dot";

    /**
     * 首页上消息是否显示红点
     */
    public static final String PREF_KEY_IS_SHOW_MSG_RED_DOT = "msg_red_dot_hint";

    /**
     * 首页上收款是否显示红点
     */
    public static final String PREF_KEY_IS_SHOW_COLLECT_PAYMENT_RED_DOT = "collect_payment_red_dot_hint";

    /**
     * 用户是否进行了定位授权
     */
    public static final String PREF_KEY_IS_CHECKED_LOC = "is_checked_loc";

    /**
     * 下载的信息
     */
    public static final String PREF_KEY_DOWNLOAD_MSG = "download_msg";

    public static final String PREF_KEY_DOWNLOAD_SIZE = "download_size";

    public static final String PREF_KEY_HAS_ORG_SHOWED = "PREF_KEY_HAS_ORG_SHOWED";
    /**
     * 已经请求成功的orgId,configId（用于orgConfig接口)
     */
    public static final String PREF_KEY_IS_ORGCONFIG_NETWORK_SUC = "is_orgconfig_network_suc";
    /**
     * 已经请求成功的process_customer_service（留言页面接口）
     */
    public static final String PREF_KEY_IS_MSG_NETWORK_SUC = "is_msg_network_suc";
    /**
     * 在线签约人脸识别 开关
     */
    public static final String PREF_KEY_IS_SHOW_E_SIGN_FACE_RECON = "PREF_KEY_IS_SHOW_E_SIGN_FACE_RECON";
    /**
     * 高德定位开关
     */
    public static final String PREF_KEY_IS_SHOW_GAODE_MAP = "PREF_KEY_IS_SHOW_GAODE_MAP";
    /**
     * 阿里人脸识别 开关
     */
    public static final String PREF_KEY_IS_SHOW_ALI_FACE_RECON = "PREF_KEY_IS_SHOW_ALI_FACE_RECON";

    /**
     * 接单时是否已经选过提货地址
     */
    public static final String PREF_KEY_HAS_NAV_SHOWED = "PREF_KEY_HAS_NAV_SHOWED";

    /**
     * 是否第一次显示 引导界面 对话框
     */

    public static final String IS_FIRST_SHOW_GUIDEVIEW_DIALOG = "IS_FIRST_SHOW_GUIDEVIEW_DIALOG";

    /**
     * 开关,用于关闭或者打开 拍摄适用登陆阿里云的开关
     */
    public static final String PREF_KEY_IS_CHECKED_CAMREA_V2 = "PREF_KEY_IS_CHECKED_CAMREA_V2";
    /**
     * 默认的Vega的referer
     */
    public static final String DEFAULT_VALUE_VEGA_REFERER = "YOUR_VEGA_REFERER";

    /**
     * 保存Vega的referer
     */
    public static final String PREF_KEY_VEGA_REFERER = "vega_referer";

    /**
     * 开关,用来控制登录时的定位服务
     */
    public static final String PREF_KEY_IS_CHECKED_LOGIN_LOCATION = "PREF_KEY_IS_CHECKED_LOGIN_LOCATIONv2";
    /**
     * 上次登陆的方式
     */
    public static final String PREF_KEY_LAST_LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * 登录账号
     */
    public static final String PREF_KEY_ACCOUNT = "ACCOUNT";
    /**
     * 临时数据transfer oss 配置
     */
    public static final String PREF_KEY_OSS_TEMP_CACHE_DATA = "oss_temp_cache";
    /**
     * 表明是否显示忽略电池优化对话框
     */
    public static final String PREF_KEY_IF_SHOW_IgnoringBatteryOptimizations = "PREF_KEY_IF_SHOW_IgnoringBatteryOptimizations";

    /**
     * 保存8417相关的oss data信息
     */
    public static final String PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA = "PREF_KEY_OSS_CYTRD_8417_TEMP_CACHE_DATA";

    /**
     * 保存oss config 信息
     */
    public static final String PREF_KEY_OSS_PERPETUAL_CACHE_DATA = "oss_perpetual_cache";

    /**
     * 保存运单搜索历史
     */
    public static final String PREF_KEY_WAYBILL_SEARCH_HISTORY = "waybill_search_history";
    /**
     * 已登录用户的司机姓名。
     */
    public static final String PREF_KEY_DRIVER_NAME = "driver_name";
    /**
     * 已登录用户的司机身份证号。
     */
    public static final String PREF_KEY_DRIVER_CARD = "driver_card";
    /**
     * Holds the splash ad file path, kept in the default preferences store rather than in SNAME.
     */
    public static final String PREF_KEY_SPLASH_AD = "splash_ad";
    /**
     * 当前的SPNAME
     */
    public static String SNAME = "G7_truck_driver_lite";


    /**
     * Writes one string into the named preferences file and blocks until commit has written it to
     * disk; commit's success flag is discarded.
     */
    public static void setStringPreferences(Context context, String preferenceName, String key, String value) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException if
     * the key holds a non-string value.
     */
    public static String getStringPreferences(Context context, String preferenceName, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        String value = settings.getString(key, defaultValue);
        return value;
    }

    /**
     * Stores the set under key in the named file, committing synchronously.
     */
    public static void setStringSetPreferences(Context context, String preferenceName, String key, Set<String> value) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * Per the SharedPreferences contract, callers must not modify the returned set; copy it before
     * editing.
     */
    public static Set<String> getStringSetPreferences(Context context, String preferenceName, String key, Set<String> defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        Set<String> value = settings.getStringSet(key, defaultValue);
        return value;
    }

    /**
     * 写入默认SharedPreferences
     **/
    public static void setStringPreferences(Context context, String key, String value) {
        // Targets the default preferences file, which is separate from SNAME, so the same key name
        // in both stores holds independent values.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 读取默认SharedPreferences，不存在时返回null
     **/
    public static String getStringPreferences(Context context, String key) {
        // Missing keys read as null here, so callers must handle null.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String value = settings.getString(key, null);
        return value;
    }

    /**
     * 读取默认SharedPreferences，不存在时返回defaultValue
     **/
    public static String getStringPreferences(Context context, String key, String defaultValue) {
        // Same default store as the two-argument overload, but with a caller-chosen fallback.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String value = settings.getString(key, defaultValue);
        return value;
    }

    /**
     * Boolean write into the named file, committed synchronously.
     */
    public static void setBooleanPreferences(Context context, String preferenceName, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Returns defaultValue when the key was never written.
     */
    public static boolean getBooleanPreferences(Context context, String preferenceName, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        boolean value = settings.getBoolean(key, defaultValue);
        return value;
    }


    /**
     * Long write into the named file; reading it back through the int getter would throw
     * ClassCastException.
     */
    public static void setLongPreferences(Context context, String preferenceName, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when absent.
     */
    public static long getLongPreferences(Context context, String preferenceName, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        long value = settings.getLong(key, defaultValue);
        return value;
    }

    /**
     * Int write into the named file, committed synchronously.
     */
    public static void setIntPreferences(Context context, String preferenceName, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when absent; the stored value must have been written as an int.
     */
    public static int getIntPreferences(Context context, String preferenceName, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        int value = settings.getInt(key, defaultValue);
        return value;
    }

    /**
     * Drops every key in the named file; called with SNAME it would wipe account, login type and
     * red-dot flags alike, but it leaves the default store untouched.
     */
    public static void clearData(Context context, String preferenceName) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removes the key only from the named file, so keys kept in the default store are not
     * affected.
     */
    public static void remove(Context context, String preferenceName, String key) {
        SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
        settings.edit().remove(key).commit();
    }

    /**
     * 保存按更新弹出信息
     *
     * @param context
     * @param temp
     */
    public static void saveUpdateMsg(Context context, String temp) {
        // Stored in SNAME under PREF_KEY_DOWNLOAD_MSG; a later call replaces the earlier message.
        setStringPreferences(context, SNAME, PREF_KEY_DOWNLOAD_MSG, temp);
    }

    /**
     * 获取更新信息
     *
     * @param context
     */
    public static String getUpdateMsg(Context context) {
        // Null when no message has been saved.
        return getStringPreferences(context, SNAME, PREF_KEY_DOWNLOAD_MSG, null);
    }

    /**
     * 设置存一个最后一次的版本，用于覆盖安装识别
     *
     * @param context
     * @param versionCode
     */
    public static void setLastVersionCode(Context context, int versionCode) {
        // Kept in SNAME so the next launch can compare the stored code against the running one.
        setIntPreferences(context, SNAME, PREF_KEY_LAST_VERSION, versionCode);
    }

    /**
     * 获取最后一次保存的版本
     *
     * @param context
     * @return
     */
    public static int getLastVersionCode(Context context) {
        // Defaults to 0 on a fresh install, so any positive version code compares as newer.
        return getIntPreferences(context, SNAME, PREF_KEY_LAST_VERSION, 0);
    }

    /**
     * 是否显示版本更新对弹框显示红点标志
     *
     * @param context
     * @param isUpdate
     */
    public static void setMineTabIsShowRedDot(Context context, boolean isUpdate) {
        // Read back by mineTabIsShowRedDot from the same SNAME key.
        setBooleanPreferences(context, SNAME, PREF_KEY_IS_MAIN_SHOW_UPDATE_RED_DOT, isUpdate);
    }

    /**
     * 我的标签是否显示红点（版本更新）
     *
     * @param context
     * @return
     */
    public static boolean mineTabIsShowRedDot(Context context) {
        // False until setMineTabIsShowRedDot(true) is called.
        return getBooleanPreferences(context, SNAME, PREF_KEY_IS_MAIN_SHOW_UPDATE_RED_DOT, false);
    }

    /**
     * 是否显示消息设置红点，按用户区分
     *
     * @param context
     * @return
     */
    public static boolean isSettedShowMsgRedDot(Context context) {
        // The key is the user id concatenated with no separator, e.g. user "42" reads
        // "42msg_red_dot_hint"; it defaults to true until false is stored for that user.
        return getBooleanPreferences(context, SNAME, UserInfoManager.getUserId() + PREF_KEY_IS_SHOW_MSG_RED_DOT, true);
    }


    /**
     * 是否进行了定位授权
     *
     * @param context
     * @param isChecked
     */
    public static void setIsCheckedLocPermission(Context context, boolean isChecked) {
        // Read back by isCheckedLocPermission from SNAME.
        setBooleanPreferences(context, SNAME, PREF_KEY_IS_CHECKED_LOC, isChecked);
    }

    /**
     * 获取是否定位授权信息
     *
     * @param context
     * @return
     */
    public static boolean isCheckedLocPermission(Context context) {
        // False until the flag has been written.
        return getBooleanPreferences(context, SNAME, PREF_KEY_IS_CHECKED_LOC, false);
    }


    /**
     * 是否上传成功的orgId和configId
     *
     * @param context
     * @param orgId
     * @param configId
     */
    public static boolean isOrgConfigNetworkSuc(Context context, String orgId, String configId) {
        // Builds one key per org and config pair, e.g. orgId "A1" and configId "C9" give
        // "A1_C9_is_orgconfig_network_suc"; pairs never recorded read false.
        return getBooleanPreferences(context, SNAME, orgId + "_" + configId + "_" + PREF_KEY_IS_ORGCONFIG_NETWORK_SUC, false);
    }

    /**
     * 记录已经请求成功的orgId,configId（用于orgConfig接口)
     *
     * @param context
     * @param orgId
     * @param configId
     */
    public static void setOrgConfigNetworkSuc(Context context, String orgId, String configId) {
        // Only ever writes true; this accessor has no way to reset the flag.
        setBooleanPreferences(context, SNAME, orgId + "_" + configId + "_" + PREF_KEY_IS_ORGCONFIG_NETWORK_SUC, true);
    }


    /**
     * 是否request成功信息列表
     *
     * @param context
     * @param userId
     */
    public static boolean isMsgNetworkSuc(Context context, String userId) {
        // Keyed per user with an underscore, e.g. "42_is_msg_network_suc"; defaults to false.
        return getBooleanPreferences(context, SNAME, userId + "_" + PREF_KEY_IS_MSG_NETWORK_SUC, false);
    }

    /**
     * 记录已经请求成功的process_customer_service（留言页面接口）
     *
     * @param context
     * @param userId
     */
    public static void setMsgNetworkSuc(Context context, String userId) {
        // Marks success for this user only; other users keep their own flags.
        setBooleanPreferences(context, SNAME, userId + "_" + PREF_KEY_IS_MSG_NETWORK_SUC, true);
    }

    /**
     * 保存搜索标签
     *
     * @param context
     * @param tag
     */
    public static void saveSearchTag(Context context, String tag) {
        // getSearchTagList returns a fresh ArrayList, so the remove and insert below cannot touch
        // shared state.
        List<String> tagList = getSearchTagList(context);
        // Removing the existing copy first moves a repeated tag to the front instead of
        // duplicating it; remove(Object) drops only the first match.
        tagList.remove(tag);
        tagList.add(0, tag);
        // Caps history at the 10 newest entries; the oldest, at the tail, fall off.
        if (tagList.size() > 10) {
            tagList = tagList.subList(0, 10);
        }
        // Joins with commas and no trailing separator, e.g. history "b,a" plus saving "a" gives
        // [b,a], then [b], then [a,b], stored as "a,b".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            sb.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                sb.append(",");
            }
        }
        setStringPreferences(context, SNAME, PREF_KEY_WAYBILL_SEARCH_HISTORY, sb.toString());
    }

    /**
     * 获取搜索标签列表
     *
     * @param context
     * @return
     */
    public static List<String> getSearchTagList(Context context) {
        String nationStr = getStringPreferences(context, SNAME, PREF_KEY_WAYBILL_SEARCH_HISTORY, null);
        // Both a missing key (null) and an empty string yield an empty list.
        if (TextUtils.isEmpty(nationStr)) {
            return new ArrayList<>(0);
        }
        // Arrays.asList is fixed-size, so it is wrapped in an ArrayList for saveSearchTag to
        // mutate; split also drops trailing empty strings.
        return new ArrayList<>(Arrays.asList(nationStr.split(",")));
    }

    /**
     * Writes to the default store, not SNAME; getDriverCard and getDriverName read from the same
     * store.
     */
    public static void saveDriverInfo(String driverCard, String driverName) {
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), PREF_KEY_DRIVER_CARD, driverCard);
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), PREF_KEY_DRIVER_NAME, driverName);
    }


    /**
     * Default store, under PREF_KEY_SPLASH_AD.
     */
    public static void saveSplashAdFilePath(String filePath) {
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), PREF_KEY_SPLASH_AD, filePath);
    }


    /**
     * Null when no path has been saved.
     */
    public static String getSplashAdFilePath() {
        return PrefUtils.getStringPreferences(CmtApplication.getInstance(), PREF_KEY_SPLASH_AD);
    }


    /**
     * 保存Vega的referer
     *
     * @param referer
     */
    public static void saveVegaReferer(String referer) {
        // Saved in SNAME; getVegaReferer reads the same file.
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_VEGA_REFERER, referer);
    }


    /**
     * @return 保存的referer，为空时返回默认值
     */
    public static String getVegaReferer() {
        String referer = PrefUtils.getStringPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_VEGA_REFERER, null);
        // Both an unset key and an empty string fall back to DEFAULT_VALUE_VEGA_REFERER.
        if (TextUtils.isEmpty(referer)) return DEFAULT_VALUE_VEGA_REFERER;
        return referer;
    }

    @Deprecated
    public static void saveLoginInfo(LoginLocalInfo info) {

        // Null means nothing was stored or parsing failed; either way the list is rebuilt from
        // empty.
        List<LoginLocalInfo> infoList = getLoginLocalInfo();
        if (infoList == null) {
            infoList = new ArrayList<>();
        }

        // remove relies on LoginLocalInfo.equals to drop an earlier entry for the same login
        // before re-adding it, so duplicates are not accumulated.
        infoList.remove(info);
        infoList.add(info);

        try {
            // If serialization throws, nothing is written and the previously stored list remains.
            String json = JsonUtils.toString(infoList);

            // Stored in the default preferences file, which is where getLoginLocalInfo reads it.
            setStringPreferences(CmtApplication.getInstance(), PREF_KEY_LOGIN_LOCAL_INFO, json);
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * A static final String constant, so declaring it after its first use in saveLoginInfo is
     * legal.
     */
    public static final String PREF_KEY_LOGIN_LOCAL_INFO = "login_local_info";

    @Deprecated
    public static List<LoginLocalInfo> getLoginLocalInfo() {
        // Reads the default store via the overload that returns null when the key is absent.
        String json = getStringPreferences(CmtApplication.getInstance(), PREF_KEY_LOGIN_LOCAL_INFO);

        if (!TextUtils.isEmpty(json)) {
            List<LoginLocalInfo> infoList;
            try {
                infoList = JsonUtils.parseToArrayList(json, LoginLocalInfo.class);
                // The order comes from LoginLocalInfo's own compareTo, not from insertion order in
                // saveLoginInfo.
                Collections.sort(infoList);
                return infoList;
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        // Returns null, not an empty list, when nothing is stored or the JSON fails to parse.
        return null;
    }

    /**
     * The caller picks the key (e.g. PREF_KEY_OSS_TEMP_CACHE_DATA), and the JSON goes to the
     * default store.
     */
    public static void saveOssConfig(String json, String key) {
        setStringPreferences(CmtApplication.getInstance(), key, json);
    }

    /**
     * Null when nothing is stored under key.
     */
    public static String getOssConfig(String key) {
        return getStringPreferences(CmtApplication.getInstance(), key);
    }

    @Deprecated
    public static void saveLoginType(int type) {
        // Stored in SNAME as an int under PREF_KEY_LAST_LOGIN_TYPE.
        setIntPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_LAST_LOGIN_TYPE, type);
    }

    public static int getLoginType() {
        // -1 signals that no login type has been saved yet.
        return getIntPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_LAST_LOGIN_TYPE, -1);
    }

    public static void saveAccount(String account) {
        // Saved in SNAME; getAccount reads the same file.
        PrefUtils.setStringPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_ACCOUNT, account);
    }

    public static String getAccount() {
        // Returns an empty string rather than null when no account is saved.
        return PrefUtils.getStringPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_ACCOUNT,"");
    }

    public static void markShowVerify() {
        // The literal key "pwd_register_show_verify" is shared with clearShowVerify and
        // getShowVerify; all three must keep it identical.
        PrefUtils.setBooleanPreferences(CmtApplication.getInstance(), SNAME, "pwd_register_show_verify", true);
    }

    public static void clearShowVerify() {
        // Stores false rather than removing the key; reads give the same result either way.
        PrefUtils.setBooleanPreferences(CmtApplication.getInstance(), SNAME, "pwd_register_show_verify", false);
    }

    public static boolean getShowVerify() {
        // False unless markShowVerify has run since the last clearShowVerify.
        return PrefUtils.getBooleanPreferences(CmtApplication.getInstance(), SNAME, "pwd_register_show_verify", false);
    }

    public static boolean getShowFreightGuide() {
        // Defaults to true, so the guide shows until markFreightGuideShown stores false.
        return PrefUtils.getBooleanPreferences(CmtApplication.getInstance(), SNAME, "show_freight_guide", true);
    }

    public static void markFreightGuideShown() {
        // Writes the same "show_freight_guide" key that getShowFreightGuide reads.
        PrefUtils.setBooleanPreferences(CmtApplication.getInstance(), SNAME, "show_freight_guide", false);
    }

    /**
     * 获取已登录用户的司机姓名。
     *
     * @return
     */
    public static String getDriverName() {
        // Reads the default store that saveDriverInfo writes, returning "" when unset.
        return PrefUtils.getStringPreferences(CmtApplication.getInstance(), PREF_KEY_DRIVER_NAME, "");

    }

    /**
     * 获取已登录的司机身份证号。
     *
     * @return
     */
    public static String getDriverCard() {
        // Same default store as getDriverName, returning "" when unset.
        return PrefUtils.getStringPreferences(CmtApplication.getInstance(), PREF_KEY_DRIVER_CARD, "");

    }

    public static boolean getShowIgnoringBatteryOptimizations() {
        // False until setShowIgnoringBatteryOptimizations(true) has been stored in SNAME.
        return PrefUtils.getBooleanPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_IF_SHOW_IgnoringBatteryOptimizations, false);
    }

    public static void setShowIgnoringBatteryOptimizations(boolean isShow) {
        // Overwrites the single SNAME flag that getShowIgnoringBatteryOptimizations reads.
        PrefUtils.setBooleanPreferences(CmtApplication.getInstance(), SNAME, PREF_KEY_IF_SHOW_IgnoringBatteryOptimizations, isShow);
    }
}
