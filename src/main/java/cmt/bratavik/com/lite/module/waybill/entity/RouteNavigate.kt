/*
 * Only mpId and endPoint enter the generated equals, hashCode and copy; the nullable body
 * properties are set after construction.
 */
package cmt.bratavik.com.lite.module.waybill.entity

data class RouteNavigate(
        val mpId: String?,
        val endPoint: String
) {

    var accessCode: Int? = null
    var line_id: String? = null
    var std_route_id: String? = null

    var group_id: String? = null
}
