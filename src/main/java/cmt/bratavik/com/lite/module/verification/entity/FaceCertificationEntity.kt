/*
 * Groups a ticket id, channel, two user agent strings and nested parameters.
 */
package cmt.bratavik.com.lite.module.verification.entity

data class FaceCertificationEntity(
    var ticketId: String,
    var channel: String,
    var userAgent: String,
    var ua: String,
    var params: ParamsEntity
)
