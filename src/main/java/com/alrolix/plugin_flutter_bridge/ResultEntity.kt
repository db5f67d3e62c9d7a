/*
 * Wraps a response code, message and optional payload, with factories for the fixed codes 200,
 * 500, 404 and -1, and serializes itself to JSON through one shared Gson instance.
 */
package com.alrolix.plugin_flutter_bridge

import com.google.gson.Gson

class ResultEntity<out T>(
    /**
     * 响应码
     */
    val code: Int,
    /**
     * 响应消息
     */
    val msg: String? = "",

    /**
     * 响应数据
     */
    val data: T? = null,

    ) {
    /**
     * 是否成功
     */
    val success = code == 200

    companion object  {
        /**
         * Gson实例
         */
        private val gson = Gson();

        /**
         * 构建成功消息
         * @param data
         * @param <T>
         * @return
         */
        fun <T> buildSuccess(data: T?): ResultEntity<T> {
            return ResultEntity(200, "", data)
        }

        fun buildFailed(msg: String? = null): ResultEntity<Nothing> {
            return ResultEntity(500, msg, null)
        }

        fun buildNotFound(msg: String? = "没有找到对应path"): ResultEntity<Nothing> {
            return ResultEntity(404, msg, null)
        }

        fun buildNoPermission(msg: String? = "没有权限"): ResultEntity<Nothing> {
            return ResultEntity(-1, msg, null)
        }
    }

    /**
     * 转换成json格式
     *
     * @return json字符串
     */
    fun toJson(): String {
        // Gson reads the fields, so the computed success flag is written next to code, msg and
        // data; with Gson's default settings, a null data is left out.
        return gson.toJson(this)
    }

}
