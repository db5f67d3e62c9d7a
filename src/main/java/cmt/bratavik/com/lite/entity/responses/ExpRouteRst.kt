/*
 * Wraps the list read from the JSON key mps, which may be null.
 */
package cmt.bratavik.com.lite.entity.responses

import com.google.gson.annotations.SerializedName

data class ExpRouteRst(@SerializedName("mps") val mps: List<Mp>?)
