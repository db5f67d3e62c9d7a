/*
 * A request body pairing a uid with a sellerId, both serialized by Jackson.
 */
package cmt.bratavik.com.lite.module.main.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class BindDriverAndPromoterReq(
    @JsonProperty
    val uid: String,
    @JsonProperty
    val sellerId: String
)
