/*
 * Needs three non-null ids to build it; installation_id may be left out and then stays null.
 */
package cmt.bratavik.com.lite.entity.params

data class get_std_route_track_and_risk_pointsParams(
        val b_basic_id: String,
        val line_id: String,
        val std_route_id: String,
        val installation_id: String? = null
)
