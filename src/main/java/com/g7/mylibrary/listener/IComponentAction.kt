/*
 * Contract for components that can be told to start their teardown.
 */
package com.g7.mylibrary.listener

interface IComponentAction {
    fun startDestroy()
}
