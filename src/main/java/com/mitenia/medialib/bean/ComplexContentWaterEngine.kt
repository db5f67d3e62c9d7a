/*
 * Stamps a location watermark beneath a photo. The PhotoLocation supplied by a callback fills an
 * inflated layout, and every hard-coded size in that layout is scaled to the photo's width. The
 * layout is then rendered to a bitmap as wide as the photo, stacked under it, and written out as a
 * JPEG. When the write succeeds, the PhotoLocation is completed with the output's MD5, its new
 * dimensions and the original image's placement, then attached to the returned FileWaterRst. A
 * missing input or any exception yields FileWaterRst(false) instead of a throw.
 */
package com.mitenia.medialib.bean

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.databinding.LayoutShuiyinFangweiBinding

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest

/**
 * The location callback defaults to the one held by MediaStartHelper.mMediaHandCallBacks, read
 * once at construction; if neither is present, every doAction call returns a failed result.
 */
class ComplexContentWaterEngine(
    val mPhotoLocationCb: (
        (Activity) -> PhotoLocation?
    )? = MediaStartHelper.mMediaHandCallBacks?.run {
        mPhotoLocation
    }
) : IWaterContentListener {
    override fun doAction(
        ctx: Activity,
        inputFile: File,
        outFile: File,
    ): FileWaterRst {
        try {
            // A null callback or a null location ends the call with a failed result before any
            // decoding happens; the same applies when BitmapFactory cannot decode the input file.
            var mPhotoLocation = mPhotoLocationCb?.invoke(ctx) ?: return FileWaterRst(false)
            val inputImage = BitmapFactory.decodeFile(inputFile.absolutePath) ?: return FileWaterRst(false)
            val inflater = ctx.layoutInflater
            val viewBinding = LayoutShuiyinFangweiBinding.inflate(inflater)
            val mFont = getDINFont(ctx)
            // One factor drives every size below: a 2688 px wide photo gives 2688 / 1344 * 1.2 =
            // 2.4, so a 10 px padding becomes 24 px.
            val mScaleRate = obtainScale(inputImage.width)
            // Only paddingTop is read, so all four sides take the scaled top padding.
            val mRootViewPadding = (mScaleRate * viewBinding.llRoot.paddingTop).toInt()
            viewBinding.llRoot.setPadding(
                mRootViewPadding,
                mRootViewPadding,
                mRootViewPadding,
                mRootViewPadding,
            )
            setupIvSize(viewBinding.ivLogo, mScaleRate)
            setupIvSize(viewBinding.ivLine, mScaleRate)
            setupIvSize(viewBinding.ivReal, mScaleRate)
            setupIvSize(viewBinding.ivSxb, mScaleRate)
            viewBinding.viewOuterMid.apply {
                // Inside the nested apply, width refers to the layout params' own width, so the
                // stored pixel value is multiplied in place; height works the same way in the
                // blocks below.
                layoutParams = layoutParams.apply { width = (width * mScaleRate).toInt() }
            }
            viewBinding.viewMid.apply {
                layoutParams = layoutParams.apply { height = (height * mScaleRate).toInt() }
            }
            viewBinding.viewLeft.apply {
                layoutParams = layoutParams.apply { width = (width * mScaleRate).toInt() }
            }
            viewBinding.viewRight.apply {
                layoutParams = layoutParams.apply { width = (width * mScaleRate).toInt() }
            }
            viewBinding.viewRealBtm.apply {
                layoutParams = layoutParams.apply { height = (height * mScaleRate).toInt() }
            }
            viewBinding.viewRealTop.apply {
                layoutParams = layoutParams.apply { height = (height * mScaleRate).toInt() }
            }
            viewBinding.apply {
                tvAddress.apply {
                    text = mPhotoLocation.addressStr
                    typeface = mFont
                    // textSize already returns pixels, so the scaled value is set in
                    // COMPLEX_UNIT_PX to avoid a second density conversion.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleRate)
                }
                tvLocation.apply {
                    text = mPhotoLocation.locationStr
                    typeface = mFont
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleRate)
                }
                tvDate.apply {
                    text = mPhotoLocation.dateStr
                    typeface = mFont
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleRate)
                }
                tvReal.apply {
                    text = "防伪 ${mPhotoLocation.idStr}"
                    typeface = mFont
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleRate)
                }
                tvTime.apply {
                    text = mPhotoLocation.timeStr
                    typeface = mFont
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleRate)
                }
            }
            // Measured at exactly the photo's width, so the text wraps within that width and the
            // height follows the content.
            val waterMask = convertViewToBitmap(viewBinding.root, inputImage.width)
            val oldWidth = inputImage.width
            val oldHeight = inputImage.height
            val maxWidth = Math.max(oldWidth, waterMask.width)
            // The horizontal offset of the original inside the combined bitmap, matching the
            // centring in combineImages: a 1000 px photo under a 1080 px watermark gives (1080 -
            // 1000) / 2 = 40.
            val deviationWidth = (maxWidth - oldWidth) / 2
            val newFileBitmap = combineImages(inputImage, waterMask)
            val saveSuss = saveBitmapToFile(newFileBitmap, outFile)
            return FileWaterRst(saveSuss).apply {
                if (saveSuss) {
                    // The hash comes from the JPEG written to disk, not from the bitmap, and is
                    // null if reading that file fails.
                    mPhotoLocation.mFileMd5 = getFileMD5(outFile)
                    mPhotoLocation.apply {
                        height = newFileBitmap.height
                        width = newFileBitmap.width
                        // Records where the original sits inside the new image: its height, the
                        // horizontal offset, 0 and its width, in constructor order.
                        origin = OssPhotoAIReqOrigin(
                            oldHeight,
                            deviationWidth,
                            0,
                            oldWidth,
                        )
                    }
                    // The location is attached only on success, so a failed save leaves mLocation
                    // unset.
                    mLocation = mPhotoLocation
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return FileWaterRst(false)
        }
    }

    // Multiplies the view's layout-params width and height by the scale and reassigns them; for
    // example, a 40 x 40 icon at scale 1.5 becomes 60 x 60.
    private fun setupIvSize(iv: ImageView, mScaleRate: Float) {
        iv.apply {
            val oldWidth = layoutParams.width
            val btmLP = layoutParams
            btmLP.width = (oldWidth * mScaleRate).toInt()
            val oldHeight = layoutParams.height
            btmLP.height = (oldHeight * mScaleRate).toInt()
            layoutParams = btmLP
        }
    }

    // The view is not attached to any window, so no layout pass would run on its own. Measure and
    // layout are therefore called by hand, and the bitmap takes the measured size.
    private fun convertViewToBitmap(view: View, targetWidth: Int): Bitmap {
        // 强制测量视图获取宽高（关键：确保getWidth/getHeight不为0）
        // 用targetWidth作为测量宽度，高度自适应
        val widthSpec = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY)
        // 高度不限制，按内容自适应
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        // 赋值
        val width = view.measuredWidth
        val height = view.measuredHeight
        // 强制布局视图
        view.layout(0, 0, width, height)

        // 创建空白Bitmap（ARGB_8888支持透明）
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // 绘制视图到Bitmap
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            metrics,
        ).toInt()
    }

    // Loads the bundled font from assets on every call, with no caching; a missing asset throws,
    // which doAction turns into a failed result.
    fun getDINFont(context: Context): Typeface {
        val typeface = Typeface.createFromAsset(
            context.getAssets(),
            "fonts/D-DIN-Bold.otf",
        )
        return typeface
    }

    private fun combineImages(
        originalBitmap: Bitmap,
        watermarkBitmap: Bitmap,
    ): Bitmap {
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        val watermarkWidth = watermarkBitmap.width
        val watermarkHeight = watermarkBitmap.height

        // 原图占位宽
        val oldMarkWidth = originalWidth

        // 组合图宽 取较大值
        val markWidth = Math.max(oldMarkWidth, watermarkWidth)
        // The height is the sum of both images: a 1080 x 1440 photo and a 1080 x 300 watermark
        // give 1080 x 1740, with the watermark starting at y = 1440.
        val combinedBitmap = Bitmap.createBitmap(
            markWidth,
            originalHeight + watermarkHeight,
            Bitmap.Config.ARGB_8888,
        )

        val canvas = Canvas(combinedBitmap)

        // 原图居中
        canvas.drawBitmap(
            originalBitmap,
            (markWidth - oldMarkWidth) / 2f,
            0f,
            null,
        )
        // 水印居中
        canvas.drawBitmap(
            watermarkBitmap,
            (markWidth - watermarkWidth) / 2f,
            originalHeight.toFloat(),
            null,
        )

        return combinedBitmap
    }

    private fun saveBitmapToFile(
        bitmap: Bitmap,
        outputFile: File,
    ): Boolean {
        return try {
            // The return inside use leaves the function with compress's result once use has closed
            // the stream; a failure to open or write the file lands in the catch and gives false.
            FileOutputStream(outputFile).use { out ->
                val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
                return compressed
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun getFileMD5(file: File): String? {
        try {
            if (!file.exists() || !file.isFile) return null
            // Reads the file in 8 KB chunks, so the image is never held in memory whole; each
            // digest byte becomes two lowercase hex digits, giving a 32-character string.
            val digest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192) // 8K buffer
            var bytesRead: Int
            FileInputStream(file).use { fis ->
                while (fis.read(buffer).also { bytesRead = it } != -1) {
                    digest.update(buffer, 0, bytesRead)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // Linear in width: 1344 px maps to 1.2 and 1120 px to 1.0.
    fun obtainScale(width: Int): Float {
        return width / 1344f * 1.2f
    }
}
