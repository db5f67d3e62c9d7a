/*
 * Keeps strings and Gson-serialized objects in one private SharedPreferences file. init must run
 * first, because every accessor dereferences prefs with !! and throws NullPointerException until
 * then. Writes use apply, so they finish asynchronously.
 */
package com.ycbjie.ycupdatelib.storage

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

object PrefsCache {
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("G7_APP_COMMON_UPDATE", Context.MODE_PRIVATE)
    }

    fun getString(key: String?, def: String?): String? {
        return prefs!!.getString(key, def)
    }

    // 获取对象
    fun <T> getObject(key: String, clazz: Class<out T>): T? {
        val json: String? = getString(key, "")
        try {
            // Parse errors are printed and swallowed, so callers get null instead of an exception.
            return Gson().fromJson(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun <T> putObject(key: String, value: T?) {
        val json = Gson().toJson(value)
        prefs!!.edit().putString(key, json).apply()
    }

}
