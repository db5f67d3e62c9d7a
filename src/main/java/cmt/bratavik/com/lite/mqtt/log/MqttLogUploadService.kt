/*
 * Sends log JSON to the client report endpoint and keeps anything it could not send in
 * MqttLogStorageService. A later flushPending call resends what was kept. upload stores the
 * payload instead of sending it when UserInfoManager has no user, and it also stores it from the
 * error callback when the request fails. flushPending deletes a stored entry only after its
 * request succeeds, so failed entries stay for the next flush.
 */
package cmt.bratavik.com.lite.mqtt.log

import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.utils.LogUtils
import cmt.bratavik.com.lite.utils.UserInfoManager

import io.reactivex.schedulers.Schedulers

object MqttLogUploadService {

    private const val TAG = "MqttLogUpload"
    /**
     * Caps how many stored entries one flushPending call resends; with five stored, the first
     * three from loadPending are sent and two wait for a later call.
     */
    private const val MAX_PENDING_RETRY = 3

    fun upload(json: String, versionName: String, uniqueKey: String) {
        if (UserInfoManager.getUser() == null) {
            LogUtils.d(TAG, "skip upload, user not logged in, saving to storage, key=$uniqueKey")
            MqttLogStorageService.save(uniqueKey, json)
            return
        }
        // The request runs on the io scheduler and upload returns at once, so success or failure
        // is only known inside the callbacks.
        RequestUtils.getClientReportApi()
            .report(4, versionName, "android", json)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    LogUtils.d(TAG, "upload success, key=$uniqueKey")
                },
                { e ->
                    LogUtils.e(TAG, "upload failed, key=$uniqueKey, saving to storage", e)
                    MqttLogStorageService.save(uniqueKey, json)
                }
            )
    }

    fun flushPending(versionName: String) {
        if (UserInfoManager.getUser() == null) {
            LogUtils.d(TAG, "skip flushPending, user not logged in")
            return
        }

        val pendingFiles = MqttLogStorageService.loadPending()
        if (pendingFiles.isEmpty()) return

        LogUtils.d(TAG, "flushing ${pendingFiles.size} pending logs")

        pendingFiles.take(MAX_PENDING_RETRY).forEach { (fileKey, data) ->
            RequestUtils.getClientReportApi()
                .report(4, versionName, "android", data)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        MqttLogStorageService.delete(fileKey)
                    },
                    { e ->
                        LogUtils.e(TAG, "retry upload failed, key=$fileKey", e)
                    }
                )
        }
    }
}
