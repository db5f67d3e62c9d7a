/*
 * Result of a combined car-and-driver check, read from JSON keys of the same names. Every field
 * has a default, so a missing key becomes false or 0 instead of failing. Unknown keys are ignored.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CheckCarAndDriverRst(
        @JsonProperty("block")
        val block: Boolean = false,
        @JsonProperty("driverStatusCode")
        val driverStatusCode: Int = 0,
        @JsonProperty("vehicleStatusCode")
        val vehicleStatusCode: Int = 0,
        @JsonProperty("needFaceId")
        val needFaceId: Boolean = false,
        @JsonProperty("expireStatus")
        val expireStatus: Int = 0,
        @JsonProperty("needSelectTrailer")
        val needSelectTrailer: Boolean = false
)
