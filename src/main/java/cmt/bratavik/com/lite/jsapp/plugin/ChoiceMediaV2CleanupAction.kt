/*
 * Handles a failed configuration fetch by hiding the loading indicator and, only if the session is
 * still live, reporting false.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MediaStartHelper

internal class ChoiceMediaV2CleanupAction(
    private val refreshOwner: MediaSession?,
    private val finalCb: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        refreshOwner?.service?.hideLoading(null)
        // A null, finished or replaced session skips the report. The loading is still hidden first
        // whenever the session and its service are non-null.
        if (refreshOwner?.isFinished == false &&
            MediaStartHelper.currentSession() === refreshOwner
        ) {
            finalCb.invoke(false)
        }
    }
}
