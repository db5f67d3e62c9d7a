/*
 * Adapts OssToolsV2 uploads that take an OssConfigData instead of a group id to the
 * IHandleMediaService interface. The asynchronous upload records each Call in mCallMap by source
 * path. Results are passed on only while that entry exists, and stopUpload cancels and removes it.
 * Without a config, neither upload method calls OssToolsV2. A single non-cancelable loading dialog
 * is shared between showLoading and hideLoading, and finished result lists go to the constructor
 * callback.
 */
package cmt.bratavik.com.lite.oss.cytoss

import android.app.Activity
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.ToastUtil
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.presenter.FileProgressListener
import com.mitenia.medialib.presenter.IHandleMediaService
import com.mitenia.medialib.presenter.IUpLoadFileServiceListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

@Deprecated("use MultipleChoiceForMediaByOssSdk")
class MultipleChoiceForMediaV2Service(
    private val ossConfigData: OssConfigData?,
    private val getUploadRstListener: ((Any) -> Unit)?
) : IHandleMediaService {

    private var mLoadingDialog: LoadingDialog? = null


    /**
     * One Call per path: uploading the same path twice overwrites the first entry, which leaves
     * the first Call unreachable by stopUpload.
     */
    var mCallMap = HashMap<String, Call>()

    override fun startUpLoadVideoPhoto(
        sourcePath: String,
        listener: IUpLoadFileServiceListener
    ) {

        // With no config the method returns before the listener is ever called, so the caller
        // receives neither success nor failure.
        val config = ossConfigData ?: return

        OssToolsV2.startUploadFileV2(sourcePath, config, object : OssToolsV2.ICytOssUploadResultListener {

                override fun onPerformUpload(call: Call) {
                    mCallMap[sourcePath] = call
                }

                override fun onOssSuccess(ossPath: String, ossKey: String, ossReqId: String) {

                    // a missing call means the upload was stopped
                    if (mCallMap[sourcePath] == null) return

                    mCallMap.remove(sourcePath)
                    listener.onSuccess(ossPath, ossKey, ossReqId)
                }

                override fun onOssError(err: Throwable?) {

                    if (mCallMap[sourcePath] == null)
                        return

                    mCallMap.remove(sourcePath)

                    listener.onFail(err)

                }

                // This skips the mCallMap check, so it still reaches the listener after
                // stopUpload.
                override fun onApiError(err: Throwable?) {
                    listener.onFail(err)
                }

                override fun getProgressListener(): FileProgressListener {
                    return listener as FileProgressListener
                }


            })
    }


    override suspend fun startUpLoadVideoPhoto(path: String): UpLoadOssFileRst? {
        // A missing config gives a non-null result built from two empty strings, rather than null
        // or an upload.
        val config = ossConfigData ?: return UpLoadOssFileRst("", "")
        return OssToolsV2.performUploadFileBySynV2(path, config)
    }

    override fun stopUpload(path: String) {
        mCallMap[path]?.cancel()
        mCallMap.remove(path)
    }

    override fun hideLoading(act: Activity?) {

        mLoadingDialog?.dismiss()
        mLoadingDialog = null


    }

    override fun showLoading(act: Activity) {

        // The dialog is created once per show/hide cycle and reused by repeated showLoading calls.
        // Because cancelling and outside touches are disabled, the user cannot dismiss it, and it
        // stays up until hideLoading runs.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(act)

        }

        mLoadingDialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            it.show()
        }

    }

    override fun startUpLoadMediaSuccess(rstList: List<UploadResult>) {

        getUploadRstListener?.invoke(rstList)
    }


    override fun printLog(tag: String, log: String) {
    }

    override fun parseEntity(str: String): ArrayList<UploadResult> {
        return try {
            Gson().fromJson<ArrayList<UploadResult>>(str,
                object : TypeToken<ArrayList<UploadResult>>() {

                }.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }


    override fun onSelectImageFail(rst: String) {
        ToastUtil.show(rst)
    }


}
