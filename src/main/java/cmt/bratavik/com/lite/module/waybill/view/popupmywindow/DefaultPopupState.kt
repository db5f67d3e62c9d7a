package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

/**
 * 默认的状态
 * @name: DefaultPopupState
 */
object DefaultPopupState : SealedPopupBase<Any>()
