/*
 * Adapts the media library's UploadService to the OSS upload helpers in OssToolsV2, tying every
 * upload to the gid given at construction. Asynchronous uploads record their OkHttp Call in calls,
 * keyed by source path. That lets removeResult cancel an upload, and the success and failure
 * handlers forward a result only while its entry is still present. openMediaPicker shows a
 * non-cancellable loading dialog that startUploadActivity dismisses, so those two are meant to be
 * called in that order.
 */
package cmt.bratavik.com.lite.oss.upload

import android.app.Activity
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.loader.ProgressListener
import com.mitenia.medialib.loader.UploadCallback
import com.mitenia.medialib.loader.UploadService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call

class MediaUploader(val gid: String,
                    private val callback: ((Any) -> Unit)?) : UploadService {

    /**
     * Created lazily on the first openMediaPicker and reused until startUploadActivity nulls it,
     * so the next open builds a dialog for the activity passed then.
     */
    private var dialog: LoadingDialog? = null
    override fun updateResults(rstList: List<UploadResult>) {
        saveResult("MediaStartHelper", "callRst:${Gson().toJson(rstList)}")
        callback?.invoke(rstList)
    }

    /**
     * Keyed by source path, so a second upload of the same path overwrites the first entry and
     * only the latest Call can be cancelled.
     */
    var calls = HashMap<String , Call>()

    /**
     * Removing the entry makes the onSuccess and onFailure handlers in upload find nothing, so a
     * cancelled upload reports nothing to the library.
     */
    override fun removeResult(path: String) {
        calls[path]?.cancel()
        calls.remove(path)
    }

    override fun getResults(str: String): ArrayList<UploadResult> {
        try {

            // The TypeToken subclass keeps the generic element type, so Gson builds UploadResult
            // objects instead of generic maps.
            return Gson().fromJson<java.util.ArrayList<UploadResult>>(str, UploadResultListToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure yields an empty list instead of propagating.
            return ArrayList<UploadResult>()
        }
    }

    override suspend fun uploadToOss(path: String): UpLoadOssFileRst {
        // Suspending variant; OssToolsV2 throws for any non-200 reply, so failures surface as
        // exceptions here.
        return OssToolsV2.startUploadFileBySyn(path,gid)
    }

    override fun upload(sourcePath: String, listener: UploadCallback) {
       OssToolsV2.startUploadFile(sourcePath,gid,object :OssToolsV2.UploadListener{
            override fun onCallCreated(call: Call) {
                calls[sourcePath] = call
            }
            override fun getProgressListener(): ProgressListener {
                return listener
            }
            override fun onSuccess(ossPath: String, ossKey: String) {
                // No entry means removeResult already cancelled this upload, so the late result is
                // dropped.
                if (calls[sourcePath] == null) {
                    return
                }
                calls.remove(sourcePath)
                listener.onSuccess(ossPath,ossKey)
            }
            override fun onFailure(e: Throwable) {
                if (calls[sourcePath] == null) {
                    return
                }
                calls.remove(sourcePath)
                listener.onError(e)
            }
            // Config-stage failures arrive here before any Call exists, so they are not gated on
            // calls.
            override fun onError(e: Throwable) {
                listener.onError(e)
            }
        })
    }

    override fun openMediaPicker(act: Activity) {
        if (dialog == null) {
            dialog = LoadingDialog(act)
        }
        dialog?.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
    }

    override fun startUploadActivity(act: Activity) {
        dialog?.dismiss()
        dialog = null
    }

    override fun saveResult(tag: String, log: String) {
    }

    class UploadResultListToken : TypeToken<ArrayList<UploadResult>>()
}
