/*
 * A single callback with no arguments, which an implementer runs to start a search.
 */
package cmt.bratavik.com.lite.module.waybill.fragment

interface IWayBillListFilterListener {
    fun startSearchByTeamFilter()
}
