package cmt.bratavik.com.lite.module.waybill.fragment

import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.StatusFilter
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.WaybillCreateDate

/**
 * Provides popup data for the waybill list page.
 */
internal interface WaybillPopupHost {
    /**
     * Role and both popups may be null, so callers must check before use.
     */
    val roleName: String?
    val popUpMenu: StatusFilter?
    val popupWindow: WaybillCreateDate?
    val isSearchMode: Boolean
}
