/*
 * Reads and writes app settings in two SharedPreferences stores: the named file prefName, and the
 * default preferences from PreferenceManager. Each key belongs to one store and must be read back
 * through that same store. ACCOUNT, LOGIN_TYPE and the search history live in prefName; the driver
 * card and name, the login list and the splash ad live in the default store. Every write uses
 * commit(), which writes synchronously on the calling thread. A missing key returns the default
 * that each getter passes, such as -1 for the login type.
 */
package cmt.chinaway.com.lite.util;

import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.bratavik.com.lite.util.LogUtils;
import cmt.bratavik.com.lite.util.UserSession;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.entity.LoginLocalInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PrefUtils {

  /**
   * Name of the private preferences file used by every method that passes prefName; the
   * default-store methods do not use it.
   */
  public static String prefName = "G7_truck_driver_lite";

  public static void removePref(Context context, String prefName, String key) {
    SharedPreferences pref = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
    pref.edit().remove(key).commit();
  }

  public static void saveAccount(String account) {
    putString(CmtApplication.getInstance(), PrefUtils.prefName, "ACCOUNT", account);
  }


  public static void saveDriverInfo(String card, String name) {
    putDefaultString(CmtApplication.getInstance(), "driver_card", card);
    putDefaultString(CmtApplication.getInstance(), "driver_name", name);
  }

  public static void saveLoginLocalInfo(LoginLocalInfo info) {
    // When the stored JSON cannot be parsed, the read returns null, so saving starts a new list
    // and overwrites the unreadable value.
    List<LoginLocalInfo> list = getLocalLoginInfoList();
    if (list == null) {
      list = new ArrayList<>();
    }

    // remove relies on LoginLocalInfo.equals, so an equal entry is replaced rather than duplicated
    // and the new one is appended. getLocalLoginInfoList sorts on every read, so the order callers
    // see comes from compareTo, not from this append.
    list.remove(info);
    list.add(info);
    try {
      String json = JsonUtils.toJson(list);
      putDefaultString(CmtApplication.getInstance(), "login_local_info", json);
    } catch (IOException e) {
      // A serialisation failure is only logged, and the previous list stays stored.
      LogUtils.error("PrefUtils", e.getMessage());
    }
  }

  public static void saveLoginType(int loginType) {
    putIntPref(CmtApplication.getInstance(), prefName, "LOGIN_TYPE", loginType);
  }

  public static void saveStringByKey(String str, String key) {
    putDefaultString(CmtApplication.getInstance(), key, str);
  }

  public static void addSearchHistory(Context context, String key) {
    List<String> historyList = getSearchHistory(context);

    // Moves key to the front and keeps at most ten entries. For example, with history "a,b,c",
    // adding "b" gives "b,a,c". Adding an eleventh new key drops the last, oldest entry.
    historyList.remove(key);
    historyList.add(0, key);
    if (historyList.size() > 10) {
      historyList = historyList.subList(0, 10);
    }
    // Entries are joined with commas and no escaping, so a key that contains a comma is read back
    // by getSearchHistory as several entries.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < historyList.size(); i++) {
      sb.append(historyList.get(i));
      if (i != historyList.size() - 1) {
        sb.append(",");
      }
    }
    putString(context, prefName, "waybill_search_history", sb.toString());
  }

  public static void saveSplashAd(String json) {
    putDefaultString(CmtApplication.getInstance(), "splash_ad", json);
  }


  public static void saveDownloadMsg(Context context, String downloadMsg) {
    PrefUtils.putString(context, PrefUtils.prefName, "download_msg", downloadMsg);
  }

  public static void saveVegaReferer(String vegaChannelId) {
    PrefUtils
        .putString(CmtApplication.getInstance(), PrefUtils.prefName, "vega_referer", vegaChannelId);
  }

  public static void putBooleanPref(Context context, String prefName, String key, boolean val) {
    SharedPreferences pref = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
    Editor editor = pref.edit();
    editor.putBoolean(key, val);
    editor.commit();
  }

  public static void putIntPref(Context context, String prefName, String key, int val) {
    SharedPreferences pref = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
    Editor editor = pref.edit();
    editor.putInt(key, val);
    editor.commit();
  }


  public static void saveLocationChecked(Context context, boolean b) {
    putBooleanPref(context, prefName, "is_checked_loc", b);

  }

  public static void putLong(Context context, String prefName, String key, long val) {
    SharedPreferences pref = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
    Editor editor = pref.edit();
    editor.putLong(key, val);
    editor.commit();
  }

  /**
   * The flag is kept per message id under the id followed by "_is_msg_network_suc".
   * isMsgNetworkSuccess reads false for that id until this has run.
   */
  public static void markMsgNetworkSuccess(Context context, String msgId) {
    PrefUtils.putBooleanPref(context, PrefUtils.prefName,
        msgId + "_is_msg_network_suc", true);
  }

  /**
   * For example, orgId "12" and name "A" give the key "12_A_is_orgconfig_network_suc".
   */
  public static void markOrgConfigNetworkSuccess(Context context, String orgId, String orgIdName) {
    PrefUtils.putBooleanPref(context, PrefUtils.prefName,
        orgId + "_" + orgIdName + "_is_orgconfig_network_suc", true);
  }


  public static void saveBatteryHintShown(boolean shown) {
    PrefUtils.putBooleanPref(CmtApplication.getInstance(), PrefUtils.prefName,
        "PREF_KEY_IF_SHOW_IgnoringBatteryOptimizations", shown);
  }

  public static void putDefaultString(Context context, String key, String value) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static void putString(Context context, String prefName, String key, String value) {
    SharedPreferences pref = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
    Editor editor = pref.edit();
    editor.putString(key, value);
    editor.commit();
  }


  public static void resetRegisterVerify() {
    PrefUtils.putBooleanPref(CmtApplication.getInstance(), PrefUtils.prefName,
        "pwd_register_show_verify", false);
  }

  public static void setRegisterVerify() {
    PrefUtils.putBooleanPref(CmtApplication.getInstance(), PrefUtils.prefName,
        "pwd_register_show_verify", true);
  }

  public static String getAccount() {
    return PrefUtils.getPref(CmtApplication.getInstance(), PrefUtils.prefName,
        "ACCOUNT", "");
  }


  public static boolean getBoolean2(Context context, String prefName, String key,
      boolean defaultVal) {
    SharedPreferences pref = context.getSharedPreferences(prefName,
        Activity.MODE_PRIVATE);
    return pref.getBoolean(key, defaultVal);
  }

  public static String getDriverCard() {

    return PrefUtils
        .getDefaultPrefOrDefault(CmtApplication.getInstance(), "driver_card", "");
  }

  public static String getDriverName() {
    return PrefUtils
        .getDefaultPrefOrDefault(CmtApplication.getInstance(), "driver_name", "");
  }

  public static int getInt2(Context context, String prefName, String key, int defaultVal) {
    SharedPreferences pref = context.getSharedPreferences(prefName,
        Activity.MODE_PRIVATE);
    return pref.getInt(key, defaultVal);
  }

  /**
   * Returns null, not an empty list, when nothing is stored or the JSON fails to parse. A parsed
   * list is sorted by LoginLocalInfo's natural order before it is returned.
   */
  public static List<LoginLocalInfo> getLocalLoginInfoList() {
    String data = PrefUtils.getDefaultPrefOrDefault(CmtApplication.getInstance(),
        "login_local_info", null);
    if (!TextUtils.isEmpty(data)) {
      try {
        List<LoginLocalInfo> list = cmt.bratavik.com.lite.utils.JsonUtils.parseToArrayList(data, LoginLocalInfo.class);
        Collections.sort(list);
        return list;
      } catch (IOException e) {
        LogUtils.error("PrefUtils", e.getMessage());
      }
    }

    return null;
  }

  public static int getLoginType() {
    // -1 means no login type has ever been saved.
    return getInt2(CmtApplication.getInstance(), prefName, "LOGIN_TYPE", -1);
  }

  public static long getLong(Context context, String prefName, String key, long defaultVal) {
    SharedPreferences pref = context.getSharedPreferences(prefName,
        Activity.MODE_PRIVATE);
    return pref.getLong(key, defaultVal);
  }

  public static String getDefaultPref(String key) {
    return getDefaultPrefOrDefault(CmtApplication.getInstance(), key, null);
  }


  public static List<String> getSearchHistory(Context context) {
    String value = getPref(context, prefName, "waybill_search_history", null);
    // 为null的情况直接返回空的集合
    if (TextUtils.isEmpty(value)) {
      // Both branches return a new ArrayList, so callers such as addSearchHistory can add and
      // remove; the list from Arrays.asList alone has a fixed size.
      return new ArrayList<>(0);
    }
    return new ArrayList<>(Arrays.asList(value.split(",")));
  }

  /**
   * Returns true until clearFreightGuide stores false.
   */
  public static boolean isFreightGuideShown() {
    return getBoolean2(CmtApplication.getInstance(), prefName, "show_freight_guide", true);
  }

  public static void clearFreightGuide() {
    putBooleanPref(CmtApplication.getInstance(), prefName, "show_freight_guide", false);
  }

  public static boolean isBatteryHintShown() {
    return PrefUtils.getBoolean2(
        CmtApplication.getInstance(),
        PrefUtils.prefName,
        "PREF_KEY_IF_SHOW_IgnoringBatteryOptimizations", false);
  }

  public static boolean isRegisterVerify() {
    return PrefUtils.getBoolean2(CmtApplication.getInstance(), PrefUtils.prefName,
        "pwd_register_show_verify", false);
  }

  public static String getSplashAd() {
    return PrefUtils.getDefaultPrefOrNull(CmtApplication.getInstance(), "splash_ad");
  }

  public static String getDefaultPrefOrNull(Context context, String key) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
  }

  public static String getDefaultPrefOrDefault(Context context, String key, String defaultValue) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
  }

  public static String getPref(Context context, String prefName, String key, String defaultVal) {
    SharedPreferences pref = context.getSharedPreferences(prefName,
        Activity.MODE_PRIVATE);
    return pref.getString(key, defaultVal);
  }

  public static String getDownloadMsg(Context context) {
    return PrefUtils.getPref(context, PrefUtils.prefName,
        "download_msg", null);
  }

  public static String getVegaReferer() {
    String channelId = PrefUtils.getPref(CmtApplication.getInstance(), PrefUtils.prefName,
        "vega_referer", null);
    if (TextUtils.isEmpty(channelId)) {
      // An empty or missing stored value is replaced by the fixed default id, so this never
      // returns null or "".
      channelId = "YOUR_VEGA_REFERER_ID";
    }
    return channelId;
  }

  public static boolean isLocationChecked(Context context) {
    return getBoolean2(context, prefName, "is_checked_loc", false);
  }

  public static boolean isMsgNetworkSuccess(Context context, String msgId) {
    return PrefUtils.getBoolean2(context, PrefUtils.prefName,
        msgId + "_is_msg_network_suc", false);
  }

  public static boolean isOrgConfigNetworkSuccess(Context context, String orgId,
      String orgIdName) {
    return PrefUtils.getBoolean2(context, PrefUtils.prefName,
        orgId + "_" + orgIdName + "_is_orgconfig_network_suc", false);
  }

  public static boolean isMsgRedDotHintShown(Context context) {
    // The key is the current user id with "msg_red_dot_hint" appended and no separator, so each
    // user has a separate flag, which reads true when never stored.
    return getBoolean2(context, prefName,
        UserSession.getCurrentUserId() + "msg_red_dot_hint", true);
  }
}
