/*
 * Carries one upload's size, network status, OSS path and optional speed, timing, error and
 * request-id data.
 */
package com.mitenia.medialib.model

class UploadMediaEvent(val fileSize: String, val speed: String? = null,
    val netStatus: String, val totalTime: String? = null,
    val os: String = "and", val ossPath: String, val errorInfo: String? = null,
    val xOssRequestId: String? = null
) {

    /**
     * These three are set after construction rather than through the constructor.
     */
    var osBrand: String? = null
    var appVersion: String? = null
    var uId: String? = null

}
