/*
 * Enriches an UploadMediaEvent in place with app version, device brand and, when a user is logged
 * in, the user id, then serializes it with Gson and sends it as a 数据统计 analytics event.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.os.Build

import cmt.bratavik.com.lite.G7BuryPointUtils
import cmt.bratavik.com.lite.utils.UserInfoManager

import com.mitenia.medialib.model.UploadMediaEvent
import com.google.gson.Gson

internal object UploadMediaEventBuryPointSink : (UploadMediaEvent) -> Unit {
    override fun invoke(uploadMediaEvent: UploadMediaEvent) {
        // A null errorInfo counts as success; any other value labels the event as a failed upload.
        val errorMsg = if (uploadMediaEvent.errorInfo == null) "文件上传成功" else "文件上传失败"
        uploadMediaEvent.appVersion = "5.22.1"
        uploadMediaEvent.osBrand = Build.BRAND
        UserInfoManager.getUser()?.let { uploadMediaEvent.uId = it.userId }
        val content = Gson().toJson(uploadMediaEvent)
        G7BuryPointUtils.event("数据统计", content, errorMsg)
    }
}
