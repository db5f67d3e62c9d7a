/*
 * Turns a laid-out View into a QR-code image file or bitmap, and builds QR bitmaps from text with
 * the app icon as the centre logo. Each save or share path first calls measuredView so the view
 * has a real size, then createBitmapForView draws it. saveQRCodeToPath writes that bitmap to a
 * single fixed file in the external cache qrImage directory. Sharing and copying to the qrCode
 * folder both reuse that cached file. Slow work runs on the RxJava io scheduler, and results reach
 * the main thread for the share sheet, toasts or the caller's Consumer.
 */
package cmt.bratavik.com.lite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View

import androidx.core.content.FileProvider

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bratavik.android.permissionreq.G7CommonPersonalPrivacyCheckHelper
import com.google.zxing.encoding.EncodingHandler

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class QRCodeUtil {

    companion object {

        /**
         * 分享二维码
         */
        @JvmStatic
        fun shareQRCode(
                context: Activity,
                view: View
        ) {
            // The render-and-share work is the first lambda handed to checkByWxShare; the second
            // lambda is empty.
            G7CommonPersonalPrivacyCheckHelper.checkByWxShare(
                    context,
                    {
                        // Emits at most one Uri and never completes; if any step throws, the stack
                        // trace is printed, nothing is emitted, and no share sheet opens.
                        Observable.create<Uri> { emitter ->
                            try {
                                // Must run before saving, because createBitmapForView sizes the
                                // bitmap from the view's measured width and height.
                                measuredView(
                                        ScreenUtils.getScreenWidth(),
                                        ScreenUtils.getScreenHeight(),
                                        view
                                )
                                val path = saveQRCodeToPath(view, context)
                                // The FileProvider authority is the package name; if no provider
                                // path covers the file, getUriForFile throws and the catch below
                                // swallows it.
                                val photoUri =
                                        FileProvider.getUriForFile(
                                                context,
                                                context.packageName,
                                                File(path)
                                        )
                                emitter.onNext(photoUri)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { imageUri ->
                                            imageUri?.apply {
                                                // Runs on the main thread because of observeOn
                                                // above.
                                                ShareUtils.sharePureImage(
                                                        context,
                                                        context.getString(R.string.share_to_friend),
                                                        imageUri
                                                )
                                            }
                                        }
                                )
                    }, {}
            )
        }

        /**
         * 保存二维码
         */
        @JvmStatic
        fun saveQRCodeToAlbum(shareView: View) {
            // Unlike the overload below, this measures, draws and saves on the calling thread.
            try {
                measuredView(
                        ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight(),
                        shareView
                )
                val bitmap = createBitmapForView(shareView)
                bitmap?.apply {
                    // Saves under the name "Me_QR"; the two boolean flags are passed through to
                    // ImageUtils unchanged.
                    ImageUtils.saveImage2Album(bitmap, "Me_QR", true, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 保存二维码
         */
        @JvmStatic
        fun saveQRCodeToAlbum(context: Context, shareView: View): Disposable {
            // The returned Disposable lets the caller drop the pending toast, for example when the
            // screen closes.
            return Observable.create<Boolean> { emitter ->
                try {
                    measuredView(
                            ScreenUtils.getScreenWidth(),
                            ScreenUtils.getScreenHeight(),
                            shareView
                    )
                    val path = saveQRCodeToPath(shareView, context)
                    // If nothing was written, the observable ends without emitting, so no toast is
                    // shown.
                    if (path.isEmpty()) {
                        return@create
                    }
                    val source = File(path)
                    // Copies go to a qrCode folder at the external storage root, outside the app
                    // cache, so they stay after the cache is cleared.
                    val sdCardDir =
                            Environment.getExternalStorageDirectory().absolutePath + File.separator + "qrCode" + File.separator
                    val sdCardDirFile = File(sdCardDir)
                    if (!sdCardDirFile.exists()) {
                        sdCardDirFile.mkdirs()
                    }
                    if (source.exists()) {
                        val targetFile =
                                File(sdCardDirFile.absolutePath, System.currentTimeMillis().toString() + ".png")
                        if (!targetFile.exists()) {
                            targetFile.createNewFile()
                        }
                        val copyFlag: Boolean = FileUtils.copy(path, targetFile.absolutePath)
                        if (copyFlag) {
                            // The media scan broadcast is sent only after a successful copy, so
                            // gallery apps index only complete files.
                            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)))
                        }
                        // If the cached source file is missing, nothing is emitted and no toast
                        // appears.
                        emitter.onNext(copyFlag)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                    // Any exception becomes false, which shows the failure toast.
                    emitter.onNext(false)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The emitted value is compared with true so that only a successful copy
                        // shows the success toast.
                        if (it == true) {
                            ToastUtil.show("保存成功")
                        } else {
                            ToastUtil.show("保存失败")
                        }
                    }
        }

        /**
         * 获取二维码bitmap
         */
        @JvmStatic
        fun getQRCodeBitmap(
                qrCodeWidth: Int = 192,
                qrCodeHeight: Int = 192,
                content: String,
                consumer: Consumer<Bitmap>
        ) {
            // Sizes are in dp and are converted to pixels, so the default 192 at a density of 3
            // gives a 576×576 px code. Encoding errors reach the error Consumer and are only
            // printed.
            Observable.create<Bitmap> { emitter ->
                emitter.onNext(
                        EncodingHandler.createQRCode(
                                content,
                                SizeUtils.dp2px(qrCodeWidth * 1f),
                                SizeUtils.dp2px(qrCodeHeight * 1f),
                                getAppIcon()
                        )
                )
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, Consumer<Throwable> { it.printStackTrace() })
        }

        /**
         * Returns null on any failure, so the QR code is then built without a logo.
         */
        fun getAppIcon(): Bitmap? {
            return try {
                val packName = CmtApplication.sApplication.packageName
                val packageManager =
                        CmtApplication.sApplication.packageManager
                val drawable: Drawable = packageManager.getApplicationIcon(packName)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Before API 26, the icon is assumed to be a BitmapDrawable; if the cast
                    // fails, the catch returns null.
                    return (drawable as BitmapDrawable).bitmap
                }
                //安卓8.0 图标不是规矩的方形了
                if (drawable is BitmapDrawable) {
                    return drawable.bitmap
                } else if (drawable is AdaptiveIconDrawable) {
                    // Adaptive icons have no backing bitmap, so they are drawn onto a new
                    // ARGB_8888 bitmap at their intrinsic size.
                    val w = drawable.getIntrinsicWidth()
                    val h =
                            drawable.getIntrinsicHeight()
                    val bitmap =
                            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap
                } else {
                    null
                }
            } catch (e: java.lang.Exception) {
                null
            }
        }

        /**
         * Every call overwrites the same qrcode.png, so a second share or save replaces the first.
         * The view must already be measured by measuredView.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun saveQRCodeToPath(view: View, context: Context): String {
            val bitmap = createBitmapForView(view)
            val file = File(getAppCacheQRDir(context), "qrcode.png")
            if (file.exists()) {
                file.delete()
            }
            // Android's PNG encoder is lossless and ignores the quality value of 80.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)
                out.flush()
            }
            view.destroyDrawingCache()

            return file.absolutePath
        }

        /**
         * Fixes the width at exactly the given width, lets the height wrap the content up to 10000
         * px, and lays the view out at that measured size.
         */
        @JvmStatic
        fun measuredView(width: Int, height: Int, layoutView: View) {
            // The height argument only matters for this first layout; the final bounds come from
            // the measure pass.
            layoutView.layout(0, 0, width, height)
            val measuredHeight: Int = View.MeasureSpec.makeMeasureSpec(
                    10000,
                    View.MeasureSpec.AT_MOST
            )
            // For example, with width 1080 and content 1500 px tall, the view measures 1080×1500
            // and is laid out at 0,0,1080,1500.
            val measuredWidth: Int = View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.EXACTLY
            )
            layoutView.measure(measuredWidth, measuredHeight)
            val viewWidth: Int = layoutView.measuredWidth
            val viewHeight: Int = layoutView.measuredHeight
            layoutView.layout(0, 0, viewWidth, viewHeight)
        }

        /**
         * The bitmap takes the view's measured size; a view that was never measured gives 0×0, and
         * Bitmap.createBitmap throws for that.
         */
        private fun createBitmapForView(view: View): Bitmap {
            val width = view.measuredWidth
            val height = view.measuredHeight
            // RGB_565 has no alpha channel and uses two bytes per pixel.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.layout(0, 0, width, height)
            view.draw(canvas)
            return bitmap
        }

        /**
         * 得到本应用缓存目录.
         */
        @JvmStatic
        fun getAppCacheDir(context: Context): String {
            // getExternalCacheDir can return null when external storage is unavailable.
            val externalCacheDir = context.getExternalCacheDir()
            return externalCacheDir?.absolutePath + File.separator
        }

        /**
         * 二维码缓存目录
         */
        @JvmStatic
        fun getAppCacheQRDir(context: Context): String {
            // mkdir creates only the last level, which is enough because the external cache
            // directory itself already exists. The returned path has no trailing separator, so
            // callers join names with File(dir, name).
            val baseDir = getAppCacheDir(context) + "qrImage" + File.separator
            val saveDir = File(baseDir)
            if (!saveDir.exists()) {
                saveDir.mkdir()
            }
            return saveDir.absolutePath
        }
    }

}
