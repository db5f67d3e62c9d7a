/*
 * Holds one shared ConfigCache for AppUpgradeInfo, started from a default instance.
 */
package com.ycbjie.ycupdatelib.config

/**
 * [AppUpgradeInfo]配置类，进行 kv 映射存储
 */
object AppUpgradeInfoStore {
    private val cache: ConfigHolder<AppUpgradeInfo> = ConfigCache(AppUpgradeInfo())

    fun getCache(): ConfigHolder<AppUpgradeInfo> = cache
}
