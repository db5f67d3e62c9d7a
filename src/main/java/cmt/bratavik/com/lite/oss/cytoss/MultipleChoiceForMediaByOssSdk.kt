/*
 * Uploads photos and videos from the media library to cloud storage, choosing a Tencent COS or
 * Aliyun OSS uploader from the config. Each async upload's task and object name are kept in
 * mCallMap under the source path. Callbacks are ignored once the session has finished or that
 * entry has been cleared. When a PhotoLocation is registered for the path, its keys are filled in
 * first, and if the host supplies a photo-key callback, success is reported only after it. The
 * constructor listener receives results unless the session has finished.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil
import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.bean.PhotoLocation
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.presenter.IHandleMediaService
import com.mitenia.medialib.presenter.IUpLoadFileServiceListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlin.math.min

/**
 * @desc 拍照/选照（用了oss），自行扩展
 */
open class MultipleChoiceForMediaByOssSdk(private val mCtx: Activity, private val ossConfigData: OssSdkConfigData, private val getUploadRstListener: ((Any) -> Unit)?) : IHandleMediaService {

    /**
     * Lazy, so the uploader is built on the first upload; the isTencent flag is read only then.
     */
    private val mCloudStorageTools: ICloudStorageTools by lazy {
        if (ossConfigData.isTencent) CosSdkUploader(mCtx, ossConfigData) else AliyunOssSdkAdapter(mCtx, ossConfigData)
    }

    /**
     * An entry means the upload is still wanted; the callbacks check for it, so removing it
     * silences late results.
     */
    private val mCallMap = HashMap<String, OssCallMap>()

    var mCallPLocationMap = HashMap<String, PhotoLocation>()

    private var mLoadingDialog: LoadingDialog? = null

    private var mediaSession: MediaSession? = null

    override fun printLog(tag: String, log: String) {
    }

    override fun bindSession(session: MediaSession) {
        mediaSession = session
    }

    override fun startUpLoadVideoPhoto(sourcePath: String, listener: IUpLoadFileServiceListener) {
        val temp = mCallMap[sourcePath]
        val objectName = temp?.objectName ?: obtainObjName(sourcePath)
        val task = mCloudStorageTools.startUpLoadFileByAsync(sourcePath,
                objectName, { currentSize, totalSize, progress ->
            listener.onProgress(currentSize, totalSize, progress)
        }, { _, result, ossKey, progress ->
            if (mediaSession?.isFinished == true || mCallMap[sourcePath] == null) return@startUpLoadFileByAsync
            val photoLocation = mCallPLocationMap[sourcePath]
            if (photoLocation != null && needUploadPhotoKey()) {
                // Drops any stopUpload redirect keyed by this photo's source path once its upload
                // has succeeded.
                mPathMap.remove(photoLocation.mSrcPath)
                photoLocation.mOssPath = ossKey
                photoLocation.mCytName = objectName
                // When the host handles photo keys, success is reported only after its callback confirms
                val uploadPhotoKey = mediaSession?.callbacks?.mUploadPhotoKey
                if (uploadPhotoKey != null) {
                    uploadPhotoKey.invoke(arrayListOf(photoLocation), {
                        listener.onProgressFinish(progress)
                        // The request id is empty when the result or the header is missing.
                        val requestId = result?.responseHeader?.get("x-oss-request-id") ?: ""
                        listener.onSuccess(ossConfigData.endpoint ?: "", ossKey, requestId)
                        clearPath(sourcePath)
                    }, { listener.onFail(it) })
                    return@startUpLoadFileByAsync
                }
            }
            listener.onProgressFinish(progress)
            val requestId = result?.responseHeader?.get("x-oss-request-id") ?: ""
            listener.onSuccess(ossConfigData.endpoint ?: "", ossKey, requestId)
            clearPath(sourcePath)
        }, { _, ce, se, progress ->
            listener.onProgressFinish(progress)
            // Failure is reported only while the entry exists and its task was not cancelled, so a
            // stopped upload ends silently.
            if (mCallMap[sourcePath]?.task?.isCanceled == false) {
                listener.onFail(se ?: ce)
            }
        })
        mCallMap[sourcePath] = OssCallMap(task, objectName)
    }

    /**
     * This path never touches mCallMap, so stopUpload cannot cancel it.
     */
    override suspend fun startUpLoadVideoPhoto(sourcePath: String): UpLoadOssFileRst {
        val objectName = obtainObjName(sourcePath)
        val result = mCloudStorageTools.startUpLoadFileBySync(sourcePath, objectName)
        return UpLoadOssFileRst(ossConfigData.endpoint ?: "", result.ossKey)
    }

    /**
     * Maps a path passed to stopUpload to the mCallMap key to cancel; unmapped paths are used as
     * the key directly.
     */
    var mPathMap = HashMap<String, String>()

    override fun stopUpload(path: String) {
        clearPath(mPathMap[path] ?: path)
        mPathMap.remove(path)
    }

    /**
     * Subclasses return false to skip filling PhotoLocation keys and the host photo-key callback.
     */
    open fun needUploadPhotoKey() = true


    fun clearPath(optPath: String) {
        mCallMap[optPath]?.task?.cancel()
        mCallMap.remove(optPath)
    }


    override fun hideLoading(act: Activity?) {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    override fun showLoading(act: Activity) {
        // One dialog is reused across calls until hideLoading drops it.
        if (mLoadingDialog == null)
            mLoadingDialog = LoadingDialog(act)
        mLoadingDialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(true)
            it.show()
        }
    }

    override fun startUpLoadMediaSuccess(rstList: List<UploadResult>) {
        if (mediaSession?.isFinished == true) return
        getUploadRstListener?.invoke(rstList)
    }

    override fun parseEntity(str: String): ArrayList<UploadResult> {
        return try {
            // Malformed JSON yields an empty list instead of throwing.
            Gson().fromJson(str, object : TypeToken<ArrayList<UploadResult>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    override fun onSelectImageFail(rst: String) {
        ToastUtil.show(rst)
    }


    private fun obtainObjName(localFilepath: String): String {
        val file = File(localFilepath)
        val ext = file.extension
        val fileName = file.nameWithoutExtension
        // The name's hash is cut to at most 8 characters, and a minus sign counts among them; for
        // "a", hashCode is 97, which is kept whole.
        val fileNameNew = fileName.hashCode().toString().run {
            substring(0, min(length, 8))
        }
        // For dir "img" and "a.jpg" the result is "img/" + prefix + millis + "_97.jpg"; a file
        // without an extension ends in ".".
        val objectName = String.format("%s%s%s",
                ossConfigData.dir + "/", OssToolsV2.filePreFixName + System.currentTimeMillis() + "_" + fileNameNew, "." + ext)
        LogUtil.d("oss", "oss-file-name-->objectName$objectName")
        return objectName
    }

}
