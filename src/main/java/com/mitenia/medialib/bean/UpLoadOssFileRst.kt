/*
 * Holds the host and key pair for a file stored on OSS.
 */
package com.mitenia.medialib.bean

data class UpLoadOssFileRst(
    val host: String, val key: String
)
