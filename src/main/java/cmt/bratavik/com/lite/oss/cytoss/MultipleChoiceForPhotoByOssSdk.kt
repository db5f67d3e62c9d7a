/*
 * Runs a compress-and-watermark step on each image before handing it to the inherited upload, then
 * reports the batch result. When mediaType is 2, each source path is compressed by one of two
 * helper strategies, and a watermark is added when a watermark model is present; the result path
 * is cached in mPathMap. The location returned by compression is kept in mCallPLocationMap under
 * the processed path, with the source path stored inside it. After the upload succeeds, these
 * locations are regrouped by source path and attached to each result. The list is then sent to the
 * listener as URL-encoded Gson JSON.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity

import cmt.bratavik.com.lite.oss.entity.OssMediaRst
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData

import com.mitenia.medialib.MultiSelectorHelper
import com.mitenia.medialib.bean.ComplexContentWaterEngine
import com.mitenia.medialib.bean.IWaterContentListener
import com.mitenia.medialib.bean.NewWaterContentModel
import com.mitenia.medialib.bean.OneContentWaterEngine
import com.mitenia.medialib.bean.PhotoLocation
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.bean.UploadStatus
import com.mitenia.medialib.presenter.IUpLoadFileServiceListener
import com.google.gson.Gson

import java.io.File
import java.net.URLEncoder

/**
 * 多文件上传器 针对 图片/视频 业务逻辑封装
 * <br/>
 * 支持 上传视频
 * <br/>
 * 支持 上传图片,并加水印
 */
class MultipleChoiceForPhotoByOssSdk(
        private val mCtx: Activity,
        private val ossConfigData: OssSdkConfigData,
        private val mediaType: Int,// 2是图片 其他直接上传
        private val waterContent: NewWaterContentModel?,//非空的话表示是需要添加水印
        private val maxFileSize: Int,//图片的最大 size
        private val getUploadRstListener: ((Any) -> Unit)?,
        private val compressType: Int = 0// 1:按大小策略压缩 其他：压缩并加水印
) : MultipleChoiceForMediaByOssSdk(mCtx, ossConfigData, getUploadRstListener) {

    /**
     * True only when a watermark model exists but has no custom content, which is the case where
     * startCheck picks ComplexContentWaterEngine.
     */
    override fun needUploadPhotoKey(): Boolean {
        return waterContent !== null && waterContent.mCustomContent == null
    }

    private fun startCheck(
            listener: IUpLoadFileServiceListener,
            srcPath: String,
            success: (checkedPath: String) -> Unit,
            error: (status: UploadStatus) -> Unit

    ) {
        if (mediaType == 2) {
            // A cached path means this source was already processed, so compression is skipped;
            // the cache is filled only when compression returned a location.
            val waterPath = mPathMap[srcPath]
            if (waterPath != null) {
                success.invoke(waterPath)
                return
            }

            listener.onPre("加水印..")
            val tOne = waterContent?.mCustomContent
                    ?.let { OneContentWaterEngine(it) }
            // 没有水印内容时不加水印
            val waterContentListener: IWaterContentListener? =
                    if (waterContent != null) tOne ?: ComplexContentWaterEngine() else null
            // compressType 1 uses the size strategy; every other value uses
            // compressAndWaterContentImage with the same callback.
            if (compressType == 1) {
                MultiSelectorHelper.compressImageBySizeStrategy(
                        mCtx, maxFileSize, srcPath, waterContentListener, { checkedPath, location ->
                    if (location != null) {
                        mPathMap[srcPath] = checkedPath
                        // The source path is stored in the location so startUpLoadMediaSuccess can
                        // regroup locations by source path.
                        mCallPLocationMap[checkedPath] = location.apply { mSrcPath = srcPath }
                    }
                    listener.onPre("开始上传..")
                    success.invoke(checkedPath)

                }, error)
            } else {
                MultiSelectorHelper.compressAndWaterContentImage(
                        mCtx, maxFileSize, srcPath, waterContentListener, { checkedPath, location ->
                    if (location != null) {
                        mPathMap[srcPath] = checkedPath
                        mCallPLocationMap[checkedPath] = location.apply { mSrcPath = srcPath }
                    }
                    listener.onPre("开始上传..")
                    success.invoke(checkedPath)

                }, error)
            }
        } else {
            // Media types other than 2 go to upload unchanged.
            success.invoke(srcPath)
        }

    }

    override fun startUpLoadVideoPhoto(sourcePath: String, listener: IUpLoadFileServiceListener) {
        // On success the processed path, not the source path, goes to the parent upload; on
        // failure the status goes to onFailByStatus.
        return startCheck(listener, sourcePath, {
            super.startUpLoadVideoPhoto(it, listener)
        }, {
            listener.onFailByStatus(it)
        })
    }

    override fun startUpLoadMediaSuccess(rstList: List<UploadResult>) {
        val locationsBySrcPath = mutableMapOf<String, PhotoLocation>()
        mCallPLocationMap.forEach {
            // Locations without a source path are skipped, and a later entry for the same source
            // path replaces an earlier one.
            val srcPath = it.value.mSrcPath ?: return@forEach
            locationsBySrcPath[srcPath] = it.value
        }
        // Cleared so a later batch never picks up this batch's locations.
        mCallPLocationMap.clear()

        val urlRst = rstList.map {
            try {
                val fName = File(it.path).nameWithoutExtension
                // Lookup uses the result's path. remove lets each location match at most one
                // result; with no match, height, width and origin are null.
                val location = locationsBySrcPath.remove(it.path)

                OssMediaRst(it.ossMediaKey, fName, location?.height, location?.width, location?.origin, compressType == 1)
            } catch (e: Exception) {
                // A result that throws is dropped by filterNotNull rather than failing the whole
                // batch.
                null
            }
        }.filterNotNull()
        getUploadRstListener?.invoke(URLEncoder.encode(Gson().toJson(urlRst)))
    }


}
