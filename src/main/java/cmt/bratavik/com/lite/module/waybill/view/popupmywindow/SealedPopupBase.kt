package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

/**
 * @description:弹窗的UI状态
 * @name: SealedPopupBase
 */
sealed class SealedPopupBase<T>
