/*
 * Looks up trailer information for a licence number through the VerificationApiNew Retrofit
 * service. It then switches to the main dispatcher to log the response and call exactly one
 * callback: success gets the trailer licence number, which is null when the response has no data,
 * and fail gets errorMsg. Exceptions from the request are not caught here.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryCarTrailerInfo(
    licenseNumber: String,
    success: (String?) -> Unit,
    fail: (errorMsg: String) -> Unit
) {
    val verificationApiNew: VerificationApiNew = RequestUtils.getWechatVegaRetrofit()
        .create(VerificationApiNew::class.java)
    val carTrailerInfoEntity =
        verificationApiNew.queryCarTrailerInfo(licenseNumber)
    withContext(Dispatchers.Main) {
        LogUtil.d(
            "trailer",
            ("queryCarTrailerInfo 请求结果: isSuccess=" + carTrailerInfoEntity.isSusscess
                    + ", errorMsg=" + carTrailerInfoEntity.errorMsg
                    + ", isTrailer=" + carTrailerInfoEntity.data?.isTrailer
                    + ", trailerLicenseNumber=" + carTrailerInfoEntity.data?.trailerLicenseNumber)
        )
        if (carTrailerInfoEntity.isSusscess) {
            success(carTrailerInfoEntity.data?.trailerLicenseNumber)
        } else {
            fail(carTrailerInfoEntity.errorMsg)
        }
    }
}
