/*
 * Wraps one private SharedPreferences file for the upgrade code, with typed put and get pairs and
 * Gson helpers that store objects as JSON strings. init must run first, because every method
 * dereferences sharedPreferences with !! and throws NullPointerException while it is null. Writes
 * go through apply, which returns before the disk write finishes; saveGsonStrSync is the exception
 * and uses commit.
 */
package com.ycbjie.ycupdatelib.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

object G7AppUpgradeSPUtil {
    private val TAG = G7AppUpgradeSPUtil::class.java.simpleName
    /**
     * Public because the public inline reified helpers read it directly; it stays null until init
     * runs.
     */
    var sharedPreferences: SharedPreferences? = null
    private const val DEFAULT_SHARE_NAME = "G7_APP_COMMON_UPDATE"
    fun init(context: Context) {
        // Calling init again just replaces the reference with the same named file.
        sharedPreferences = context.getSharedPreferences(DEFAULT_SHARE_NAME, Context.MODE_PRIVATE)
    }

    fun put(key: String?, value: String?) {
        sharedPreferences!!.edit().putString(key, value).apply()
    }

    fun get(key: String?): String? {
        // A missing key yields an empty string, not null.
        return sharedPreferences!!.getString(key, "")
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return sharedPreferences!!.getString(key, defaultValue)
    }

    fun put(key: String?, value: Int) {
        sharedPreferences!!.edit().putInt(key, value).apply()
    }

    fun getInt(key: String?): Int {
        return sharedPreferences!!.getInt(key, 0)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return sharedPreferences!!.getInt(key, defaultValue)
    }

    fun put(key: String?, value: Long?) {
        // A null value throws at value!! before anything is written.
        sharedPreferences!!.edit().putLong(key, value!!).apply()
    }

    /**
     * Stores under the caller's key; a null value is saved as the JSON text null instead of
     * removing the key.
     */
    inline fun <reified T> saveGsonStr2(key: String, value: T?) {
        val gson = Gson()
        val gsonStr = gson.toJson(value)
        sharedPreferences!!.edit().putString(key, gsonStr).apply()
    }

    /**
     * Uses T's fully qualified class name as the key, so only one object per type is kept; a null
     * value removes that key.
     */
    inline fun <reified T> saveGsonStr(value: T?) {
        if (value == null) {
            sharedPreferences!!.edit().remove(T::class.java.name).apply()
            return
        }
        val gsonStr = Gson().toJson(value)
        val editor = sharedPreferences!!.edit()
        editor.putString(T::class.java.name, gsonStr).apply()
    }

    /** 同步  */
    inline fun <reified T> saveGsonStrSync(value: T?) {
        // Same key scheme as saveGsonStr, but commit finishes the write before returning.
        if (value == null) {
            sharedPreferences!!.edit().remove(T::class.java.name).commit()
            return
        }
        val gsonStr = Gson().toJson(value)
        val editor = sharedPreferences!!.edit()
        editor.putString(T::class.java.name, gsonStr).commit()
    }

    inline fun <reified T> getGsonModel(): T? {
        val gsonStr = getString(T::class.java.name, "")
        return try {
            val gson = Gson()
            gson.fromJson(gsonStr, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getLong(key: String?): Long {
        return sharedPreferences!!.getLong(key, 0L)
    }

    fun getLong(key: String?, defaultValue: Long?): Long {
        // A null default throws at defaultValue!!.
        return sharedPreferences!!.getLong(key, defaultValue!!)
    }

    fun put(key: String?, value: Boolean) {
        sharedPreferences!!.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String?): Boolean {
        return sharedPreferences!!.getBoolean(key, false)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return sharedPreferences!!.getBoolean(key, defaultValue)
    }

    fun put(key: String?, value: Float) {
        sharedPreferences!!.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String?): Float {
        return sharedPreferences!!.getFloat(key, 0f)
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return sharedPreferences!!.getFloat(key, defaultValue)
    }

    operator fun contains(key: String?): Boolean {
        return sharedPreferences!!.contains(key)
    }

    /**
     * 删除key的值
     *
     * @param key key
     */
    fun remove(key: String?) {
        sharedPreferences!!.edit().remove(key).apply()
    }

    /**
     * 清除所有数据
     */
    fun clear() {
        sharedPreferences!!.edit().clear().apply()
    }

    /**
     * Counterpart to getGsonModel that reads any key with an explicit class; parse errors also
     * yield null.
     */
    fun <T> getGsonModel2(key: String, type: Class<out T>): T? {
        val gsonStr = getString(key, "")
        return try {
            val gson = Gson()
            gson.fromJson(gsonStr, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
