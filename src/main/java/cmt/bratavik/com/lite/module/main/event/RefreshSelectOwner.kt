package cmt.bratavik.com.lite.module.main.event

/**
 * function：refresh owner
 */
data class RefreshSelectOwner(val company: String, val collectCode: String, var orgcode: String = "")
