/*
 * Holds the reply of a combined car-and-driver check, read from JSON as a block flag plus driver
 * and vehicle status codes.
 */
package cmt.bratavik.com.lite.module.verification.common

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class CheckCarAndDriverRst(
    @JsonProperty("block")
    val block: Boolean = false,
    @JsonProperty("driverStatusCode")
    val driverStatusCode: Int = 0,
    @JsonProperty("vehicleStatusCode")
    val vehicleStatusCode: Int = 0
)
