/*
 * Wraps a value of type T as one SealedPopupBase case.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

class Success<T>(val value: T) : SealedPopupBase<T>()
