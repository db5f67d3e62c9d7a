package com.ycbjie.ycupdatelib.config

import com.ycbjie.ycupdatelib.storage.PrefsCache

class ConfigCache<T: Any>(
    private val defaultValue: T,
): ConfigHolder<T> {

    private var value: T = defaultValue

    override fun get(): T {
        // A value that is still the default instance counts as not loaded, so prefs are read again.
        if (value === defaultValue) {
            val key = defaultValue::class.java.name
            value = PrefsCache.getObject(key, defaultValue.javaClass) ?: defaultValue
        }
        return value
    }

    override fun set(config: T) {
        value = config
        val key = config::class.java.name
        PrefsCache.putObject(key, config)
    }
}
