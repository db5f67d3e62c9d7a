/*
 * Maps each settlement filter to an integer id; All carries 0.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

enum class SettlementStatus(val id: Int) {
    All(0),
    None(10),
    Part(20),
    Done(30)
}
