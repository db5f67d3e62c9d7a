/*
 * Mutable holder of a group name and a string-to-integer map, both empty by default.
 */
package cmt.bratavik.com.lite.entity.responses

data class CalcFpsRst(
    var group_name: String = "",
    var need_fps: Map<String,Int> = mapOf(),
)
