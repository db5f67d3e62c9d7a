package com.g7e6.clogin.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.g7e6.clogin.net.RetrofitManager

/**
 * 登录库的本地存储，对象以 JSON 保存
 */
object G7CLoginSPUtil {

    private const val SP_NAME = "g7e6_clogin"

    /** 上次登录的手机号 */
    const val KEY_PHONE = "key_phone"

    /** 上次登录的账号 */
    const val KEY_ACCOUNT = "key_account"

    private lateinit var mSp: SharedPreferences

    /**
     * 须在读写之前调用，由 G7CLoginLauncher.init 调用
     */
    fun init(app: Application) {
        mSp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String?) {
        mSp.edit().putString(key, value).apply()
    }

    /**
     * @return 保存的值，没有时为空串
     */
    fun getString(key: String): String = mSp.getString(key, null) ?: ""

    fun putObject(key: String, obj: Any) {
        putString(key, RetrofitManager.mObjectMapper.writeValueAsString(obj))
    }

    /**
     * @return 保存的对象，没有或无法解析时为 null
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val json = mSp.getString(key, null) ?: return null
        return try {
            RetrofitManager.mObjectMapper.readValue(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun remove(key: String) {
        mSp.edit().remove(key).apply()
    }
}
