/*
 * Subtype of OssConfigEx for an outdated OSS config.
 */
package com.mitenia.medialib

class OssConfigOutDateEx(override val msg: String, override val ossReqId: String?) :
    OssConfigEx(msg, ossReqId)
