/*
 * Starts loading a waybill. For a waybill whose cytData reports ifWHBill, the location settings
 * check must pass first; then a track point with code 7 is reported and the task-load web page
 * opens.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.entity.ifWHBill
import cmt.bratavik.com.lite.service.TrackPointReporter

/**
 * 装货操作
 * 危化品要在高精度模式下进行
 */
class TaskLoadOperation : BaseCytOperation() {
  override fun operation(activity: Activity?, waybill: Waybill?) {
    val isWHBill = waybill?.cytData?.ifWHBill() == true
    // A result other than OK stops here, before reporting; the check is skipped for other waybills
    // or when activity is null.
    if (isWHBill && activity != null && NewLocationHelper.startCheckLocationSetting(activity, true) != NewLocationHelper.LocationResult.OK) return
    TrackPointReporter.report(activity!!, 7)
    WebAppActivity.start(activity, CytH5Url.cytTaskLoad(waybill), "")
  }
}
