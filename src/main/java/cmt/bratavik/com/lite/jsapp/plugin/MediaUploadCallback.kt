/*
 * Converts each captured photo into a PhotoAuthReq and uploads the whole list in one call, which
 * reports back through the given success and fail functions.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.module.waybill.cyt.net.model.PhotoAuthReq
import cmt.bratavik.com.lite.utils.AntifakeCodeUtil
import com.mitenia.medialib.bean.PhotoLocation
import java.util.Locale

/**
 * 照片上传回调：转换 PhotoLocation → PhotoAuthReq 后上传。
 */
internal object MediaUploadCallback : (List<PhotoLocation>, () -> Unit, (Throwable) -> Unit) -> Unit {
    override fun invoke(data: List<PhotoLocation>, success: () -> Unit, fail: (Throwable) -> Unit) {
        try {
            // Locale.US fixes the decimal separator as a dot, for example 31.2 becomes
            // "31.200000". A null mOssPath or mFileMd5 throws here and ends in fail below.
            val items = data.map { item ->
                PhotoAuthReq(
                    item.addressStr, item.idStr, item.mOssPath!!,
                    lat = String.format(Locale.US, "%.6f", item.lat), lng = String.format(Locale.US, "%.6f", item.lng),
                    md5 = item.mFileMd5!!, time = item.timeDateStr, type = item.fromType.name
                ).apply {
                    // 作用：补充上传对象的类型、名称与来源。
                    cytType = item.mCytType
                    name = item.mCytName
                    origin = item.origin
                }
            }
            AntifakeCodeUtil.uploadPhoto(items, success, fail)
        } catch (e: Exception) {
            e.printStackTrace()
            fail(e)
        }
    }}
