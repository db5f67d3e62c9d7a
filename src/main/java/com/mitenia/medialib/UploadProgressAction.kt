/*
 * Applies one progress report to an upload entry and redraws its row.
 */
package com.mitenia.medialib

import com.mitenia.medialib.bean.UpLoadEntity
import kotlin.math.max
import kotlin.math.min

/**
 * 更新每一个图片/视频的上传进度
 */
internal class UploadProgressAction (
    private val bytesWritten: Long,
    private val contentLength: Long,
    private val upload: UpLoadEntity,
    private val speed : Long,
    private val activity: UploadingActivity

): () -> Unit {
    override fun invoke() {
        // The percent is truncated, for example 512 of 2048 bytes gives 25.
        val progress = (bytesWritten.toFloat() / contentLength.toFloat() * 100.0f).toInt()
        // The shown progress never decreases.
        upload.uploadProgress = max(upload.uploadProgress,progress)

        // A zero or negative speed keeps the old value.
        if(speed>0){
            upload.uploadSpeed = min(speed,upload.totalLength)
        }
        //刷新进度
        val position = activity.uploadEntityList.indexOf(upload);
        // A result of -1 means the entry has left the list, so nothing is redrawn.
        if(position>-1){
            activity.binding.rvImageList.adapter?.notifyItemChanged(position)
        }
    }
}
