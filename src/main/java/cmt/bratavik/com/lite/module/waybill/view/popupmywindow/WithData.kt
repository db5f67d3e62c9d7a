package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

/**
 * Wraps one value of type T as a BooleanExt that carries data.
 */
class WithData<T>(val data: T) : BooleanExt<T>()
