/*
 * Gates and opens the waybill web pages for shipping and landing, and tells waybill observers
 * about each change. startDeliveryOrderByDriver runs its checks inside the callback passed to
 * OperationHelper, in this order: review status, then location permission, then location
 * availability. startLanding skips the driver/car and location gates but uploads the location
 * first. Both paths build a formatted URL, start WebAppActivity with it and then call hostWaybill
 * with their change type.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.operation.OperationHelper
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeType
import cmt.bratavik.com.lite.service.TrackPointReporter
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.Utility

object G7sWayBillHelper {

    fun startDeliveryOrderByDriver(mWaybill: Waybill, mActivity: AbstractBaseActivity) {
        TrackPointReporter.report(null, 3)
        // All steps below run only when OperationHelper invokes this callback, and each return
        // only leaves the callback.
        OperationHelper.startCheckDriverAndCarByDrivingByG7s(mActivity, mWaybill) {
            // verifyStatus 1: the waybill is still under review
            if (mWaybill.verifyStatus != null && mWaybill.verifyStatus?.toInt() == 1) {
                ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试")
                return@startCheckDriverAndCarByDrivingByG7s
            }
            // Permission is checked before the location service, so a driver without permission is
            // never asked about the location switch.
            if (!Utility.checkLocationPermissionAndHint(mActivity)) {
                return@startCheckDriverAndCarByDrivingByG7s
            }
            val isLocOpen = Utility.checkLocationAvailableAndHint(mActivity)
            if (!isLocOpen) {
                return@startCheckDriverAndCarByDrivingByG7s
            }
            // String.format prints a null %s argument as "null", so a missing routeId is passed as
            // an empty string.
            var routeId = mWaybill.routeId
            if (routeId == null) {
                routeId = ""
            }
            // The trailing argument is 0 here and 1 in startLanding.
            val url = String.format(JsApp.URL_WAYBILL_SHIPPING, mWaybill.orgcode,
                    routeId, mWaybill.waybillId, mWaybill.invoiceFlag, 0)
            WebAppActivity.start(mActivity, url, "")
            // Observers are told about the SHIP change only after the web page has been started.
            WaybillChangeObservable.INSTANCE.hostWaybill(mWaybill, WaybillChangeType.SHIP)
        }
    }

    fun startLanding(mWaybill: Waybill, mActivity: AbstractBaseActivity) {

        // The location upload comes before the review gate, so it happens even when the method
        // returns early below.
        Utility.uploadLocImmediately(mActivity)
        if (mWaybill.verifyStatus != null && mWaybill.verifyStatus?.toInt() == 1) {
            ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试")
            return
        }
        var routeId = mWaybill.routeId
        if (routeId == null) {
            routeId = ""
        }
        val url = String.format(JsApp.URL_WAYBILL_LANDING, mWaybill.orgcode,
                routeId, mWaybill.waybillId, mWaybill.invoiceFlag, 1)
        WebAppActivity.start(mActivity, url, "")
        // This path reports MOD_RECEIVE, not SHIP.
        WaybillChangeObservable.INSTANCE.hostWaybill(mWaybill, WaybillChangeType.MOD_RECEIVE)
    }
}
