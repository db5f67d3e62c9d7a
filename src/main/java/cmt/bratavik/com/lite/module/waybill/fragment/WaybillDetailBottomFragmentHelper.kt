/*
 * Sets up the bottom button of a waybill detail fragment from the Waybill's confirmType and the
 * fragment's list origin. When confirmType is "2" and the origin is known, the button is either
 * hidden under a risk-control limit or becomes a take-order button that opens
 * DriverTakeOrderBtmDialogFragment. That dialog's callbacks post EventBus events so the list the
 * user came from refreshes. In every other case, the button shows the waybill's contact phone
 * dialog.
 */
package cmt.bratavik.com.lite.module.waybill.fragment

import android.view.View
import android.widget.TextView

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.main.fragment.DriverTakeOrderBtmDialogFragment
import cmt.bratavik.com.lite.module.waybill.adapter.WayBillAdapterFrom
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillHistoryEvent
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillSearchEvent
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillShippingEvent
import cmt.bratavik.com.lite.module.waybill.event.WaybillUpdateEvent
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.setOnClick

import com.bratavik.android.utils.ComponentUtils

import org.greenrobot.eventbus.EventBus

/**
 * Reads mWayBillAdapterFrom and mActivity now and again on click, so both must be set before this
 * runs.
 */
fun WaybillDetailBottomFragment.setupConfirmBtn(mBottomBtn: TextView, waybill: Waybill) {

    // Take-order mode needs both conditions; for example, confirmType "1", or "2" with a null
    // origin, goes to the contact branch.
    if ("2" == waybill.confirmType && mWayBillAdapterFrom != null) {

        // 运力风控App限制功能
        if (waybill.isRiskControlLimit()) {
            // Returns before any text or listener is set, so the button is left as it was apart
            // from being hidden.
            mBottomBtn.visibility = View.GONE
            return
        }

        mBottomBtn.text = "接单"
        mBottomBtn.setBackgroundResource(R.drawable.bg_round_primary)

        mBottomBtn.setOnClick {
            // These ids are captured on click so the delivery-car callback can tag its update
            // event with the same waybill id.
            val waybillId = waybill.waybillId
            val routeId = waybill.routeId
            // The cast throws ClassCastException unless mActivity is an AbstractBaseActivity.
            ComponentUtils.show(DriverTakeOrderBtmDialogFragment(waybillId, routeId, waybill, mActivity as AbstractBaseActivity,
                    object : DriverTakeOrderBtmDialogFragment.IDriveTakeOrderListener {
                        override fun onTakeOrderAndDeliveryCar() {
                            // Unlike onTakeOrder, this update event carries the waybill id in
                            // needDeliveryCarWayBillId.
                            EventBus.getDefault().post(WaybillUpdateEvent().also {
                                it.needDeliveryCarWayBillId = waybillId
                            })
                            // The origin is read when the callback fires, not when the button was
                            // set up; any origin other than these three posts no refresh event.
                            when (mWayBillAdapterFrom) {
                                WayBillAdapterFrom.From_History -> EventBus.getDefault().post(RefreshWayBillHistoryEvent())
                                WayBillAdapterFrom.From_WayBill_List -> EventBus.getDefault().post(RefreshWayBillShippingEvent())
                                WayBillAdapterFrom.From_Search -> EventBus.getDefault().post(RefreshWayBillSearchEvent())
                                else -> {
                                }
                            }
                        }

                        override fun onTakeOrder() {
                            EventBus.getDefault().post(WaybillUpdateEvent())
                            when (mWayBillAdapterFrom) {
                                WayBillAdapterFrom.From_History -> EventBus.getDefault().post(RefreshWayBillHistoryEvent())
                                WayBillAdapterFrom.From_WayBill_List -> EventBus.getDefault().post(RefreshWayBillShippingEvent())
                                WayBillAdapterFrom.From_Search -> EventBus.getDefault().post(RefreshWayBillSearchEvent())
                                else -> {
                                }
                            }
                        }
                    }), mActivity.supportFragmentManager, "DriverTakeOrderBtmDialogFragment")
        }
    } else {
        mBottomBtn.text = "联系调度"
        mBottomBtn.setBackgroundResource(R.drawable.bg_round_primary)
        mBottomBtn.setOnClickListener {
            showSenderTelDialog(waybill.contactTel)
        }
    }
}
