/*
 * Login request where callers supply only token and applicationId; the other fields have defaults.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

/**
 * reqId is taken from the clock as epoch milliseconds each time an instance is built.
 */
data class CytNaviWsReq(
    val reqId: String = System.currentTimeMillis().toString(),
    val client: String = "5",
    val operate: String = "login",
    val token: String,
    val applicationId: String
)
