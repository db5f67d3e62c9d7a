package com.mitenia.medialib

import android.util.Log

/**
 * 媒体库的信息日志：接收者为前缀，如 "".printINFO("没有item状态")
 */
fun String.printINFO(info: String) {
    Log.i("UploadingActivity", this + info)
}
