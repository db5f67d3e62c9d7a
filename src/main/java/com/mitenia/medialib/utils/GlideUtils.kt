/*
 * Loads an image URL into an ImageView with Glide, center-cropped, using the given context.
 */
package com.mitenia.medialib.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {

    fun loadImageAndConvertToBase64(context: Context, target: ImageView, imageUrl: String) {
        Glide.with(context)
            .load(imageUrl).centerCrop().into(target)
    }
}
