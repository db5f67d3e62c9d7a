/*
 * Stores and reads boolean flags in the app's default shared preferences, using the application
 * context. A null or empty key is ignored on writes and yields the default on reads.
 */
package com.bratavik.android.permissionreq

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

object G7PreferenceUtils {
    val TAG = "G7PreferenceUtils"

    @JvmStatic
    fun saveBoolean(context: Context, key: String?, value: Boolean) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        // apply() writes to disk in the background, but getBoolean sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String?, defValue: Boolean): Boolean {
        var result = defValue
        val appContext: Context = context.applicationContext
        // For an empty key this returns defValue without touching preferences.
        if (!TextUtils.isEmpty(key)) {
            result = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(
                key,
                defValue
            )
        }
        return result
    }
}
