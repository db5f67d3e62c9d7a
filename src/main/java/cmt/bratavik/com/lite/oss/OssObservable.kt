/*
 * Uploads one image file to object storage on the calling thread and returns its storage path. It
 * caches the storage config under a perpetual key, compresses the image and, if requested, runs
 * the watermark step, which also yields location data. It then posts a multipart form to the
 * configured host. When a location was produced, the photo metadata must also be accepted by
 * AntifakeCodeUtil. Every failure reaches the caller as an APIException.
 */
package cmt.bratavik.com.lite.oss

import androidx.fragment.app.FragmentActivity

import cmt.bratavik.com.lite.module.waybill.cyt.net.model.PhotoAuthReq
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.oss.api.OssApi
import cmt.bratavik.com.lite.utils.AntifakeCodeUtil
import cmt.bratavik.com.lite.util.ImageCompressor as CompressEngine

import com.mitenia.medialib.bean.PhotoLocation

import java.io.File
import java.nio.charset.Charset
import java.util.Locale

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.MediaType

object OssObservable {
    const val TAG = "OssObservable"

    private val COMPRESS_MAX: Long = 1258291L

    /**
     * Blocks on network calls, so it cannot run on Android's main thread.
     */
    @Throws(APIException::class)
    @JvmStatic
    fun uploadImage(fragmentActivity: FragmentActivity, imagePath: String, imageType: Int, needShuiyin: Boolean = true): String {
        try {
            //10.初始化资源等信息
            OssMeasureUtil.INSTANCE.init(imageType)
            //20.获取oss配置，并缓存
            var ossCacheInfo = OssTools.getValidCache("oss_perpetual_cache")
            // A cache miss triggers a blocking config request. A body that reports failure becomes
            // an APIException with the server's code and message, while a missing body throws and
            // ends up as the generic error.
            if (ossCacheInfo == null) {
                val call = RequestUtils.getWechatVegaRetrofit().create(OssApi::class.java).syncQueryPerpetualConfig()
                val ossResponse = call.execute().body()!!
                if (ossResponse.isSusscess) {
                    ossCacheInfo = ossResponse.data
                    OssTools.saveConfigCache(ossCacheInfo, "oss_perpetual_cache")
                } else {
                    throw APIException(ossResponse.code, ossResponse.errorMsg)
                }
            }
            OssMeasureUtil.INSTANCE.markSignatureEnd()

            //30.计算原始图片大小，压缩
            OssMeasureUtil.INSTANCE.calculateOriginalImageSize(imagePath)
            var data = CompressEngine(imageType).compressPath(imagePath)
            OssMeasureUtil.INSTANCE.calculateCompressedSize(data)

            if (data == null) {
                throw APIException("图片上传压缩失败，请重试！")
            }

            //40.水印
            val cytName = "${System.currentTimeMillis()}.jpg"
            val ossPath = String.format("%s%s", ossCacheInfo.dir, cytName)
            var mLocation: PhotoLocation? = null
            if (needShuiyin) {
                var inputFile: File? = null
                var outputFile: File? = null
                // The watermark tool works on files, so the bytes pass through two cache-dir temp
                // files that finally removes whether or not watermarking succeeds.
                try {
                    inputFile = File(fragmentActivity.cacheDir, "temp_input_${System.currentTimeMillis()}.jpg")
                    outputFile = File(fragmentActivity.cacheDir, "temp_output_${System.currentTimeMillis()}.jpg")
                    inputFile.writeBytes(data)
                    val watermarkResult = AntifakeCodeUtil.startSY(fragmentActivity, inputFile, outputFile)
                    if (watermarkResult.ifSuccess) {
                        data = outputFile.readBytes()
                        mLocation = watermarkResult.mLocation!!
                        mLocation?.mOssPath = ossPath
                        mLocation?.mCytName = cytName
                    } else {
                        throw APIException("图片上传失败，请重试！")
                    }
                } finally {
                    inputFile?.delete()
                    outputFile?.delete()
                }
            }

            // 50.获取上传凭证
            val host = ossCacheInfo.host
            // The image bytes become a JPEG part of the multipart body that the cached config
            // builds for ossPath and cytName.
            val requestBody = ossCacheInfo.buildMultipartBody(ossPath, cytName, RequestBody.create(MediaType.parse("image/jpeg"), data!!))
            requestBody.contentType()!!.charset(Charset.forName("ISO8859-1"))
            val okHttpClient = OkHttpClient.Builder().build()
            val request = Request.Builder().post(requestBody).url(host).build()
            // use closes the response; any non-2xx status fails the upload.
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw APIException("图片上传失败，请重试！")
                }
            }
            OssMeasureUtil.INSTANCE.markUploadEndTime()
            OssMeasureUtil.INSTANCE.markFinish()
            // Only the watermark path sets mLocation, so with needShuiyin false no metadata call
            // is made. Coordinates use Locale.US with six decimals, so 30.5 becomes "30.500000" on
            // any device locale.
            if (mLocation != null) {
                val list = mutableListOf<PhotoAuthReq>()
                val req = PhotoAuthReq(
                    mLocation.addressStr,
                    mLocation.idStr,
                    mLocation.mOssPath!!,
                    lat = String.format(Locale.US, "%.6f", mLocation.lat),
                    lng = String.format(Locale.US, "%.6f", mLocation.lng),
                    md5 = mLocation.mFileMd5!!,
                    time = mLocation.timeDateStr,
                    type = mLocation.fromType.name
                )
                req.origin = mLocation.origin
                list.add(req)
                if (!AntifakeCodeUtil.uploadPhotoBySync(list)) {
                    throw APIException("图片上传失败，请重试！")
                }
            }
            return ossPath
        } catch (e: APIException) {
            throw e
        } catch (e: Exception) {
            throw APIException("图片上传失败，请重试！")
        }
    }
}
