/*
 * Declares the key-value getters and setters that the Flutter channel plugin forwards each
 * incoming call to; each setter reports its outcome as a Boolean.
 */
package com.alrolix.flutter.plugin.plugin_data_exchange

interface DataExchangeCallback {


    fun getInt(key: String?): Int?

    fun setInt(key: String?, value: Int?): Boolean


    fun getBool(key: String?): Boolean?

    fun setBool(key: String?, value: Boolean): Boolean


    fun getString(key: String?): String?

    fun setString(key: String?, value: String?): Boolean

}
