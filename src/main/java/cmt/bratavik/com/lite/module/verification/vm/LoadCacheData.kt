package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun BaseOcrVm.loadCacheData(api: VerificationApiNew, type: Int) {
    // onCompletion sits above catch, so it still receives the failure cause; catch handles
    // upstream errors only, not ones thrown by the collector.
    loadCacheFlow(api, type, this)
        .onStart { loadCacheOnStart(this@loadCacheData) }
        .onCompletion { loadCacheOnCompletion(this@loadCacheData, it) }
        .catch { loadCacheOnError(this@loadCacheData, it) }
        .collect(LoadCacheCollector(this))
}
