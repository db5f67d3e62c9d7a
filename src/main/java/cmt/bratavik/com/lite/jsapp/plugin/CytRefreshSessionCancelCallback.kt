/*
 * Cancel path of a refresh started by CytRefreshStartCallback: reports false through the shared
 * finalCb, but only while the captured session is unfinished and still current.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MediaStartHelper

internal class CytRefreshSessionCancelCallback(
    private val refreshOwner: MediaSession?,
    private val finalCb: (Boolean) -> Unit,
) : ()->Unit{
    override fun invoke() {
        // 隐藏 loading；会话未结束且仍为当前会话时回调 false，不挂上 service
        refreshOwner?.service?.hideLoading(null)
        if (refreshOwner?.isFinished == false && MediaStartHelper.currentSession() === refreshOwner) {
            finalCb(false)
        }
    }
}
