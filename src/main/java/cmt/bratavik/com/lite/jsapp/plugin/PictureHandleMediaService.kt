/*
 * Implements the media library's service callbacks: it parses upload-result JSON into a list,
 * shows selection failures as toasts, runs one loading dialog, and encodes images as Base64 JPEG
 * text. showLoading creates the dialog when none is held and reuses it until hideLoading dismisses
 * and clears it. imageFileToBase64 decodes a file into a bitmap and hands it to bitmapToBase64.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.ToastUtil
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.presenter.IHandleMediaService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream

open class PictureHandleMediaService : IHandleMediaService {


    override fun parseEntity(str: String): ArrayList<UploadResult> {
        try {
            // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson
            // builds UploadResult objects rather than plain maps.
            val type = object : TypeToken<ArrayList<UploadResult>>() {}.type
            return Gson().fromJson<ArrayList<UploadResult>>(str, type)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure gives an empty list instead of throwing to the caller.
            return arrayListOf()
        }

    }


    override fun onSelectImageFail(rst : String) {
        ToastUtil.show(rst)
    }

    override fun printLog(tag: String, log: String) {

    }

    /**
     * Shared by showLoading and hideLoading; null means no dialog is held.
     */
    private var mLoadingDialog : LoadingDialog ?= null

    override fun hideLoading(act: Activity?) {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    override fun showLoading(act: Activity) {
        // The dialog is built only when none is held, so repeated calls reuse the one bound to the
        // first activity.
        if(mLoadingDialog == null){
            mLoadingDialog = LoadingDialog(act)
        }
        val loadingDialog = mLoadingDialog ?: return
        loadingDialog.setCanceledOnTouchOutside(false)
        // The back key can close the dialog, but touches outside it cannot.
        loadingDialog.setCancelable(true)
        loadingDialog.show()
    }

    fun bitmapToBase64(bitmap: Bitmap, quality: Int): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }



    fun imageFileToBase64(filePath : String, quality: Int) : String{
        val bitmap = BitmapFactory.decodeFile(filePath)
        return bitmapToBase64(bitmap,quality)
    }

}
