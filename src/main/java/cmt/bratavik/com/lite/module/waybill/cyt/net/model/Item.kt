/*
 * Immutable holder pairing a string code and message with an integer status.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.model

data class Item(
    val code: String,
    val msg: String,
    val status: Int
)
