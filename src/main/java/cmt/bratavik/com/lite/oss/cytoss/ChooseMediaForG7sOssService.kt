/*
 * Prepares a picked media file and uploads it through OssToolsV2, then reports each outcome to an
 * IUpLoadFileServiceListener. For media type 2 it first compresses and watermarks the image and
 * records the photo location, keyed by the compressed path. Two maps shared across calls tie the
 * steps together. mCallMap holds the in-flight Call per path, so stopUpload can cancel it and late
 * callbacks can spot a stopped upload. mCallPLocationMap keeps the locations until
 * startUpLoadMediaSuccess turns the batch into URL-encoded JSON for getUploadRstListener.
 * mediaSession starts null, so the session checks and the photo-key callback only take effect
 * after bindSession.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.oss.entity.OssMediaRst
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil
import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MultiSelectorHelper
import com.mitenia.medialib.bean.ComplexContentWaterEngine
import com.mitenia.medialib.bean.IWaterContentListener
import com.mitenia.medialib.bean.NewWaterContentModel
import com.mitenia.medialib.bean.OneContentWaterEngine
import com.mitenia.medialib.bean.PhotoLocation
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.bean.UploadStatus
import com.mitenia.medialib.presenter.FileProgressListener
import com.mitenia.medialib.presenter.IHandleMediaService
import com.mitenia.medialib.presenter.IUpLoadFileServiceListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import java.io.File
import java.net.URLEncoder

/**
 * compressType 1 selects the size-strategy compressor and is also written into every OssMediaRst
 * as a boolean flag.
 */
class ChooseMediaForG7sOssService(
    private val ossConfigData: OssConfigData,
    val ctx: Activity,
    private val mediaType: Int,
    private val waterContent: NewWaterContentModel?,
    private val maxFileSize: Int,
    private val getUploadRstListener: (String) -> Unit,
    private val compressType: Int = 0
) :
    IHandleMediaService {

    override fun printLog(tag: String, log: String) {
    }

    override fun onSelectImageFail(rst: String) {
        ToastUtil.show(rst)
    }

    private var mLoadingDialog: LoadingDialog? = null

    override fun hideLoading(act: Activity?) {
        mLoadingDialog?.dismiss()
        // Clearing the reference makes the next showLoading build a fresh dialog for the activity
        // it is given.
        mLoadingDialog = null
    }

    override fun showLoading(act: Activity) {

        // An existing dialog is reused; making it non-cancelable keeps taps outside it and the
        // back key from closing it while work runs.
        if (mLoadingDialog == null) mLoadingDialog =
            LoadingDialog(act)
        mLoadingDialog?.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
    }

    override fun bindSession(session: MediaSession) {
        mediaSession = session
    }

    private var mediaSession: MediaSession? = null

    /**
     * Keyed by the path actually uploaded, which for type 2 is the compressed output path. A
     * missing entry means the upload was stopped or has already finished.
     */
    var mCallMap: HashMap<String, Call> = hashMapOf()
    /**
     * Keyed by the compressed output path, while mSrcPath on each value holds the original picked
     * path.
     */
    var mCallPLocationMap: HashMap<String, PhotoLocation> = hashMapOf()

    fun startCheck(
        listener: IUpLoadFileServiceListener, srcPath: String,
        success: (path: String) -> Unit, error: (UploadStatus) -> Unit
    ) {
        // Only type 2 is compressed and watermarked; any other type uploads the source path
        // unchanged.
        when (mediaType) {
            2 -> {
                //水印
                listener.onPre("加水印...")
                // The engine is null when there is no waterContent. It is OneContentWaterEngine
                // when custom content is set, otherwise ComplexContentWaterEngine.
                val waterContentEngine: IWaterContentListener? =
                    waterContent?.let { content ->
                        content.mCustomContent?.let {
                            OneContentWaterEngine(it)
                        } ?: ComplexContentWaterEngine()
                    }
                // Both branches use the same callbacks; they differ only in which compression
                // routine runs.
                if (compressType == 1) {
                    MultiSelectorHelper.compressImageBySizeStrategy(
                        ctx,
                        maxFileSize,
                        srcPath,
                        waterContentEngine,
                        { path, location ->
                            if (location != null) {
                                LogUtil.d("rst.path0:$path,${location}")
                                // A location is stored only when compression returns one, so later
                                // lookups may find nothing for a path.
                                mCallPLocationMap[path] =
                                    location.apply { mSrcPath = srcPath }
                            }
                            listener.onPre("开始上传..")
                            success(path)
                        }, error
                    )


                } else {
                    MultiSelectorHelper.compressAndWaterContentImage(
                        ctx,
                        maxFileSize,
                        srcPath,
                        waterContentEngine,
                        { path, location ->
                            if (location != null) {
                                LogUtil.d("rst.path0:$path,${location}")
                                mCallPLocationMap[path] =
                                    location.apply { mSrcPath = srcPath }
                            }
                            listener.onPre("开始上传..")
                            success(path)
                        }, error
                    )
                }
            }
            else -> {
                success(srcPath)
            }
        }
    }

    override fun startUpLoadVideoPhoto(sourcePath: String, listener: IUpLoadFileServiceListener) {
        // The prepared path, not the original, is what gets uploaded and tracked.
        startCheck(listener, sourcePath, success = {
            doUpLoadFile(it, listener)
        }, error = {
            listener.onFailByStatus(it)
        })

    }

    private fun doUpLoadFile(sourcePath: String, listener: IUpLoadFileServiceListener) {
        OssToolsV2.startUploadFileV2(
            sourcePath,
            ossConfigData,
            listener = object : OssToolsV2.ICytOssUploadResultListener {
                override fun onPerformUpload(call: Call) {
                    // Registering the call here is what lets stopUpload cancel it and lets the
                    // result callbacks tell a stopped upload apart.
                    mCallMap[sourcePath] = call
                }

                override fun onOssSuccess(ossPath: String, ossKey: String, ossReqId: String) {
                    if (mediaSession?.isFinished == true) {
                        return
                    }
                    // stopUpload removes the entry, so a success that arrives after stopping is
                    // dropped silently.
                    if (mCallMap[sourcePath] == null) {
                        //停止了
                        return
                    }
                    mCallMap.remove(sourcePath)
                    //自定义水印不在这里处理，这里只处理系统本地压缩的水印回调
                    val plCation = mCallPLocationMap[sourcePath]
                    // The location is sent to the session's photo-key callback only for system
                    // watermarks (no custom content). The listener then succeeds or fails
                    // depending on that callback's outcome.
                    if (plCation != null && waterContent != null && waterContent.mCustomContent == null) {

                        val name = File(sourcePath).name
                        plCation.apply {
                            mOssPath = ossKey
                            mCytName = name
                        }

                        mediaSession?.callbacks?.mUploadPhotoKey?.invoke(arrayListOf(plCation),
                            { listener.onSuccess(ossPath, ossKey, ossReqId) },
                            { err -> listener.onFail(err) })
                    } else {
                        listener.onSuccess(ossPath, ossKey, ossReqId)
                    }
                }

                override fun onOssError(err: Throwable?) {
                    if (mCallMap[sourcePath] == null) {
                        return
                    }
                    mCallMap.remove(sourcePath)
                    listener.onFail(err)
                }

                // Unlike onOssError, this forwards the failure without checking or removing the
                // mCallMap entry.
                override fun onApiError(err: Throwable?) {
                    listener.onFail(err)
                }

                override fun getProgressListener(): FileProgressListener {
                    // The cast requires the listener to also implement FileProgressListener;
                    // otherwise it throws ClassCastException.
                    return listener as FileProgressListener
                }
            })
    }

    /**
     * This suspend variant uploads the path as given, with no watermarking, call tracking or
     * session checks.
     */
    override suspend fun startUpLoadVideoPhoto(path: String): UpLoadOssFileRst {
        return OssToolsV2.performUploadFileBySynV2(path, ossConfigData)
    }

    /**
     * The entries are removed after cancelling, so any callback still in flight finds no call and
     * returns early.
     */
    override fun stopUpload(path: String) {
        mCallMap[path]?.cancel()
        mCallMap.remove(path)
        mCallPLocationMap.remove(path)
    }

    override fun startUpLoadMediaSuccess(rstList: List<UploadResult>) {
        if (mediaSession?.isFinished == true) {
            return
        }
        // Locations are re-keyed by the original path, and entries without mSrcPath are dropped.
        // For example, a value stored under /c/a.jpg with mSrcPath /s/a.jpg becomes reachable as
        // /s/a.jpg.
        val plCationMapTmp: LinkedHashMap<String, PhotoLocation> = LinkedHashMap()
        mCallPLocationMap.forEach {
            plCationMapTmp[(it.value.mSrcPath ?: return@forEach)] = it.value
        }
        // Clearing the map starts the next batch empty.
        mCallPLocationMap.clear()
        val mediaRstList = rstList.mapNotNull {
            try {
                val nameWithoutExtension = File(it.path).nameWithoutExtension
                // remove lets each location match at most one result. A result whose path equals
                // no original path gets null height, width and origin.
                val location = plCationMapTmp.remove(it.path)
                LogUtil.d("rst.path:${it.path},${location}")
                OssMediaRst(
                    it.ossMediaKey,
                    nameWithoutExtension,
                    location?.height,
                    location?.width,
                    location?.origin,
                    compressType == 1
                )
            } catch (e: Exception) {
                // Any exception while building one entry drops just that result from the list.
                null
            }
        }.filterNotNull()
        // The list is serialized with Gson and URL-encoded before being passed to the
        // constructor's callback.
        val json = URLEncoder.encode(Gson().toJson(mediaRstList))
        getUploadRstListener(json)
    }

    override fun parseEntity(str: String): ArrayList<UploadResult> {
        return try {
            val type = object : TypeToken<ArrayList<UploadResult>>() {}.type
            Gson().fromJson(str, type)
        } catch (e: Exception) {
            // Input that cannot be parsed yields an empty list instead of an exception.
            arrayListOf()
        }
    }
}
