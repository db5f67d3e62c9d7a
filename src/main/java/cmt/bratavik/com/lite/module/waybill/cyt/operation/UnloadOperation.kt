package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity

import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.DriverH5UrlBuilder
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

/**
 * 卸货
 */
class UnloadOperation : BaseCytOperation() {
    /**
     * Opens the unload H5 page with a null title; a null activity or waybill is passed to the
     * callee as is.
     */
    override fun operation(activity: Activity?, waybill: Waybill?) {
        WebAppActivity.start(
            activity,
            DriverH5UrlBuilder.getUnloadUrl(waybill),
            null,
        )
    }
}
