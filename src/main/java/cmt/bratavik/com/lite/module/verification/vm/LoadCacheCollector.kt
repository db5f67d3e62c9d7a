/*
 * Flow collector that passes each emitted cache entry to the view model's setCacheData.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import kotlinx.coroutines.flow.FlowCollector

internal class LoadCacheCollector(private val vm: BaseOcrVm) : FlowCollector<CacheEntity> {
    override suspend fun emit(value: CacheEntity) {
        vm.setCacheData(value)
    }

}
