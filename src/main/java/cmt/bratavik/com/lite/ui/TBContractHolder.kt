/*
 * Carries the optional identifiers and flags passed to the contract-check helpers; each helper
 * reads only the fields for its own API.
 */
package cmt.bratavik.com.lite.ui

import cmt.bratavik.com.lite.module.verification.entity.CheckCarAndDriverRst

data class TBContractHolder(val driverCard: String? = null,//司机身份证号
                            val orgcode: String? = null,//机构编码
                            val waybillId: String? = null,//运单号
                            val referer: String? = null,//跳转源头
                            val routeId: String? = null,//运单Id
                            val bBasicId: String? = null,//B端运单ID
                            val planId: String? = null,    // 承运通主运单ID
                            val checkCarAndDriverRst: CheckCarAndDriverRst? = null,
                            val fromApp: String? = null,     // 来自哪个APP
                            val constractSource: String? = null // 合同来源

) {
    /**
     * Returns false when no car-and-driver check result is held, so the contract URL then gets
     * false for face verification.
     */
    fun obtainNeedFaceId(): Boolean {
        return checkCarAndDriverRst?.needFaceId ?: false
    }
}
