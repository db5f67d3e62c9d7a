/*
 * Holds waybill route preview data as three optional lists, each null when absent: track points,
 * risk points with their own coordinates, and main navigation nodes.
 */
package cmt.bratavik.com.lite.entity.responses

/**
 * 运单轨迹回显点
 * */
data class ExpRoutePreViewRst(
    /**
     * 电子运单内作为回显功能的轨迹点
     */
    val track_points: List<TrackPoints>? = null,
    /**
     * 风险点位列表
     */
    val risk_points: List<RiskPoints>? = null,
    /**
     * 主导航点位列表
     */
    val map_nodes: List<MapNodes>? = null,
) {

    data class TrackPoints(
        val lng: Double,
        val lat: Double,
    )

    /**
     * is_line_node is nullable with a false default, so it can be true, false or null.
     */
    data class MapNodes(
        val lng: Double,
        val lat: Double,
        val is_line_node: Boolean? = false,
    )

    /**
     * Groups its coordinates as TrackPoints under a name, an integer type and an address name.
     */
    data class RiskPoints(
        val name: String?,
        val type: Int,
        val points: List<TrackPoints>?,
        val address_name: String?
    )
}
