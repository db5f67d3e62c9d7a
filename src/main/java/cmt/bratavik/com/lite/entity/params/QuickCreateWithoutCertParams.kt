/*
 * Mutable fields with empty-string defaults let callers build it empty and fill fields later;
 * idCard and truckNum also accept null.
 */
package cmt.bratavik.com.lite.entity.params

data class QuickCreateWithoutCertParams(
        // 公司id
        var dispatchCompanyId: String = "",
        // 司机姓名
        var driverName: String = "",
        // 身份证号
        var idCard: String? = "",
        // 车牌
        var truckNum: String? = ""
)
