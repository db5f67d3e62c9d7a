/*
 * Declares one callback that receives a boolean teamMode flag.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

interface ICommonViewHolderDriverPhone {
    fun onAction(teamMode: Boolean)
}
