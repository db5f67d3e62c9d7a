/*
 * Status choices, each with a numeric code; All is 0, the rest step by 10.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

enum class StatusFilter(val code: Int) {
    All(0),
    None(10),
    Part(20),
    Done(30)

}
