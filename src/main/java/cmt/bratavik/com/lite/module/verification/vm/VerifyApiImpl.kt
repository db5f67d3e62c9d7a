package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.PagedResultEntity
import cmt.bratavik.com.lite.entity.responses.CarTrailerInfoEntity
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew

/**
 * The trailer calls of BaseOcrVm, sent through [VerificationApiNew] with the user id as uid.
 */
enum class VerifyApiImpl {
    INSTANCE;

    suspend fun driverTrailerList(uid: String?, pageNum: Int, pageSize: Int): BaseResponseEntity<PagedResultEntity<ArrayList<DriverTrailerEntity>?>>? =
        VerificationApiNew.instance.driverTrailerList(uid?.toIntOrNull(), pageNum, pageSize)

    suspend fun queryCarTrailerInfo(licenseNumber: String, uid: String?): BaseResponseEntity<CarTrailerInfoEntity>? =
        VerificationApiNew.instance.queryCarTrailerInfo(licenseNumber)

    suspend fun addTrailer(licenseNumber: String, uid: String?): BaseResponseEntity<String>? =
        VerificationApiNew.instance.addTrailer(uid?.toIntOrNull(), licenseNumber)
}
