/*
 * Holds an optional array of failure details, each with a nullable message; unknown JSON fields
 * are ignored.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class DriverCarValidModel {

    var failed_detail:Array<Failed_detail>? = null
        private set

    data class Failed_detail(val msg:String?)
}
