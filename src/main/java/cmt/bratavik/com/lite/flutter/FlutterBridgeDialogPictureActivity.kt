/*
 * Offers camera, album and, when an image already exists, a preview option for the type key passed
 * in the intent, then runs the chosen action through SimpleCertAction and reports a file path to
 * the static mReturnHandler. startActivity stores the handler and puts the extras that onCreate
 * reads. onChoose is the OnPicChoose callback: it turns the returned Uri into a path off the main
 * thread and answers success or failure.
 */
package cmt.bratavik.com.lite.flutter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew
import cmt.chinaway.com.lite.module.verification.common.SimpleCertAction
import cmt.bratavik.com.lite.module.verification.utils.CertDataHolder
import cmt.bratavik.com.lite.utils.PhotoUtils

import com.blankj.utilcode.util.UriUtils
import com.bratavik.android.fragment.SingleSelectDialog
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FlutterBridgeDialogPictureActivity : AppCompatActivity(), SimpleCertAction.OnPicChoose, SingleSelectDialog.OnItemSelected {

    private var mDisposable: Disposable? = null
    /**
     * Created on first use with this activity, so onItemSelect, onActivityResult and onChoose
     * share one instance.
     */
    private val mAction by lazy {
        SimpleCertAction(this)
    }
    /**
     * Null when the caller passed no image, which decides whether the preview item is offered.
     */
    val imgPath by lazy {
        intent.getStringExtra("imgPath")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a type extra the method returns before any dialog is shown.
        val type: String = intent.getStringExtra("type") ?: return
        // With an image path, a third item opens it in the viewer; otherwise only camera and album
        // are listed.
        val items: Array<SingleSelectDialog.DialogItem> = if (imgPath!=null) {
            arrayOf(
                SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)),
                SingleSelectDialog.DialogItem("查看大图"))
        }else{
            arrayOf(SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)))
        }

        // The stored model's pic goes to the dialog with the item list and type; the lambda passed
        // finishes this activity.
        val model = CertDataHolder.obtain(type)
        PhotoUtils.showPhotoFetchDialogV4(
            this,
            {
                finish()
            },
            items,
            model.pic,
            type)
    }

    override fun onItemSelect(tag: String, item: String) {
        if (PhotoUtils.isPhotoTaken(item)) {
            mAction.takePhoto(this, tag)
        } else if (PhotoUtils.isSelectFromAlbum(item)) {
            mAction.selectPhoto(this, tag)
        }else{
            // Any item that is neither camera nor album is treated as the preview; imgPath!!
            // throws if the imgPath extra was absent.
            val listOf = arrayListOf(imgPath!!)
            // The tag is recorded on mAction before the viewer is launched with request code 1004.
            mAction.setCurrentType(tag)
            DisplayPhotoActivityNew.startForResult(this,
                1004,listOf,"",0, false, false,1,true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAction.onActivityResult(requestCode, resultCode, data)
        // Finishes after every result, whether or not a picture came back; the path is reported
        // only through onChoose.
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        if (mDisposable != null && mDisposable!!.isDisposed) {
            mDisposable?.dispose()
        }
    }

    companion object {
        /**
         * Static and shared by every instance; each startActivity call replaces it, and nothing
         * here clears it.
         */
        var mReturnHandler: ResultHandler? = null

        fun startActivity(activity: Activity, type: String, imgPath:String? , fbPictureHandler: ResultHandler) {
            activity.startActivity(Intent(activity, FlutterBridgeDialogPictureActivity::class.java).apply {
                putExtra("type", type)
                putExtra("imgPath", imgPath)
                this@Companion.mReturnHandler = fbPictureHandler
            })
        }
    }

    override fun onChoose(type: String, uri: Uri?) {
        if (uri != null) {
            // The file lookup runs on the io scheduler; a missing file becomes an empty string,
            // and both that and an error report failure on the main thread.
            mDisposable = Observable.create { emitter: ObservableEmitter<String?> ->
                val file = UriUtils.uri2File(uri)
                emitter.onNext(if (file == null) "" else file.absolutePath)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s: String? ->
                    if (TextUtils.isEmpty(s)) {
                        mReturnHandler?.createResponse(ResultEntity.buildFailed("failed"))
                    } else {
                        mReturnHandler?.createResponse(ResultEntity.buildSuccess(s))
                    }
                }) { mReturnHandler?.createResponse(ResultEntity.buildFailed("failed")) }
        } else {
            // No Uri means nothing was picked, so the handler gets a failed result.
            mReturnHandler?.createResponse(ResultEntity.buildFailed("failed"))
        }
    }
}
