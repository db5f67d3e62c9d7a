/*
 * Wraps activity.startSubmitAllTasks as a no-argument function for callback use.
 */
package com.mitenia.medialib

class SubmitAllTasksAction(private val activity: UploadingActivity) : () -> Unit {
    override fun invoke() {
        activity.startSubmitAllTasks()
    }
}
