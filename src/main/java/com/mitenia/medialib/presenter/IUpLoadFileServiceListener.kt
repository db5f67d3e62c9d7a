package com.mitenia.medialib.presenter

import com.mitenia.medialib.bean.UploadStatus

/**
 * onFailByStatus has an empty default, so only onSuccess, onPre and onFail must be implemented.
 */
interface IUpLoadFileServiceListener : FileProgressListener {
    /**
     * 上传成功
     *
     * @param ossPath
     * @param ossKey
     * @param ossReqId
     */
    fun onSuccess(ossPath: String, ossKey: String, ossReqId: String)

    /**
     * 前置校验步骤
     *
     * @param info
     */
    fun onPre(info: String)

    /**
     * 上传失败
     *
     * @param error
     */
    fun onFail(error: Throwable?)

    /**
     * 直接走fail 返回服务器状态
     * @param status
     */
    fun onFailByStatus(status: UploadStatus) {
    }
}
