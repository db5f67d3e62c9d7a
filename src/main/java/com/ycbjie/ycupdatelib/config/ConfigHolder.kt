/*
 * Defines reading and replacing one config value of type T.
 */
package com.ycbjie.ycupdatelib.config

interface ConfigHolder<T> {
    fun get(): T
    fun set(config: T)
}
