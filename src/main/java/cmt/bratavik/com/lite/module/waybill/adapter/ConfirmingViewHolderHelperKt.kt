/*
 * Sets up the accept button on a waybill row awaiting confirmation. A tap records a tracking event
 * and opens DriverTakeOrderBtmDialogFragment for the waybill. When an order is taken, an EventBus
 * refresh event is posted for whichever list the adapter serves, so that list reloads. The
 * accept-and-deliver path first starts delivery through G7sWayBillHelper and then posts the same
 * refresh event.
 */
@file:JvmName("ConfirmingViewHolderHelperKt")

package cmt.bratavik.com.lite.module.waybill.adapter

import android.view.View
import cmt.bratavik.com.lite.module.main.fragment.DriverTakeOrderBtmDialogFragment
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillHistoryEvent
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillSearchEvent
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillShippingEvent
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.setOnClick
import com.bratavik.android.utils.ComponentUtils
import com.g7.mylibrary.G7BuryEngineHelper
import org.greenrobot.eventbus.EventBus

fun ConfirmingViewHolder.setupReceiveOrderBtn() {
    // A pending row shows only the accept action; cancel and contract delivery are hidden.
    mCancelButton.setVisibility(View.GONE)
    mContractDelivery.setVisibility(View.GONE)
    mTakeOrderBtn.setVisibility(View.VISIBLE)

    mTakeOrderBtn.setOnClick {
        G7BuryEngineHelper.buryEvent("运单-" + "待确认", "接单", "接单")
        // The adapter's source is read when the button is tapped and captured for both listener
        // callbacks.
        val mWayBillAdapterFrom = mAdapter.mWayBillAdapterFrom
        ComponentUtils.show(DriverTakeOrderBtmDialogFragment(mWaybill.getWaybillId(),mWaybill.getRouteId(),mWaybill, mActivity,object : DriverTakeOrderBtmDialogFragment.IDriveTakeOrderListener {
            // A failure is left to the interface's default handling, and no refresh is posted.
            override fun onFail(s: String) {
                super.onFail(s)
            }

            override fun onTakeOrder() {
                // From_WayBill_List posts the shipping refresh, From_History the history refresh
                // and From_Search the search refresh; any other source posts nothing.
                when (mWayBillAdapterFrom) {
                    WayBillAdapterFrom.From_WayBill_List -> EventBus.getDefault().post(RefreshWayBillShippingEvent())
                    WayBillAdapterFrom.From_History -> EventBus.getDefault().post(RefreshWayBillHistoryEvent())
                    WayBillAdapterFrom.From_Search -> EventBus.getDefault().post(RefreshWayBillSearchEvent())
                    else -> {
                    }
                }
            }

            override fun onTakeOrderAndDeliveryCar() {
                // Delivery is started before the refresh event is posted.
                startDeliveryOrderByDriver(mWaybill, mActivity)
                when (mWayBillAdapterFrom) {
                    WayBillAdapterFrom.From_History -> EventBus.getDefault().post(RefreshWayBillHistoryEvent())
                    WayBillAdapterFrom.From_WayBill_List -> EventBus.getDefault().post(RefreshWayBillShippingEvent())
                    WayBillAdapterFrom.From_Search -> EventBus.getDefault().post(RefreshWayBillSearchEvent())
                    else -> {
                    }
                }
            }
        }),mActivity.supportFragmentManager,"DriverTakeOrderBtmDialogFragment")
    }
}

/**
 * Delegates to G7sWayBillHelper with the given waybill and activity.
 */
fun ConfirmingViewHolder.startDeliveryOrderByDriver(waybill: Waybill, activity: AbstractBaseActivity) {
    G7sWayBillHelper.startDeliveryOrderByDriver(waybill,activity)
}

fun add() {}
