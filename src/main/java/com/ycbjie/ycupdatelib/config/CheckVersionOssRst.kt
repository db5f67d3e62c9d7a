/*
 * Holds a file key and URL, both defaulting to empty strings.
 */
package com.ycbjie.ycupdatelib.config

data class CheckVersionOssRst(
    val fileKey: String = "",
    val fileUrl: String = "",
)
