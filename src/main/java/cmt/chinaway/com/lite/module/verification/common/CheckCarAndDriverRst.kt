/*
 * Holds the driver and vehicle status codes read from JSON. Unknown fields are ignored, and a
 * missing code defaults to zero.
 */
package cmt.chinaway.com.lite.module.verification.common

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class CheckCarAndDriverRst(
    @JsonProperty("driverStatusCode")
    val driverStatusCode: Int = 0,
    @JsonProperty("vehicleStatusCode")
    val vehicleStatusCode: Int = 0
)
