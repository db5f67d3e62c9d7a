/*
 * Tracks one local file's upload, adding duration, size, speed, elapsed time, status and progress
 * to the inherited path and type.
 */
package com.mitenia.medialib.bean

data class UpLoadEntity(//本地文件路径
    override val path: String,
    override val type: Int
) :
    UploadResult(type, path) {
    var duration = 0L
    var totalLength: Long = 0L
    var uploadSpeed: Long = 0L
    var uploadTotalTime: Long = 0L
    var uploadStatus = UploadStatus.Ready
    var uploadProgress = 1

    //当前操作提示信息
    var mInfo: String = ""
}
