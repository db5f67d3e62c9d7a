/*
 * Keeps an entity and its list position, so that a later call re-runs startUploadFile for it.
 */
package com.mitenia.medialib

import com.mitenia.medialib.bean.UpLoadEntity

class RetryUploadAction(private val activity: UploadingActivity , private val entity : UpLoadEntity , private val position:Int) : () -> Unit {
    override fun invoke() {
        activity.startUploadFile(entity, position)
    }
}
