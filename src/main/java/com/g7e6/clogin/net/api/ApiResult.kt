/*
 * Holds a response envelope with a code, a sub_code, the payload and messages; ifOk needs both
 * codes at zero, while ifVegaOk checks only code.
 */
package com.g7e6.clogin.net.api

data class ApiResult<T>(
    var code: Long = -1,
    var sub_code: Long = -1,
    val data: T? = null,
    val msg: String? = null,
    val sub_msg: String? = null,
) {
    fun ifOk(): Boolean = ifVegaOk() && sub_code == 0L
    fun obtainErrorInfo() = sub_msg

    fun ifVegaOk(): Boolean = code == 0L

    /**
     * 是否需要滑块验证
     *
     */
    fun ifNeedSlideVerify(): Boolean = sub_code == 6001203009L
}
