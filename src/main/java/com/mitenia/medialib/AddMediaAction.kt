/*
 * Wraps activity.onAddAction as a no-argument function for callback use.
 */
package com.mitenia.medialib

class AddMediaAction(private val activity: UploadingActivity) : () -> Unit {
    override fun invoke() {
        activity.onAddAction()
    }
}
