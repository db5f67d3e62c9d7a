/*
 * Keeps one private SharedPreferences file and reads an AppNoConfigRst stored there as JSON under
 * the class's qualified name. Until init runs, prefs is null and every read falls back to a
 * default.
 */
package cmt.chinaway.com.lite.s.cache

import android.content.Context
import android.content.SharedPreferences

import cmt.bratavik.com.lite.entity.responses.AppNoConfigRst

import com.google.gson.Gson

object ConfigCache {
  private var prefs: SharedPreferences? = null

  fun init(context: Context) {
    prefs = context.getSharedPreferences(
      "SpCacheHelper",
      Context.MODE_PRIVATE
    )
  }

  fun getPrefs(): SharedPreferences? {
    return prefs
  }

  fun getString(key: String?, defValue: String?): String? {
    return prefs?.getString(key, defValue)
  }

  fun getAppNoConfig(): AppNoConfigRst {
    val json = getString(AppNoConfigRst::class.java.name, "")
    // A thrown parse error and a null parse result both end in a new default AppNoConfigRst, so
    // callers never receive null.
    return try {
      Gson().fromJson(json, AppNoConfigRst::class.java)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    } ?: AppNoConfigRst()
  }
}
