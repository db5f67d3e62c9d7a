/*
 * Compresses a user-picked image file with Luban into the activity's cache directory and hands
 * back a path, optionally after an IWaterContentListener writes a watermarked copy. Each public
 * entry first takes the current unfinished session from MediaStartHelper and uses its service to
 * show and hide a loading indicator around the work. compressImageBySizeStrategy first shrinks
 * oversized images on the IO dispatcher, then runs Luban on the main thread. Every async callback
 * re-checks that the session is still open and the activity alive before it touches the UI or the
 * caller's callbacks. Intermediate files are deleted afterwards, but only when their path differs
 * from the source file.
 */
package com.mitenia.medialib

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.mitenia.medialib.bean.IWaterContentListener
import com.mitenia.medialib.bean.PhotoLocation
import com.mitenia.medialib.bean.UploadStatus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object MultiSelectorHelper {

    //最小压缩大小（KB）
    const val MIN_COMPRESS_SIZE = 2000

    /**
     * 使用Luban压缩图片
     * 针对App模块实现的控制是否需要水印的逻辑
     */
    fun compressAndWaterContentImage(
        ctx: Activity,
        maxSize: Int,
        //文件的绝对路径
        srcPtah: String,
        listener: IWaterContentListener?,
        onSuccess: (String, PhotoLocation?) -> Unit,
        onError: (UploadStatus) -> Unit
    ) {
        // If no session is open, or it has already finished, the call returns silently and neither
        // onSuccess nor onError is ever invoked.
        val session = MediaStartHelper.currentSession()?.takeIf { !it.isFinished } ?: return
        val service = session.service
        val originalFile = File(srcPtah)
        val srcFileName = originalFile.name
        Luban.with(ctx)
            .load(originalFile)
            //小于ignoreBy大小（KB）的图片不压缩
            .ignoreBy(MIN_COMPRESS_SIZE)
            .setTargetDir(ctx.cacheDir.absolutePath)
            .setCompressListener(object : OnCompressListener {

                override fun onStart() {
                    service.showLoading(ctx)
                }

                override fun onSuccess(file: File) {
                    if (session.isFinished || ctx.isDestroyed) {
                        return
                    }
                    service.hideLoading(ctx)
                    // maxSize is in megabytes: 5 gives 5 * 1024 * 1024 = 5,242,880 bytes, and the
                    // last factor is a Long, so the multiplication ends in Long arithmetic.
                    val maxSizeCompare = maxSize * 1024 * 1024L // 0 or -1 为不限制
                    // A limit of zero or below becomes Long.MAX_VALUE, so no file can exceed it;
                    // otherwise a larger compressed file is rejected with LimitFail.
                    if (file.length() > (if (maxSizeCompare <= 0L) Long.MAX_VALUE else maxSizeCompare)) {
                        onError.invoke(UploadStatus.LimitFail)
                        Log.d("wxf", "file--如果文件写入失败，UploadStatus.LimitFail" + file.absolutePath)
                        // Luban may hand back the source file itself when it skips compression, so
                        // only a distinct output file is removed.
                        if (file.absolutePath != originalFile.absolutePath) file.delete()
                        return
                    }
                    //判断是否加水印
                    if (listener == null) {
                        onSuccess.invoke(file.absolutePath, null)
                    } else {
                        // The watermark step shows its own loading indicator and reports its
                        // failures through the same onError; success passes the new watermarked
                        // file and the location from the listener.
                        startAddWaterContent(listener, file, srcFileName, ctx, onError) { localFile, location ->
                            onSuccess.invoke(localFile.absolutePath, location)
                        }
                    }
                }

                // Compression failure maps to UploadStatus.Fail; the throwable is not passed on to
                // the caller.
                override fun onError(e: Throwable?) {
                    if (session.isFinished || ctx.isDestroyed) {
                        return
                    }
                    service.hideLoading(ctx)
                    onError.invoke(UploadStatus.Fail)
                }

            }).launch()
    }

    /**
     * 先限制图片尺寸，再使用Luban压缩图片
     * 压缩后大小超过maxSize时返回LimitFail
     */
    fun compressImageBySizeStrategy(
        ctx: Activity,
        maxSize: Int,
        srcPath: String,
        listener: IWaterContentListener?,
        onSuccess: (String, PhotoLocation?) -> Unit,
        onError: (UploadStatus) -> Unit
    ) {
        // Same session gate as the other entry point: with no open session, nothing is shown and
        // no callback fires.
        val session = MediaStartHelper.currentSession()?.takeIf { !it.isFinished } ?: return
        val service = session.service
        // 显示加载指示器
        service.showLoading(ctx)
        // Decoding and rescaling a large bitmap is heavy, so it runs on the IO dispatcher; Luban
        // is then started from the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val originalFile = File(srcPath)
                val srcFileName = originalFile.name
                // 限制过大图片尺寸
                val scaledFile = scaleDownIfNeeded(ctx, originalFile, 4000)
                // The session and activity are checked again after the background work, because
                // either may have ended while the image was being scaled.
                withContext(Dispatchers.Main) {
                    if (session.isFinished || ctx.isDestroyed) {
                        return@withContext
                    }
                    // 使用Luban压缩图片
                    Luban.with(ctx)
                        .load(scaledFile)
                        .ignoreBy(MIN_COMPRESS_SIZE)
                        .setTargetDir(ctx.cacheDir.absolutePath)
                        .setRenameListener { filePath ->
                            System.currentTimeMillis().toString() + "_" + File(filePath).name
                        }
                        .setCompressListener(object : OnCompressListener {
                            // Nothing to do here because the loading indicator was already shown
                            // before the background scaling began.
                            override fun onStart() {
                            }
                            override fun onSuccess(compressedFile: File) {
                                if (session.isFinished || ctx.isDestroyed) {
                                    return
                                }
                                service.hideLoading(ctx)
                                val maxSizeCompare = maxSize * 1024 * 1024L // 0 or -1 为不限制
                                // Same rule as the other entry point, written as a direct check: a
                                // limit of zero or below disables the size check.
                                if (maxSizeCompare > 0 && compressedFile.length() > maxSizeCompare) {
                                    onError.invoke(UploadStatus.LimitFail)
                                    Log.d("wxf", "file--如果文件写入失败，LimitFail" + scaledFile.absolutePath)
                                    // Both the compressed output and the scaled intermediate are
                                    // removed, each only when its path differs from the source.
                                    if (compressedFile.absolutePath != originalFile.absolutePath) compressedFile.delete()
                                    if (scaledFile.absolutePath != originalFile.absolutePath) scaledFile.delete()
                                    return
                                }
                                if (listener == null) {
                                    onSuccess.invoke(compressedFile.absolutePath, null)
                                    // The scaled intermediate is no longer needed once Luban has
                                    // produced its own output, so it is deleted after the success
                                    // callback.
                                    if (scaledFile.absolutePath != originalFile.absolutePath) {
                                        Log.d("wxf", "file--如果文件写入失败，onSuccess 加水印（如果需要）" + scaledFile.absolutePath)
                                        scaledFile.delete()
                                    }
                                } else {
                                    startAddWaterContent(listener, compressedFile, srcFileName, ctx, onError) { localFile, location ->
                                        onSuccess.invoke(localFile.absolutePath, location)
                                        // In the watermark path the scaled copy is removed only
                                        // after the watermark succeeds; the compressed file passed
                                        // to the listener is kept.
                                        if (scaledFile.absolutePath != originalFile.absolutePath) {
                                            Log.d("wxf", "file--如果文件写入失败，onSuccess" + scaledFile.absolutePath)
                                            scaledFile.delete()
                                        }
                                    }
                                }

                            }
                            override fun onError(e: Throwable?) {
                                if (session.isFinished || ctx.isDestroyed) {
                                    return
                                }
                                e?.printStackTrace()
                                // The scaled intermediate is discarded on compression failure
                                // before the error is reported.
                                if (scaledFile.absolutePath != originalFile.absolutePath) {
                                    Log.d("wxf", "file--如果文件写入失败，onError" + scaledFile.absolutePath)
                                    scaledFile.delete()
                                }
                                service.hideLoading(ctx)
                                onError.invoke(UploadStatus.Fail)
                            }
                        })
                        .launch()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from scaling, including a rethrown write or bitmap error, ends
                // here and is reported as Fail on the main thread.
                withContext(Dispatchers.Main) {
                    if (session.isFinished || ctx.isDestroyed) {
                        return@withContext
                    }
                    service.hideLoading(ctx)
                    onError.invoke(UploadStatus.Fail)
                }
            }
        }
    }

    /**
     * 限制图片最长边不超过 [maxDimension]，超出则等比缩小后写入缓存并返回。
     */
    private fun scaleDownIfNeeded(ctx: Activity, file: File, maxDimension: Int): File {
        // The first decode reads only the dimensions without allocating pixels; an unreadable file
        // gives -1 for both, which passes the check below.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val w = options.outWidth
        val h = options.outHeight
        if (w <= maxDimension && h <= maxDimension) return file
        // Worked case: 9000x6000 with a limit of 4000 gives scale 4000/9000 ≈ 0.444, so the target
        // size is 4000x2666.
        val scale = maxDimension.toFloat() / maxOf(w, h)
        var sample = 1
        // The power-of-two subsample keeps the decoded longest edge at or above the limit; for
        // 9000, 9000/2 = 4500 ≥ 4000 sets sample to 2, and 9000/4 = 2250 stops the loop.
        while (maxOf(w, h) / (sample * 2) >= maxDimension) sample *= 2
        // The decode is subsampled to save memory; if it fails, the original file is used rather
        // than throwing.
        val bitmap = BitmapFactory.decodeFile(
            file.absolutePath,
            BitmapFactory.Options().apply { inSampleSize = sample }
        ) ?: return file
        // A file without an extension or a base name still gets a usable cache filename.
        val ext = file.extension.ifEmpty { "jpg" }
        val nameNoExt = file.nameWithoutExtension.ifEmpty { "img" }
        // 使用唯一文件名
        val scaledFile = File(
            ctx.cacheDir,
            "scaled_${System.currentTimeMillis()}_${System.nanoTime()}_${nameNoExt}.$ext"
        )
        val scaledBitmap = try {
            // The target size comes from the original bounds, not the subsampled bitmap, and each
            // side is clamped to at least 1 pixel.
            Bitmap.createScaledBitmap(bitmap, (w * scale).toInt().coerceAtLeast(1), (h * scale).toInt().coerceAtLeast(1), true)
        } catch (e: Throwable) {
            bitmap.recycle()
            throw e
        }
        try {
            scaledFile.outputStream().use { out ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                out.flush()
            }
        } catch (e: Throwable) {
            // createScaledBitmap can return the same instance when the size already matches, so
            // the identity check stops one bitmap from being recycled twice.
            if (scaledBitmap !== bitmap) scaledBitmap.recycle()
            bitmap.recycle()
            throw e
        }
        if (scaledBitmap !== bitmap) scaledBitmap.recycle()
        bitmap.recycle()
        // 写入失败（空文件）时回退到原图
        if (!scaledFile.exists() || scaledFile.length() == 0L) {
            Log.d("wxf", "scaleDownIfNeeded--文件写入失败，回退原文件: " + scaledFile.absolutePath)
            scaledFile.delete()
            return file
        }
        return scaledFile
    }

    //添加水印
    fun startAddWaterContent(
        listener: IWaterContentListener,
        file: File,
        inputFileName: String?,
        ctx: Activity,
        onError: (UploadStatus) -> Unit,
        success: (File, PhotoLocation?) -> Unit
    ) {
        // With no open session, the watermark step does nothing and neither callback fires.
        val session = MediaStartHelper.currentSession()?.takeIf { !it.isFinished } ?: return
        val service = session.service
        // 显示加载指示器
        service.showLoading(ctx)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The timestamp and nanoTime prefixes keep each output name distinct in the cache
                // directory; with no input name, a fixed fallback name is used.
                val newFile = File(
                    ctx.cacheDir,
                    "${System.currentTimeMillis()}_${System.nanoTime()}_${inputFileName ?: "watermark.jpg"}"
                )
                // The listener does its work on the IO thread and writes to newFile; its result
                // carries a success flag and an optional PhotoLocation.
                val rst = listener.doAction(ctx, file, newFile)
                withContext(Dispatchers.Main) {
                    if (session.isFinished || ctx.isDestroyed) {
                        return@withContext
                    }
                    service.hideLoading(ctx)
                    // A false success flag is reported only as a generic Fail, with no detail
                    // passed to the caller.
                    if (rst.ifSuccess) {
                        success.invoke(newFile, rst.mLocation)
                    } else {
                        onError.invoke(UploadStatus.Fail)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    if (session.isFinished || ctx.isDestroyed) {
                        return@withContext
                    }
                    service.hideLoading(ctx)
                    onError.invoke(UploadStatus.Fail)
                }
            }
        }
    }
}
