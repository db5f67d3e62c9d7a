/*
 * Four enum constants; declaration order fixes ordinals, so DAY0 comes last.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

enum class CreateDateRange {
    DAY3, DAY7, DAY30, DAY0
}
