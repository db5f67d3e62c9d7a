package com.mitenia.medialib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.FileOutputStream

/**
 * 把 Drawable 保存为缓存目录中的 JPEG 文件
 */
object DrawableToCacheConverter {

    private const val JPEG_QUALITY = 90

    /**
     * @param prefix 文件名前缀
     * @return 保存的文件；drawable 为空、没有大小或写入失败时为 null
     */
    fun drawableToCacheFile(context: Context, drawable: Drawable?, prefix: String): File? {
        drawable ?: return null
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            if (width <= 0 || height <= 0) return null
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        return try {
            val file = File.createTempFile(prefix, ".jpg", context.cacheDir)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
