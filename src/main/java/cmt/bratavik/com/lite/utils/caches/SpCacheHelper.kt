/*
 * Wraps one private SharedPreferences file with typed getters and setters, plus Gson helpers that
 * store objects as JSON strings. Objects are keyed either by the fully qualified name of the type
 * argument or by an explicit key. init must run before any other call, because most methods
 * dereference the preferences with !! and throw NullPointerException until then. getString is the
 * exception: it returns null instead. Writes use apply, which is asynchronous, except
 * saveGsonStrSync, which uses commit.
 */
package cmt.bratavik.com.lite.utils.caches

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import cmt.bratavik.com.lite.entity.responses.AppNoConfigRst
import com.google.gson.Gson

@SuppressLint("CommitPrefEdits")
object SpCacheHelper {

    private val TAG: String = SpCacheHelper::class.java.simpleName

    /**
     * Public rather than private because the public inline reified functions below reference it,
     * and Kotlin forbids public inline functions from using non-public members.
     */
    var sharedPreferences: SharedPreferences? = null
    private const val DEFAULT_SHARE_NAME = "SpCacheHelper"

    /**
     * Calling init again replaces the reference; the same file name yields the same stored data.
     */
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_SHARE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The key is the name of the static type argument, not the runtime class, so saving a subclass
     * as a supertype stores it under the supertype's name. A null value removes that key instead
     * of storing anything.
     */
    inline fun <reified T : Any> saveGsonStr(value: T?) {
        if (null == value) {
            sharedPreferences!!.edit().remove(T::class.java.name).apply()
        } else {
            val json = Gson().toJson(value)
            sharedPreferences!!.edit().putString(T::class.java.name, json).apply()
        }
    }

    /**
     * Same keying as saveGsonStr, but commit blocks until the write finishes; its boolean result
     * is discarded.
     */
    inline fun <reified T : Any> saveGsonStrSync(value: T?) {
        if (null == value) {
            sharedPreferences!!.edit().remove(T::class.java.name).commit()
        } else {
            val json = Gson().toJson(value)
            sharedPreferences!!.edit().putString(T::class.java.name, json).commit()
        }
    }

    /**
     * key value形式保存
     */
    fun <T> saveGsonStr2(key: String, value: T?) {
        // Unlike saveGsonStr, a null value is not removed: Gson serialises it to the text null and
        // stores that.
        val json = Gson().toJson(value)
        sharedPreferences!!.edit().putString(key, json).apply()
    }

    /**
     * A missing key yields "", which Gson parses to null. Malformed JSON throws, is caught and
     * also gives null. The raw Class cannot describe generic types such as a list of some element
     * type.
     */
    fun <T> getGsonModel2(key: String, type: Class<out T>): T? {
        val json = getString(key, "")
        try {
            return Gson().fromJson<T>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 以类名为 key 读取并反序列化
     */
    inline fun <reified T : Any> getGsonModel(): T? {
        // Reads what saveGsonStr wrote under the same type argument; missing or malformed data
        // returns null.
        val json = getString(T::class.java.name, "")
        try {
            return Gson().fromJson<T>(json, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Never returns null: a missing, empty or unparsable entry falls back to a freshly constructed
     * AppNoConfigRst.
     */
    fun getAppNoConfigRstGsonModel(): AppNoConfigRst {
        val json = getString(AppNoConfigRst::class.java.name, "")
        var appNoModel: AppNoConfigRst?
        try {
            appNoModel = Gson().fromJson<AppNoConfigRst>(json, AppNoConfigRst::class.java)
        } catch (e: Exception) {
            appNoModel = null
            e.printStackTrace()
        }
        return appNoModel ?: AppNoConfigRst()
    }

    fun put(key: String?, value: String?) {
        // Per SharedPreferences, putting a null string removes the key.
        sharedPreferences!!.edit().putString(key, value).apply()
    }

    /**
     * Enables SpCacheHelper[key] and yields "" when the key is absent.
     */
    operator fun get(key: String?): String? {
        return sharedPreferences!!.getString(key, "")
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return sharedPreferences?.getString(key, defaultValue)
    }

    fun put(key: String?, value: Int) {
        sharedPreferences!!.edit().putInt(key, value).apply()
    }

    /**
     * Returns 0 when absent; SharedPreferences throws ClassCastException if the key holds another
     * type.
     */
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

    fun getLong(key: String?): Long {
        return sharedPreferences!!.getLong(key, 0)
    }

    fun getLong(key: String?, defaultValue: Long?): Long {
        // A null default throws even when the key exists.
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

    /**
     * Enables the form key in SpCacheHelper.
     */
    operator fun contains(key: String?): Boolean {
        return sharedPreferences!!.contains(key)
    }

    fun remove(key: String?) {
        sharedPreferences!!.edit().remove(key).apply()
    }

    fun clear() {
        // Removes every key in this file, including the Gson entries.
        sharedPreferences!!.edit().clear().apply()
    }


}
