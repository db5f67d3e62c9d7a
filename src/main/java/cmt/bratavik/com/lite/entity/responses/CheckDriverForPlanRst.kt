/*
 * Mutable result holder with four boolean flags that default to false and one string that defaults
 * to empty.
 */
package cmt.bratavik.com.lite.entity.responses

data class CheckDriverForPlanRst(
    var checked: Boolean = false,
    var contractReferer: String = "",
    var needContract: Boolean = false,
    var syncDriver: Boolean = false,
    var driverExists: Boolean = false,
)
