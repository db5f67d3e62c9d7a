/*
 * Loads cached data through a flow. It shows the loader when collection starts and hides it when
 * the flow ends. Each emitted entry goes to the view model through LoadCacheCollector.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun BaseOcrVm.loadCacheData(api: VerificationApiNew, type: Int) {
    // onCompletion runs on success and on failure, so the loader is always hidden. catch sits
    // after it, so upstream errors are reported instead of reaching the caller.
    flow<CacheEntity> { loadCache(this@loadCacheData, api, type) }
        .onStart { showLoading() }
        .onCompletion { hideLoading() }
        .catch { reportThrowable(it) }
        .collect(LoadCacheCollector(this))
}
