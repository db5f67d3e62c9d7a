/*
 * Contract for a typed config that can be saved and read back.
 */
package com.ycbjie.ycupdatelib.config

interface IAppCacheConfig <T> {

    fun saveConfig(config: T)

    fun getConfig(): T
}
