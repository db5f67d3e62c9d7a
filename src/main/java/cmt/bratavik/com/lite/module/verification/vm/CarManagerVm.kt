/*
 * Deletes a trailer by license number through a Retrofit service on the IO dispatcher, then passes
 * the server's data or error message to the success or fail callback on the main thread.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarManagerVm : BaseOcrVm() {
    fun deleteTrailer(
            licenseNumber: String,
            success: (msg: String) -> Unit,
            fail: (msg: String) -> Unit
    ) {
        // An exception thrown by the request, such as a network failure, ends here instead of
        // crashing, and the caller gets a fixed message through fail.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch(Dispatchers.Main) {
                fail("请求内部异常，联系管理员")
            }
        }

        viewModelScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {
            val service = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
            val result = service.deleteTrailer(licenseNumber = licenseNumber)
            // The callbacks run on the main thread so that they can update views.
            withContext(Dispatchers.Main) {
                if (result.isSusscess) {
                    success(result.data)
                } else {
                    fail(result.errorMsg)
                }
            }
        }
    }
}
