/*
 * On a failed submit, logs the error for the last handled entity if there is one, hides loading,
 * and shows a retry toast worded by showMediaType.
 */
package com.mitenia.medialib

import android.widget.Toast

import com.mitenia.medialib.bean.UpLoadEntity

fun UploadingActivity.onSubmitAllTasksFailed(lastHandUpLoadEntity: UpLoadEntity?, e: Exception) {
    if(lastHandUpLoadEntity!=null){
        startHandErrorLog(e, lastHandUpLoadEntity)
    }
    mediaService.hideLoading(this)
    val msg = if (showMediaType == 2) {
        "图片数据上传失败，请重试"
    } else {
        "视频数据上传失败，请重试"
    }
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
