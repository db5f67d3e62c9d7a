package cmt.bratavik.com.lite.module.waybill.cyt.net.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Reply of the batch anti-counterfeit-code upload: one result per submitted photo; status 0 means
 * that photo was accepted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PhotoAuthRes(
    val items: List<Item>? = null
) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Item(
        val status: Int? = null
    )
}
