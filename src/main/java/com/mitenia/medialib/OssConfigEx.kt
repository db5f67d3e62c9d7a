/*
 * Exception that carries a message and an optional OSS request id.
 */
package com.mitenia.medialib

open class OssConfigEx(open val msg: String, open val ossReqId: String?) : Exception(msg)
