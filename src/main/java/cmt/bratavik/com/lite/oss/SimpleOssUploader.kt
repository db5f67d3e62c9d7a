/*
 * Suspending variant of the image upload that takes a Uri and caches its config under a separate
 * temp key. It compresses the image without a watermark and posts the multipart body to the
 * configured host. Unlike OssObservable, it has no metadata step and no outer catch. An
 * unsuccessful response surfaces as an IOException, and other exceptions reach the caller
 * unchanged.
 */
package cmt.bratavik.com.lite.oss

import android.net.Uri

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.oss.api.OssApi
import cmt.bratavik.com.lite.util.ImageCompressor as CompressEngine

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object SimpleOssUploader {
    const val TAG = "OssObservable"

    private const val COMPRESS_MAX = 2621440L

    @Throws(APIException::class)
    suspend fun uploadImage(uri: Uri, imageType: String): String {
        // 20.获取oss配置，并缓存
        var ossCacheInfo = OssTools.getValidCache("oss_temp_cache")
        if (ossCacheInfo == null) {
            val ossApi = RequestUtils.getWechatVegaRetrofit().create(OssApi::class.java)
            // The config comes from a suspend call, but the upload below uses the blocking
            // execute, so the caller's dispatcher must allow blocking IO.
            val ossResponse = ossApi.suspendQueryPerpetualConfig()
            if (ossResponse.isSusscess) {
                ossCacheInfo = ossResponse.data
                OssTools.saveConfigCache(ossCacheInfo, "oss_temp_cache")
            } else {
                throw APIException(ossResponse.code, ossResponse.errorMsg)
            }
        }
        OssMeasureUtil.INSTANCE.markSignatureEnd()
        //30.计算原始图片大小，压缩
        val resolver = CmtApplication.sApplication.contentResolver
        var data: ByteArray
        // Strings starting with /storage are treated as file paths and compressed by path; any
        // other Uri is read through the application's ContentResolver. imageType must parse as an
        // Int, or toInt throws NumberFormatException.
        if (uri.toString().startsWith("/storage")) {
            OssMeasureUtil.INSTANCE.calculateOriginalImageSize(uri.toString())
            data = CompressEngine(imageType.toInt()).compressPath(uri.toString())
        } else {
            OssMeasureUtil.INSTANCE.calculateOriginalImageSize(resolver, uri)
            data = CompressEngine(imageType.toInt()).compressUri(resolver, uri)
        }

        OssMeasureUtil.INSTANCE.calculateCompressedSize(data)

        //不水印

        // 50.获取上传凭证
        val cytName = "${System.currentTimeMillis()}.jpg"
        val ossPath = String.format("%s%s", ossCacheInfo.dir, cytName)
        val host = ossCacheInfo.host
        val requestBody = ossCacheInfo.buildMultipartBody(ossPath, cytName, RequestBody.create(MediaType.parse("image/jpeg"), data!!))
        requestBody.contentType()!!.charset(Charset.forName("ISO8859-1"))
        val okHttpClient = OkHttpClient.Builder().build()
        val request = Request.Builder().post(requestBody).url(host).build()
        okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Upload failed with status " + response.code())
            }
        }
        OssMeasureUtil.INSTANCE.markUploadEndTime()
        return ossPath
    }
}
