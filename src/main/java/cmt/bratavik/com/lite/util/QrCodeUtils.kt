/*
 * Builds QR code bitmaps and turns views into images to save or share. shareView and
 * shareViewImage both first lay the view out at screen width with measureAndLayout and then draw
 * it with renderViewToBitmap, which reads the measured size, so that order is required. shareView
 * saves the image to the album on the calling thread. shareViewImage writes qrcode.png to the
 * qrImage folder in the external cache on an io thread, turns it into a FileProvider URI and hands
 * that to ShareUtils on the main thread.
 */
package cmt.bratavik.com.lite.util

import cmt.bratavik.com.lite.utils.ImageUtils
import cmt.bratavik.com.lite.utils.ShareUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import com.google.zxing.encoding.EncodingHandler
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class QrCodeUtils {

    companion object {

        @JvmStatic
        fun generateQrCodeAsync(width: Int, height: Int, content: String, consumer: Consumer<Bitmap>) {
            // Width and height are in dp and QrBitmapEmitter converts them to px. If encoding
            // throws, the error is only printed and the consumer is not called.
            io.reactivex.Observable.create(QrBitmapEmitter(content, width, height))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(consumer, Consumer<Throwable> { it.printStackTrace() })
        }

        @JvmStatic
        fun shareView(shareView: View) {
            try {
                // The screen height only sets the first layout pass; measureAndLayout then lets
                // the height grow up to 10000px.
                measureAndLayout(com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), shareView)
                val bitmap = renderViewToBitmap(shareView)
                if (bitmap != null) {
                    ImageUtils.saveImage2Album(bitmap, "Me_QR", true, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun shareViewImage(context: Context, view: View) {
            // No error handler is given here. QrUriEmitter catches its own exceptions and emits
            // nothing in that case, so no share starts.
            io.reactivex.Observable.create(QrUriEmitter(view, context))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UriShareConsumer(context))
        }

        /**
         * Uses the measured size, so the view must already be measured. A measured width or height
         * of zero makes createBitmap throw. RGB_565 has no alpha, so transparent parts of the view
         * do not stay transparent.
         */
        private fun renderViewToBitmap(view: View): Bitmap {
            val width = view.measuredWidth
            val height = view.measuredHeight
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            view.layout(0, 0, width, height)
            view.draw(canvas)
            return bitmap
        }

        @JvmStatic
        fun getExternalCacheDirPath(context: Context): String {
            // The returned path ends with a separator, so callers append a folder or file name
            // directly.
            return context.externalCacheDir?.absolutePath + File.separator
        }

        @JvmStatic
        fun getQrImageDirPath(context: Context): String {
            val filedir = getExternalCacheDirPath(context) + "qrImage" + File.separator
            val file = File(filedir)
            if (!file.exists()) {
                // mkdir creates only the qrImage folder itself, not any missing parent.
                file.mkdir()
            }
            return file.absolutePath
        }

        /**
         * Converts the launcher icon to a bitmap. Below Android O the icon is cast to
         * BitmapDrawable. On O and later, a BitmapDrawable's bitmap is used, an
         * AdaptiveIconDrawable is drawn onto an ARGB_8888 bitmap at its intrinsic size, and any
         * other drawable type gives null. Any exception, including a failed cast, also gives null.
         */
        fun getAppIconBitmap(): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val pkname = CmtApplication.sApplication.packageName
                val icon = CmtApplication.sApplication.packageManager.getApplicationIcon(pkname)
                bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    (icon as BitmapDrawable).bitmap
                } else {
                    if (icon is BitmapDrawable) {
                        icon.bitmap
                    } else if (icon is AdaptiveIconDrawable) {
                        val aBitmap = Bitmap.createBitmap(icon.intrinsicWidth,
                            icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(aBitmap)
                        // The bounds span the whole bitmap so the icon fills it; a drawable with
                        // empty bounds draws nothing.
                        icon.setBounds(0, 0, canvas.width, canvas.height)
                        icon.draw(canvas)
                        aBitmap
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
            }
            return bitmap
        }

        // Lays the view out at the given width; its height may grow up to 10000px.
        @JvmStatic
        fun measureAndLayout(width: Int, height: Int, layoutView: View) {
            // This first layout uses the given height; the final layout call replaces it with the
            // measured size.
            layoutView.layout(0, 0, width, height)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            // AT_MOST lets the view take its content height up to a 10000px cap. For example,
            // content 2400px tall measures at 2400 rather than at the screen height.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
            layoutView.measure(widthSpec, heightSpec)
            layoutView.layout(0, 0, layoutView.measuredWidth, layoutView.measuredHeight)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun saveViewAsPng(view: View, context: Context): String {
            val bitmap = renderViewToBitmap(view)
            // The file name is fixed, so each call replaces the previous image.
            val saveFile = File(getQrImageDirPath(context), "qrcode.png")
            if (saveFile.exists()) {
                saveFile.delete()
            }
            FileOutputStream(saveFile).use { outStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream)
                outStream.flush()
            }
            view.destroyDrawingCache()
            return saveFile.absolutePath
        }

        class QrBitmapEmitter(private val content: String, private val width: Int, private val height: Int) : ObservableOnSubscribe<Bitmap> {

            override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
                // dp2px turns the dp sizes into pixels; for example, 200 on a density-2 screen
                // gives 400px. Only one onNext is emitted, with no onComplete.
                emitter.onNext(EncodingHandler.createQRCode(content, com.blankj.utilcode.util.SizeUtils.dp2px(width * 1f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(height * 1f), getAppIconBitmap()))
            }
        }

        class QrUriEmitter(private val view: View, private val context: Context) : ObservableOnSubscribe<Uri> {

            override fun subscribe(emitter: ObservableEmitter<Uri>) {
                try {
                    measureAndLayout(com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), view)
                    val imagePath = saveViewAsPng(view, context)
                    // The authority is the package name plus .fileProvider. It has to match the
                    // FileProvider declared for the app, and the file has to sit under a path that
                    // provider exposes.
                    emitter.onNext(FileProvider.getUriForFile(context,
                        context.applicationContext.packageName + ".fileProvider", File(imagePath)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        class UriShareConsumer(private val context: Context) : Consumer<Uri> {

            override fun accept(uri: Uri?) {
                if (null != uri) {
                    ShareUtils.sharePureImage(context, context.getString(R.string.title_share), uri)
                }
            }
        }
    }
}
