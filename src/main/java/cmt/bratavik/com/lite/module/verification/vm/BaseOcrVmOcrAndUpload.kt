/*
 * Uploads one licence image to OSS, asks the OCR API to read it by the returned key, and stores
 * the result and key under the licence type. OssMeasureUtil timing must be started before the
 * upload and marked at OCR start and end. ossKeys is shared, so every write to it takes its lock.
 * A key reaches ossKeys only after OCR succeeds, and each failure path resets it to null.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.net.Uri

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.bratavik.com.lite.oss.OssMeasureUtil
import cmt.bratavik.com.lite.oss.SimpleOssUploader
import cmt.bratavik.com.lite.utils.UserInfoManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * OSS 上传 + OCR 识别
 */
internal suspend fun BaseOcrVm.ocrAndUpload(licenceType: String, uri: Uri, funType: Int) {
    try {
        // toInt() throws for a non-numeric licence type, and that lands in the catch below, where
        // it is reported as a network failure.
        OssMeasureUtil.INSTANCE.init(licenceType.toInt())
        //oss上传 获取key
        val ossKey = SimpleOssUploader.uploadImage(uri, licenceType)
        OssMeasureUtil.INSTANCE.markOcrStartTime()
        //oss 上传完成 开始ocr识别
        val entity =
            VerificationApiNew.instance.ocr(
                funType,
                licenceType,
                ossKey,
                carNo.value,
                ocrCarNo,
                ocrIdNo,
                plateColorStr
            )
        if (entity.isSusscess) {
            OssMeasureUtil.INSTANCE.markOcrEndTime()
            OssMeasureUtil.INSTANCE.markFinish()
            setUpOcrResult(licenceType, entity.data)
            synchronized(ossKeys) { ossKeys[licenceType] = ossKey }
            when (licenceType) {
                "1" -> {
                    if (verifyStatus.value == 0 && isOldData.not()) {
                        //状态为0且非旧数据时，尝试绑定司机
                        val bindResponse = VerificationApiNew.instance.tryBind(
                            ocrIdNo,
                            ocrDriverName,
                            UserInfoManager.getUser().phone
                        )
                        if (bindResponse.isSusscess) {
                            bindResp.postValue(bindResponse.data)
                        } else {
                            setUploadResult(licenceType, uri, false, "身份证上传失败，请重试")
                            // A failed driver bind clears the key just stored, so the image counts
                            // as not uploaded even though OCR succeeded.
                            synchronized(ossKeys) { ossKeys[licenceType] = null }
                        }
                    }
                }

                //车头照与车辆不匹配时在主线程处理
                "9" -> {
                    if (entity.data?.carHeadIsMatch == false) {
                        withContext(Dispatchers.Main) {
                            showCarPhotoErrorDialog()
                        }
                    }
                }
            }
        } else {
            setUploadResult(licenceType, uri, false, entity.errorMsg)
            synchronized(ossKeys) { ossKeys[licenceType] = null }
        }
        // This runs after both the success and the failure branch, but not after an exception. The
        // catch block does its own cleanup instead.
        withContext(Dispatchers.Main) {
            finishOcrUpload(licenceType)
        }

    } catch (e: Throwable) {
        throwable.postValue(e)
        synchronized(ossKeys) { ossKeys[licenceType] = null }
        setUploadResult(licenceType, uri, false, "网络访问失败，请重试")
        // Each upload in flight adds to this counter, so isPicUploading stays true while other
        // uploads are still pending.
        uploadingCount.getAndDecrement()
        isPicUploading.postValue(uploadingCount.get() != 0)
        isLoading.postValue(false)
    }
}
