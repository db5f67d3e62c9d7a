package com.ycbjie.ycupdatelib.config

import com.ycbjie.ycupdatelib.utils.G7AppUpgradeSPUtil

class DefaultAppConfig<T>(private val defaultM: T) : IAppCacheConfig<T> {

    var entity:T = defaultM

    override fun saveConfig(config: T) {
        entity = config
        // The storage key is the runtime class name, the same key getConfig reads with. A null
        // config throws here.
        G7AppUpgradeSPUtil.saveGsonStr2<Any>(config!!::class.java.name, config)
    }

    override fun getConfig(): T {
        // Still equal to the default means nothing has been loaded or saved yet. Because this is
        // data class equality, a saved value equal to the default is read from storage again on
        // every call.
        if (entity == defaultM) {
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
