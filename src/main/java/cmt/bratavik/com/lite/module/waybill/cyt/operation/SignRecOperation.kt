/*
 * Opens the sign-receipt web page for the waybill at once, without any check or request before it.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

/**
 * 签收
 */
class SignRecOperation : BaseCytOperation() {
  override fun operation(activity: Activity?, waybill: Waybill?) {
    WebAppActivity.start(activity, CytH5Url.signRec(waybill), null)
  }
}
