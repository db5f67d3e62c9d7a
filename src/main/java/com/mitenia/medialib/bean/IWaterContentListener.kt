/*
 * Contract for writing a watermarked copy of an input image file to an output file and reporting
 * the outcome.
 */
package com.mitenia.medialib.bean

import android.app.Activity
import java.io.File

interface IWaterContentListener {
    fun doAction(ctx: Activity, inputFile: File, outFile : File) : FileWaterRst
}
