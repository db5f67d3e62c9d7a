/*
 * Watermarks an image by making the canvas taller by the height of the wrapped text. The original
 * is drawn at the top and white bold text on a black strip below it, and the result is saved as
 * PNG. doAction wraps addTextToImage, which calls breakTextIntoLines to wrap the text to the image
 * width minus both margins. On success the result carries a PhotoLocation sized to the new bitmap,
 * with an origin rectangle covering only the original image area.
 */
package com.mitenia.medialib.bean

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import java.io.File
import java.io.FileOutputStream

/**
 * 图片文字填充水印
 */
class OneContentWaterEngine(val waterContent : String) : IWaterContentListener {


    /**
     * Any exception from decoding, drawing or saving becomes a failed result. The Activity
     * argument is not used.
     */
    override fun doAction(ctc: Activity,inputFile : File,outFile: File): FileWaterRst {
        return try {
            addTextToImage(inputFile,waterContent,outFile)
        } catch (e: Exception) {
            e.printStackTrace()
            FileWaterRst(false)
        }
    }


    private fun addTextToImage(inputFile: File, text: String,outputFile: File): FileWaterRst {
        // A file that cannot be decoded gives a failed result and no output is written.
        val mOriginBitmap = BitmapFactory.decodeFile(inputFile.absolutePath)?: return FileWaterRst(false)

        val bitmapWidth = mOriginBitmap.width
        val bitmapHeight = mOriginBitmap.height

        // 设置文本画笔
        val paint = Paint().apply {
            color = Color.WHITE
            // Text size scales with image width: a 1000 px wide image gets 50 px text.
            textSize = (bitmapWidth * 0.05).toFloat() //百分之五文字占比
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.LEFT
        }

        //横向预留边距
        val mHorizontalMargin = 10f

        //顶行不能顶格
        val mText = "\n$text"
        //获取行
        val mLines = breakTextIntoLines(mText,paint,bitmapWidth - 2 * mHorizontalMargin)

        //获取水印绘制高度，以便适配图片的预留空间
        var mWaterTextMeasureHeight = 0
        //先计算水印，规范像素高度
        mLines.forEach {
            // Each line adds one font height (bottom minus top), including the blank lines. For
            // example, 3 lines at 60 px each make a 180 px strip.
            mWaterTextMeasureHeight += (paint.fontMetricsInt.bottom - paint.fontMetricsInt.top)
        }

        // 创建一个宽度相同但高度更大的新Bitmap
        val newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight + mWaterTextMeasureHeight, Bitmap.Config.ARGB_8888)
        // 底部填充黑色
        val mBottomBg = Color.BLACK
        // 在新Bitmap上绘制背景、原Bitmap和文本
        val mCanvas = Canvas(newBitmap)
        // The black fill goes on first, so the strip below the original stays black behind the
        // text.
        mCanvas.drawColor(mBottomBg)
        // The original is drawn unscaled at the top left. Text baselines start at its bottom edge,
        // and the first wrapped line is the blank one added before the text, so visible text
        // begins one line height lower.
        mCanvas.drawBitmap(mOriginBitmap, 0f, 0f, null)


        //从截图的下方开始绘制
        var offsetYForRect = mOriginBitmap.height.toFloat()

        //逐行进行绘制
        mLines.forEach {
            // 绘制文本到新Bitmap的底部区域
            mCanvas.drawText(
                it,
                mHorizontalMargin, // 左边距
                offsetYForRect, // 底部区域的Y坐标
                paint
            )
            //调整下一行的偏移
            offsetYForRect += (paint.fontMetricsInt.bottom
                    - paint.fontMetricsInt.top).toFloat()
        }

        // 保存新Bitmap到输出文件
        val mIsSuccess = try {
            FileOutputStream(outputFile).use {
                // compress returns whether encoding succeeded, and that value becomes the result
                // flag. PNG is lossless, so the quality of 100 has no effect.
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        val mResult = FileWaterRst(mIsSuccess)

        //正确成功时候需要相关的配置
        if (mIsSuccess){
            //原本是一个新的Bitmap，因此整个矩形都需要过滤
            val mLocationKt = PhotoLocation.PhotoLocationFactory.obtainDefault()
            // The dimensions are those of the enlarged bitmap, not the original.
            mLocationKt.height = newBitmap.height
            mLocationKt.width = newBitmap.width

            //目前不需要告诉服务端太精准的坐标取值
            val mAiOriginInputReq = OssPhotoAIReqOrigin(
                left = 0,
                top = 0,
                width = bitmapWidth,
                height = bitmapHeight
            )
            //填入扭曲点
            mLocationKt.origin = mAiOriginInputReq

            // A location is attached only when saving succeeded.
            mResult.mLocation = mLocationKt
        }

        return mResult
    }

    //将文本按Bitmap宽度拆分为多行
    private fun breakTextIntoLines(
        text: String,
        paint: Paint,
        maxWidth: Float
    ): List<String> {
        // Wraps character by character: measureText widths add up until they pass maxWidth, then
        // the line is flushed and the overflowing character starts the next line. Each
        // newline-separated segment starts a new line. For example, "\nabc" gives ["", "abc"].
        val mRst : MutableList<String> = mutableListOf()
        val mItemLine = StringBuilder()
        var mPx = 0f
        //按换行符拆分
        val mList = text.split("\n")
        mList.forEach { mItem ->
            //上一段未保存的行先保存，保留原有换行
            if (mItemLine.isNotEmpty()) {
                mRst.add(element = mItemLine.toString())
                mItemLine.clear()
            }
            mPx = 0f

            // A blank or whitespace-only segment is added as it stands, spaces included, so empty
            // lines survive.
            if (mItem.trim().isEmpty()) {
                if (mItemLine.isNotEmpty()) {
                    //保存当前行
                    mRst.add(element = mItemLine.toString())
                }
                //水印文字中的空行保留，确保在顶行不顶格、词句过长喧宾夺主的涉及下显示的合理性
                mRst.add(element = mItem)
                //空行，则本行的记录需要清空
                mItemLine.clear()
                //配合清空
                mPx = 0f
            }
            else for (char in mItem){

                //累加当前字的宽度
                val mCharPx: Float = paint.measureText(char.toString())
                mPx += mCharPx
                if (mPx <= maxWidth) {
                    mItemLine.append(char)
                } else {
                    if (mItemLine.isNotEmpty()) {
                        // 如果当前行有内容，则添加到列表并重置
                        mRst.add(element = mItemLine.toString())
                    }

                    //新起一行并扣减当前字
                    mItemLine.clear()
                    // A character wider than maxWidth still gets a line of its own, because it is
                    // appended after the flush.
                    mItemLine.append( char )

                    //偏移量等于该字
                    mPx = mCharPx
                }

            }
        }
        //结尾如果非空的话，再补充进去
        if (mItemLine.isNotEmpty()) {
            //保存当前行
            mRst.add(element = mItemLine.toString())
        }

        return mRst
    }

}
