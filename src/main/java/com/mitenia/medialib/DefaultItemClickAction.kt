/*
 * Handles a tap on the add placeholder. While uploads are pending it shows a toast and stops;
 * otherwise it passes AddMediaAction to startCheckLinkExpired.
 */
package com.mitenia.medialib

import android.widget.ImageView
import android.widget.Toast

import com.mitenia.medialib.bean.UploadStatus

class DefaultItemClickAction(private val activity: UploadingActivity) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // The placeholder is skipped. Only INFO, Ready and Doing count as pending.
        val hasPendingUploads = activity.uploadEntityList.any { entity ->
            entity != activity.defaultEntity && (entity.uploadStatus == UploadStatus.INFO ||
                    entity.uploadStatus == UploadStatus.Ready || entity.uploadStatus == UploadStatus.Doing)
        }

        if (hasPendingUploads) {
            val message = if (activity.showMediaType == 2) {
                "请等待图片上传完成"
            } else {
                "请等待视频上传完成"
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            return
        }

        activity.startCheckLinkExpired(AddMediaAction(activity))
    }
}
