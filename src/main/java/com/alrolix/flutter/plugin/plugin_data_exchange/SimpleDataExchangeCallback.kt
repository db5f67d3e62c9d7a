/*
 * Implements every callback method with fixed answers: getters return 0, true and an empty string,
 * and setters report true, ignoring keys and values. The class is open, so subclasses can override
 * single methods.
 */
package com.alrolix.flutter.plugin.plugin_data_exchange

open class SimpleDataExchangeCallback : DataExchangeCallback {
    override fun getInt(key: String?): Int? {
        return 0
    }

    override fun setInt(key: String?, value: Int?): Boolean {
        return true
    }

    override fun getBool(key: String?): Boolean? {
        return true
    }

    override fun setBool(key: String?, value: Boolean): Boolean {
        return true
    }

    override fun getString(key: String?): String? {
        return ""
    }

    override fun setString(key: String?, value: String?): Boolean {
        return true
    }
}
