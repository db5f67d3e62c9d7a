/*
 * onCreate receives the inflated layout during init, and onAction runs first on every show or
 * hide.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.view.View

interface IContentView {
    fun onCreate(view: View)
    fun onAction(isShow: Boolean, actionByWay: ActionByWay)
}
