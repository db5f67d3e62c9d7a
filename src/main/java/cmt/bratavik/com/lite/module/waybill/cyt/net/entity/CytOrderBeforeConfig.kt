package cmt.bratavik.com.lite.module.waybill.cyt.net.entity

import e.j.c.y.c_2

/**
 * The fields are integer flags, not booleans, and each defaults to 0.
 */
data class CytOrderBeforeConfig(
        @c_2("cert_required") val certRequired: Int = 0,
        @c_2("g7s_cert") val g7sCert: Int = 0,
        @c_2("payee_required") val payeeRequired: Int = 0
)
