/*
 * Carries driver configuration from a Jackson response: a watermark flag and a nested car and
 * driver status.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, and the defaults mean watermarks off and no status object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DriverConfigsResp(
    @JsonProperty("clientWatermarksEnabled")
    val clientWatermarksEnabled: Boolean = false,
    @JsonProperty("driverCarStatusResp")
    val driverCarStatusResp: CheckCarAndDriverRst? = null
)
