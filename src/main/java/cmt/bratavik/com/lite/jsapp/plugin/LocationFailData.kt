/*
 * Carries a location failure's message together with an integer code named andCode.
 */
package cmt.bratavik.com.lite.jsapp.plugin

data class LocationFailData(val msg: String, val andCode: Int)
