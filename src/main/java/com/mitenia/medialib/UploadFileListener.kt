/*
 * Receives upload-service callbacks for one UpLoadEntity and mirrors them into UploadingActivity.
 * Each callback updates the entity's status, info, OSS path and key, or timing, then refreshes
 * that entity's row in rvImageList, found by its index in uploadEntityList. Failures, and
 * successes whose entity is no longer in the list, refresh the whole list instead. A success also
 * caches the entity by path and reports an UploadMediaEvent through mEventBuryPointCb. Progress
 * and progress-finish work is run on the main thread through mediaScope, because it touches the
 * adapter.
 */
package com.mitenia.medialib

import android.os.Looper

import com.mitenia.medialib.bean.UpLoadEntity
import com.mitenia.medialib.bean.UploadStatus
import com.mitenia.medialib.model.UploadMediaEvent
import com.mitenia.medialib.presenter.IUpLoadFileServiceListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadFileListener(
    private val upload: UpLoadEntity,
    private val activity: UploadingActivity
) : IUpLoadFileServiceListener {
    //准备上传
    override fun onPre(info: String) {
        // Sets INFO status and the message without any session or destroyed check; an entity
        // missing from the list (index -1) leaves the adapter untouched.
        upload.uploadStatus = UploadStatus.INFO
        upload.mInfo = info
        val index = activity.uploadEntityList.indexOf(upload)
        if (index > -1) {
            activity.binding.rvImageList.adapter?.notifyItemChanged(index)
        }
    }

    override fun onSuccess(
        ossPath: String, ossKey: String, ossReqId: String
    ) {
        // Returns when mediaSession is null or finished, or the activity is destroyed: a null
        // session makes isFinished null, and null != false is true, so callbacks arriving after
        // the session never touch the screen.
        if (activity.mediaSession?.isFinished != false || activity.isDestroyed) return
        upload.uploadStatus = UploadStatus.Success
        upload.ossMediaPath = ossPath
        upload.ossMediaKey = ossKey
        // Keyed by upload.path, so a second entity with the same path replaces this entry.
        activity.uploadedCache[upload.path] = upload
        val index = activity.uploadEntityList.indexOf(upload)
        if (index > -1) {
            activity.binding.rvImageList.adapter?.notifyItemChanged(index)
        } else {
            activity.binding.rvImageList.adapter?.notifyDataSetChanged()
        }
        val eventBeanAvSize =
            MediaStartHelper.preciseFormatStringSize(upload.totalLength)
        val eventBeanSpeed =
            MediaStartHelper.preciseFormatStringSize((upload.totalLength / (upload.uploadTotalTime / 1000.00)).toLong()) + "/s"
        val eventBeanSourceIp =
            activity.getMediaCallbacks()?.mObtainNetWorkType?.run {
                this()
            } ?: "unkonw"
        val eventBean = UploadMediaEvent(
            eventBeanAvSize,
            eventBeanSpeed,
            eventBeanSourceIp,
            "${upload.uploadTotalTime}ms",
            ossPath = "$ossPath/$ossKey",
            xOssRequestId = ossReqId,
        )
        activity.getMediaCallbacks()?.mEventBuryPointCb?.run {
            this(eventBean)
        }
    }

    /**
     * Stores whatever failure status the service passes, behind the same session guard as
     * onSuccess, and redraws only that row.
     */
    override fun onFailByStatus(status: UploadStatus) {
        if (activity.mediaSession?.isFinished != false || activity.isDestroyed) return
        upload.uploadStatus = status
        val index = activity.uploadEntityList.indexOf(upload)
        if (index > -1) {
            activity.binding.rvImageList.adapter?.notifyItemChanged(index)
        }
    }

    override fun onFail(error: Throwable?) {
        if (activity.mediaSession?.isFinished != false || activity.isDestroyed) return
        // The error is logged together with the entity before its status changes; afterwards the
        // whole list is redrawn rather than a single row.
        activity.startHandErrorLog(error, upload)
        upload.uploadStatus = UploadStatus.Fail
        activity.binding.rvImageList.adapter?.notifyDataSetChanged()
        when (error) {
            is OssConfigOutDateEx -> {
                activity.getMediaCallbacks()?.run {
                    mReOrderOssConfigCb?.run {
                        this({ })
                    }
                }
            }

            else -> {

            }
        }
    }

    override fun onProgress(
        bytesWritten: Long, contentLength: Long, speed: Long
    ) {
        if (activity.mediaSession?.isFinished != false || activity.isDestroyed) return
        val action = UploadProgressAction(bytesWritten, contentLength, upload, speed, activity)
        // Adapter updates must happen on the main thread, so a call from a worker thread is
        // relaunched in mediaScope on Dispatchers.Main; on the main thread it runs at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            activity.mediaScope.launch(Dispatchers.Main) {
                action()
            }
        }
    }

    override fun onProgressFinish(totalTime: Long) {
        // Stores the total time that onSuccess divides into totalLength for its speed and
        // duration. When this is called off the main thread, both the assignment and the row
        // refresh wait for the launched coroutine.
        val action = {
            upload.uploadTotalTime = totalTime
            val index = activity.uploadEntityList.indexOf(upload)
            if (index > -1) {
                activity.binding.rvImageList.adapter?.notifyItemChanged(index)
            }
            Unit
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            activity.mediaScope.launch(Dispatchers.Main) {
                action()
            }
        }

    }

}
