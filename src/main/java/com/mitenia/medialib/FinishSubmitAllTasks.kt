/*
 * Calls startUpLoadMediaSuccess before hideLoading and startFinish, so the results are reported
 * while the page is still open.
 */
package com.mitenia.medialib

import com.mitenia.medialib.bean.UploadResult

/**
 * 上报上传结果并关闭页面；会话不存在或已结束时直接返回
 */
fun UploadingActivity.finishSubmitAllTasks(rst : List<UploadResult>) {
    if(mediaSession==null)return
    if(mediaSession?.isFinished()==true)return
    mediaService.startUpLoadMediaSuccess(rst)
    mediaService.hideLoading(this)
    startFinish()
}
