/*
 * Reads the JSON key secondClassCard into isType2Card.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckType2BankCardResponse(
    @JsonProperty("secondClassCard")
    val isType2Card: Boolean
)
