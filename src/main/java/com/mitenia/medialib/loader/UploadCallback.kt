/*
 * Upload listener adding success and error reports to progress updates.
 */
package com.mitenia.medialib.loader

/**
 * 上传图片的回调
 *
 */
interface UploadCallback : ProgressListener {
    fun onSuccess(result: String, resultUri: String)
    fun onError(error: Throwable?)

}
