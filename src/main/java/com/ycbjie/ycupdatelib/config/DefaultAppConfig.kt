/*
 * Keeps one config object in memory and persists it as a Gson string, keyed by the object's class
 * name. getConfig loads from storage only while entity is still the same instance as defaultM, and
 * falls back to that default if nothing is stored.
 */
package com.ycbjie.ycupdatelib.config

import com.ycbjie.ycupdatelib.utils.G7AppUpgradeSPUtil

class DefaultAppConfig<T>(private val defaultM: T) : IAppCacheConfig<T> {

    var entity:T = defaultM

    override fun saveConfig(config: T) {
        entity = config
        // The key is config's runtime class name, so getConfig reads it back only when that name
        // matches defaultM's class.
        G7AppUpgradeSPUtil.saveGsonStr2<Any>(config!!::class.java.name, config)
    }

    override fun getConfig(): T {
        // Still the default instance means nothing has been loaded or saved yet.
        if (entity === defaultM) {
            entity =
                G7AppUpgradeSPUtil.getGsonModel2(
                    defaultM!!::class.java.name,
                    defaultM!!::class.java
                )
                    ?: defaultM
        }
        return entity
    }

}
