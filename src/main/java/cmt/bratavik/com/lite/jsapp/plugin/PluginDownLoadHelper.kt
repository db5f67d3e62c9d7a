/*
 * Downloads a file requested by a JavaScript bridge call and saves it through MediaStore, into
 * DCIM for images or Downloads for other files. It reports the result back through PluginHost and
 * can then preview or open the file. doStartDlFile first checks its arguments and a cache map
 * owned by the caller; a hit skips the network. On a miss it picks one of two Cyt API calls, and
 * doFileDownLoadSuccess writes the body on the IO dispatcher of a ViewModel's scope. That step
 * resolves the saved Uri to a File, records its path in the cache, and switches to the main thread
 * for callbacks and opening.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.jsapp.fragment.IViewModelHolder
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.CytUpLoadImageReq
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.ToastUtil
import com.mitenia.medialib.PhotoPreviewActivity
import com.google.gson.Gson
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.io.OutputStream
import java.util.Calendar

object PluginDownLoadHelper {
    /**
     * @param name file name
     * @param from native or h5
     */
    fun doStartDlFile(
        activity: AbstractBaseActivity,
        mViewModelHolder: IViewModelHolder,
        pluginHost: PluginHost, jsRequest: JsRequest,
        name: String,
        path: String,
        type: String,
        need_open: Boolean,
        from:String?="native",
        file_type: String?,
        cacheDlFileMap:MutableMap<String, String>
    ) {
        // An empty name, path or type is rejected with code -10002 before the cache lookup or
        // loading dialog; a null file_type is allowed and just means a non-image file.
        if (name.isEmpty() || path.isEmpty() || type.isEmpty()) {
            pluginHost.callErrorBack(jsRequest, -10002, "name or path or type can not null")
            return
        }
        //是否图片文件，图片文件选择保存到相册，可预览
        val ifSelectImage = file_type == "image"
        // For example, path "a/b", name "x.pdf" and type "1" give "a/b_x.pdf_1". Neither file_type
        // nor from is part of the key, so a hit reuses the stored path but chooses preview or open
        // by the current file_type.
        val cacheKey = path + "_" + name + "_" + type
        val getDlFile = cacheDlFileMap[cacheKey]
        if (getDlFile != null) {
            // A cache hit reports success even when need_open is false, without checking that the
            // stored path still exists.
            pluginHost.callSuccessBack(jsRequest, "ok")
            if (need_open.not()) {
                return
            }
            if (ifSelectImage) {
                PhotoPreviewActivity.startPreviewPictureByPath(activity, getDlFile)
            } else {
                try {
                    FileOpenHelper.openFile(activity, File(getDlFile), name)
                } catch (e: Exception) {
                    ToastUtil.show("文件预览失败，在下载目录可查看，请联系软件开发商")
                }
            }
            return
        }
        // The dialog is dismissed in both the success and the failure callback passed to
        // RetrofitUtils.execute.
        activity.showLoadingDialog()
        val cytApi = RequestUtils.getCytApi()
        // Only "h5" sends path alone to getCommonFile; any other value, including the default
        // "native" and null, serialises a CytUpLoadImageReq of type, path and name to JSON for
        // getFileContent.
        val api: Observable<ResponseBody> = if (from == "h5"){
            cytApi.getCommonFile(path)
        }else{
            val uploadFile = CytUpLoadImageReq(type, path, name)
            val jsonString = Gson().toJson(uploadFile)
            cytApi.getFileContent(jsonString)
        }

        RetrofitUtils.execute(api, {
            activity.dismissLoading()
            doFileDownLoadSuccess(mViewModelHolder, it, name, pluginHost, jsRequest, need_open,activity,ifSelectImage,cacheDlFileMap,cacheKey)
        }, {
            activity.dismissLoading()
            doDownLoadFail(pluginHost, jsRequest, it)
        })

    }

    /**
     * Network failure reports the same -10002 code as a failed save, and the toast adds the
     * throwable's localized message.
     */
    private fun doDownLoadFail(pluginHost: PluginHost, jsRequest: JsRequest, throwable: Throwable) {
        pluginHost.callErrorBack(jsRequest, -10002, "文件下载失败")
        ToastUtil.show("文件下载失败：" + throwable.localizedMessage)
    }

    private fun doFileDownLoadSuccess(
        mViewModelHolder:IViewModelHolder,
        it: ResponseBody, name: String,
        pluginHost: PluginHost,
        jsRequest: JsRequest,
        need_open: Boolean,
        activity: AbstractBaseActivity,
        ifSelectImage:Boolean,
        cacheDlFileMap:MutableMap<String, String>,
        cacheKey:String
    ) {
        // The save runs in this ViewModel's scope, so clearing that ViewModel cancels an
        // unfinished save together with its callbacks.
        val requestVm = mViewModelHolder.obtainVm() as ViewModel
        requestVm.viewModelScope.launch(Dispatchers.IO) {
            try {
                // With 1234 seconds and name "a.pdf" this gives "time_1234_a.pdf". The original
                // extension stays last, so the MIME lookup still works, and repeat downloads in
                // different seconds get distinct names.
                val newName = "time_" + Calendar.getInstance().timeInMillis / 1000 + "_" + name
                val downUri = if (ifSelectImage) {
                    saveFileToAlbum(activity.applicationContext, it, newName)
                } else {
                    saveFileToDownload(activity.applicationContext, it, newName)
                }
                // A null Uri from a failed write skips scanning and conversion, so downFile is
                // null and the error branch below runs.
                val downFile = downUri?.apply {
                    notifyMediaScanner(activity.applicationContext, this)
                }?.let { uriToFile(activity, it) }
                // PluginHost callbacks, toasts and activity starts all run on the main thread.
                withContext(Dispatchers.Main) {
                    if (downFile == null) {
                        pluginHost.callErrorBack(jsRequest, -10002, "文件下载失败")
                        ToastUtil.show("下载失败，重试")
                    } else {
                        // The path is cached only after a successful save, so a failed download
                        // goes back to the network on the next request.
                        cacheDlFileMap[cacheKey] = downFile.path
                        pluginHost.callSuccessBack(jsRequest, "ok")
                        if (need_open.not()) {
                            return@withContext
                        }
                        if (ifSelectImage) {
                            PhotoPreviewActivity.startPreviewPictureByPath(activity, downFile.path)
                        } else {
                            try {
                                FileOpenHelper.openFile(activity, downFile, name)
                            } catch (e: Exception) {
                                ToastUtil.show("文件预览失败，在下载目录可查看，请联系软件开发商")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from saving or conversion gets the same error callback and toast
                // as the null-file case.
                withContext(Dispatchers.Main) {
                    pluginHost.callErrorBack(jsRequest, -10002, "文件下载失败")
                    ToastUtil.show("下载失败，重试")
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * A content Uri is resolved through its DATA column and a file Uri through its path. Any other
     * scheme, including the scheme-less Uri.EMPTY, yields null, and so does an empty query result.
     */
    internal fun uriToFile(context: Context, uri: Uri): File? {
        return when (uri.scheme) {
            "content" -> {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        File(cursor.getString(columnIndex))
                    } else null
                }
            }
            "file" -> File(uri.path.orEmpty())
            else -> null
        }
    }

    /**
     * 专门用于保存图片到DCIM目录
     */
    internal fun saveFileToAlbum(
        context: Context,
        responseBody: ResponseBody,
        fileName: String
    ): Uri? {
        // The MIME type comes from the extension of the final file name.
        val mimeType = getMimeTypeByFileName(fileName)

        val uri =
            getUriForDirectory(context, Environment.DIRECTORY_DCIM, fileName, mimeType)

        return saveFileToUri(context, responseBody, uri)
    }

    /**
     * 专门用于保存文件到Download目录
     */
    internal fun saveFileToDownload(
        context: Context,
        responseBody: ResponseBody,
        fileName: String
    ): Uri? {
        val mimeType = getMimeTypeByFileName(fileName)

        val uri =
            getUriForDirectory(context, Environment.DIRECTORY_DOWNLOADS, fileName, mimeType)

        return saveFileToUri(context, responseBody, uri)
    }

    /**
     * 获取指定目录的Uri
     */
    private fun getUriForDirectory(
        context: Context,
        directory: String,
        fileName: String,
        mimeType: String
    ): Uri {
        // These values describe the new MediaStore row: display name, MIME type, and a location
        // chosen by SDK level as below.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // From Q on, RELATIVE_PATH places the entry under the chosen top-level directory.
            // Before Q, DATA gives the full path inside that directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "$directory/")
            } else {
                put(
                    MediaStore.MediaColumns.DATA,
                    File(Environment.getExternalStoragePublicDirectory(directory), fileName).path
                )
            }
        }

        // From Q on, DCIM inserts into the Images collection and Downloads into the Downloads
        // collection; before Q, and for any other directory, the generic external Files collection
        // is used.
        val contentUri = when (directory) {
            Environment.DIRECTORY_DCIM -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }
            }

            Environment.DIRECTORY_DOWNLOADS -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }
            }

            else -> {
                MediaStore.Files.getContentUri("external")
            }
        }

        // A failed insert returns Uri.EMPTY rather than null. Opening a stream on it then fails
        // inside saveFileToUri, which returns null.
        return context.contentResolver.insert(contentUri, contentValues) ?: Uri.EMPTY
    }

    private fun getMimeTypeByFileName(fileName: String): String {
        // The text after the last dot is lowercased, so "report.PDF" maps to application/pdf. A
        // name with no dot gives an empty extension and application/octet-stream.
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return when (extension) {
            "pdf" -> "application/pdf"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "mp4" -> "video/mp4"
            "txt" -> "text/plain"
            else -> "application/octet-stream"
        }
    }

    /**
     * The input stream is closed by use and the output stream in finally. Any exception, including
     * a null output stream hitting the !! below, makes this return null instead of throwing.
     */
    private fun saveFileToUri(context: Context, responseBody: ResponseBody, uri: Uri): Uri? {
        var outputStream: OutputStream? = null
        return try {
            outputStream = context.contentResolver.openOutputStream(uri)
            responseBody.byteStream().use { inputStream ->
                inputStream.copyTo(outputStream!!)
            }
            // On success the same Uri that was written is returned for scanning and conversion.
            uri
        } catch (e: Exception) {
            null
        } finally {
            outputStream?.close()
        }
    }


    private fun notifyMediaScanner(
        context: Context,
        fileUri: Uri,
        success: (() -> Unit)? = null
    ) {
        // The scanner receives the Uri's path component. Its completion callback only invokes
        // success, and no caller in this file supplies one.
        MediaScannerConnection.scanFile(context, arrayOf(fileUri.path), null) { path, uri ->
            success?.invoke()
        }
    }
}
