/*
 * Single empty result when a yes or no block did not run; Nothing lets it stand in for any
 * BooleanExt<T>.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

object Otherwise : BooleanExt<Nothing>()
