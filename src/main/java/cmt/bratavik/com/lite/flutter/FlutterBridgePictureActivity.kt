/*
 * Starts the camera or album straight away for an integer type code, with no dialog, and reports
 * the picked file path to the static fbPictureHandler. startActivity only passes the type, so the
 * handler must be assigned before the activity runs. onCreate launches the action,
 * onActivityResult hands the result to SimpleCertAction and finishes, and onChoose converts the
 * returned Uri to a path off the main thread.
 */
package cmt.bratavik.com.lite.flutter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import cmt.chinaway.com.lite.module.verification.common.SimpleCertAction

import com.blankj.utilcode.util.UriUtils
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FlutterBridgePictureActivity : AppCompatActivity(), SimpleCertAction.OnPicChoose {

    private var mDisposable: Disposable? = null
    private var mAction: SimpleCertAction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAction = SimpleCertAction(this)
        // A missing extra reads as 0, which falls to the else branch and finishes at once.
        val intExtra = intent.getIntExtra("type", 0)
        // Codes 1 to 4 take a photo under tags "2", "1", "4" and "6", so type 3 uses tag "4"; 5
        // picks from the album and 6 takes a photo, both under "extra.action".
        when (intExtra) {
            1 -> {
                mAction?.takePhoto(this, "2")
            }
            2 -> {
                mAction?.takePhoto(this, "1")
            }
            3 -> {
                mAction?.takePhoto(this, "4")
            }
            4 -> {
                mAction?.takePhoto(this, "6")
            }
            5 -> {
                mAction?.selectPhoto(this, "extra.action")
            }
            6 -> {
                mAction?.takePhoto(this, "extra.action")
            }
            else -> {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAction?.onActivityResult(requestCode, resultCode, data)
        // Finishes after every result; the outcome reaches the handler only through onChoose.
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
         * Never set by startActivity, so it must be assigned beforehand; while null, the safe
         * calls drop every result.
         */
        var fbPictureHandler: ResultHandler? = null

        fun startActivity(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, FlutterBridgePictureActivity::class.java).apply {
                putExtra("type", type)
            })
        }
    }

    override fun onChoose(type: String, uri: Uri?) {
        if (uri != null) {
            // The path lookup runs on the io scheduler; an empty path or an error reports failure,
            // otherwise the absolute path is returned.
            mDisposable = Observable.create { emitter: ObservableEmitter<String?> ->
                val file = UriUtils.uri2File(uri)
                emitter.onNext(if (file == null) "" else file.absolutePath)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s: String? ->
                    if (TextUtils.isEmpty(s)) {
                        fbPictureHandler?.createResponse(ResultEntity.buildFailed("failed"))
                    } else {
                        fbPictureHandler?.createResponse(ResultEntity.buildSuccess(s))
                    }
                }) { fbPictureHandler?.createResponse(ResultEntity.buildFailed("failed")) }
        } else {
            fbPictureHandler?.createResponse(ResultEntity.buildFailed("failed"))
        }
    }
}
