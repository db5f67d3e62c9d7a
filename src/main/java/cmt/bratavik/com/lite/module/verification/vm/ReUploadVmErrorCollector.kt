/*
 * Collects each emitted list of status entries and hands every entry's audit status, info type,
 * full name and reason to the view model's setErrorInfos, one call per entry, in list order.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.entity.StatusInfo
import kotlinx.coroutines.flow.FlowCollector

@ExperimentalUnsignedTypes
class ReUploadVmErrorCollector(private val vm: ReUploadVm) :FlowCollector<List<StatusInfo>> {

    override suspend fun emit(value: List<StatusInfo>) {
        value.forEach {
            vm.setErrorInfos(it.auditStatus, it.infoType, it.fullName, it.reasonStr)
        }
    }
}
