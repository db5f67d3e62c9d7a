/*
 * Looks up the road operating permit number for the current plate and the given colour, and writes
 * it to roadBisCertNo. The flow emits at most one value. A null carNo or a failed request ends in
 * the catch, which only prints the error.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * 查询道路运输证信息
 */
internal suspend fun BaseOcrVm.queryCarRoadOperatingPermit(api: VerificationApiNew, color: String) {
    flow {
        val response = api.suspendQueryCarRoadOperatingPermit(carNo.value!!, color)
        if (response.isSusscess) {
            val responseNode = response.data.get("roadOperatingPermit")
            emit(responseNode?.asText())
        }
    }.catch {
        it.printStackTrace()
    }.collect {
        // Null or empty results are skipped, so an existing roadBisCertNo is kept.
        if (!it.isNullOrEmpty()) {
            roadBisCertNo.value = it
        }
    }
}
