/*
 * Ends a G7S configuration fetch: it hides the loading indicator first, then reports
 * finalCb(false) only if the captured session is unfinished and is still the same current
 * instance.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.MediaStartHelper

/**
 * G7S OSS 配置拉取结束回调：
 * 隐藏加载框；若会话未结束且仍是当前会话，则以 false 回调调用方。
 */
internal class G7sRefreshFinishCallback(
    private val refreshOwner: MediaSession?,
    private val finalCb: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        refreshOwner?.service?.hideLoading(null)
        if (refreshOwner != null && !refreshOwner.isFinished &&
            MediaStartHelper.currentSession() === refreshOwner
        ) {
            finalCb(false)
        }
    }
}
