/*
 * Holds a driver's pending count, which is zero when built without a value.
 */
package cmt.bratavik.com.lite.entity.responses

data class DriverPendingCountRst(val count: Int = 0)
