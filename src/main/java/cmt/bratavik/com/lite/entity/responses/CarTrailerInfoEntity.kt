package cmt.bratavik.com.lite.entity.responses

/**
 * 车辆挂车信息
 * @property isTrailer 是否为挂车
 * @property trailerLicenseNumber 挂车车牌号
 */
data class CarTrailerInfoEntity(
    val isTrailer: Boolean = false,
    val trailerLicenseNumber: String?
)
