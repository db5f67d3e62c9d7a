/*
 * Holds the payload that ThirdPartyApi.thirdAppAuthInfo returns inside BaseResponseEntity.
 */
package cmt.bratavik.com.lite.module.thirdparty.net

/**
 * Only routeId and invoiceFlag are nullable, and invoiceFlag's Int? type matches the parameter
 * that waybillDetail accepts.
 */
data class ThirdPartyAuthInfoResp(val phone: String,
                                  val name: String,
                                  val waybillId: String,
                                  val waybillNo: String,
                                  val thirdId: String,
                                  val action: String,
                                  val routeId: String?,
                                  val invoiceFlag: Int?,
                                  val waybillStatus: Int)
