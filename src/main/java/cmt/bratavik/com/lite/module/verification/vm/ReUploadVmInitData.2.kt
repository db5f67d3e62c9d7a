package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun ReUploadVm.initData(api: VerificationApiNew, showType: Int?, theLicenseNumber: String?) {
    reUploadVmFlow(api, showType, theLicenseNumber)
        .onStart {

            reUploadVmInitDataStart()
        }
        .onCompletion {

            // Runs on success, failure or cancellation; the argument is null only on normal
            // completion.
            reUploadVmInitDataCompletion(it)
        }
        .catch {

            // Placed after onCompletion, so the completion hook sees the error first; exceptions
            // thrown inside the collector are not caught here.
            reUploadVmInitDataCatch(it)
        }
        .collect(reUploadVmCollector())
}
