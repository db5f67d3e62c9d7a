/*
 * Requests one page of the driver trailer list. On the main thread, it passes either the page data
 * to success or the error message to fail.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.entity.PagedResultEntity
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend inline fun obtainTrailerPage(
    pageNum: Int,
    crossinline success: (PagedResultEntity<ArrayList<DriverTrailerEntity>?>) -> Unit,
    crossinline fail: (String) -> Unit,
) {
    val api = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
    // The request runs in the caller's context. If it throws, the exception propagates and neither
    // callback runs.
    val entity = api.driverTrailerList(pageNum = pageNum)
    withContext(Dispatchers.Main) {
        // The flag alone picks the branch. The list inside the data is nullable, so success can
        // receive an empty page.
        if (entity.isSusscess) {
            success(entity.data)
        } else {
            fail(entity.errorMsg)
        }
    }
}
