package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.view.View

import androidx.lifecycle.LifecycleObserver

import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

/**
 * Runs one operation type for a waybill item, triggered from a view in the hosting activity.
 */
interface CytActionHandler: LifecycleObserver {
    fun handle(
        activity: AbstractBaseActivity,
        operationType: CytOperationType,
        targetView: View,
        item: Waybill
    )
}
