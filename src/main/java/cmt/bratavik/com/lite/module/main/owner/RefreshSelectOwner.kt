/*
 * Immutable data class pairing a company with a collect code.
 */
package cmt.bratavik.com.lite.module.main.owner

data class RefreshSelectOwner(val company:String,val collectCode:String)
