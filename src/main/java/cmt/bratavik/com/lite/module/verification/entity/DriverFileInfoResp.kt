/*
 * Describes a driver's file information response: an ID card validity code, a card string and
 * status entries for files.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * authSuccess is true only when idCardValid is exactly 1, so the default 0 counts as not
 * authenticated.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverFileInfoResp(
  val idCardValid: Int = 0,
  val driverCard: String?,
  val driverFiles: List<StatusInfo>?
) {

  /**
   * 是否认证成功
   */
  fun authSuccess(): Boolean = idCardValid == 1

}
