/*
 * Generic response envelope holding an error number, a message and a payload of type T.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CytResponse<T> {

    var errno: Int? = null
        private set
    var errmsg: String? = null
        private set
    var res: T? = null
        private set

    /**
     * A missing errno counts as failure; only errno 0 is success.
     */
    fun success(): Boolean {
        return errno != null && errno !! == 0
    }

}
