/*
 * Writes info and error logs under one fixed tag, putting the sub-tag before the message when one
 * is given, and drops every call when debug is off.
 */
package com.g7e6.g7jsbridgelib.helper

import android.text.TextUtils
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper

object G7JbLogUtils {
    const val LOG_TAG = "G7JbLogUtils"
    /**
     * Copied once when this object is first used, so using it before G7JsBridgeHelper.init keeps
     * logging off for good.
     */
    private val DEBUG = G7JsBridgeHelper.mDebug
    fun i(subTag: String, msg: String) {
        if (!DEBUG) {
            return
        }
        android.util.Log.i(LOG_TAG, combineMessage(subTag, msg))
    }

    fun i(msg: String) {
        if (!DEBUG) {
            return
        }
        android.util.Log.i(LOG_TAG, combineMessage("", msg))
    }

    fun e(subTag: String, msg: String) {
        if (!DEBUG) {
            return
        }
        android.util.Log.e(LOG_TAG, combineMessage(subTag, msg))
    }

    fun e(subTag: String, tr: Throwable?) {
        if (!DEBUG) {
            return
        }
        // With a null throwable the logged text is just "subTag : " with nothing after it.
        android.util.Log.e(LOG_TAG, combineMessage(subTag, tr?.message ?: ""), tr)
    }

    fun e(subTag: String, msg: String, tr: Throwable?) {
        if (!DEBUG) {
            return
        }
        android.util.Log.e(LOG_TAG, combineMessage(subTag, msg), tr)
    }

    private fun combineMessage(subTag: String, msg: String): String {
        // For example, ("Net", "fail") gives "Net : fail", while an empty sub-tag returns msg
        // unchanged.
        return if (!TextUtils.isEmpty(subTag)) {
            "$subTag : $msg"
        } else msg
    }
}
