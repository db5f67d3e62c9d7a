/*
 * Queries the vehicle and driver audit records through a Retrofit service, then reports on the
 * main thread whether the audit status equals 3, or passes the error message on failure. Both are
 * suspend functions, so they must be called from a coroutine; only the callbacks are switched to
 * the main dispatcher.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ResStatusHelper {


    /**
     * 车长/车辆 审批成功
     */
    suspend fun fetchCarStatus(
        theLicenseNumber: String,
        success: (Boolean) -> Unit,
        fail: (String) -> Unit
    ) {
        val van =
            RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
        val entity = van.suspendQueryCarFileInfo(theLicenseNumber)

        // Both callbacks always run on the main thread so they can touch UI, while the request
        // above runs in the caller's coroutine context.
        withContext(Dispatchers.Main) {
            if (entity.isSusscess()) {
                val data = entity.data
                // Missing data counts as not approved rather than as an error; for example,
                // carAuditStatus 2 gives false and 3 gives true.
                val result = data != null && data.carAuditStatus == 3
                success.invoke(result)
            } else {
                fail(entity.errorMsg)
            }
        }
    }

    /**
     * 司机 审批成功
     */
    suspend fun fetchDriverStatus(
        success: (Boolean) -> Unit,
        fail: (String) -> Unit
    ) {
        val van =
            RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
        val entity = van.queryDriverFileInfo()

        withContext(Dispatchers.Main) {
            if (entity.isSusscess()) {
                val data = entity.data
                // This follows the vehicle rule: only driverAuditStatus 3 yields true, and null
                // data yields false.
                val result = data != null && data.driverAuditStatus == 3
                success.invoke(result)
            } else {
                fail(entity.errorMsg)
            }
        }
    }
}
