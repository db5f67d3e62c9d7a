package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.view.View
import androidx.lifecycle.LifecycleEventObserver
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

/**
 * ICytOperation
 *
 */
interface ICytOperation : LifecycleEventObserver {
    /**
     * 绑定默认 action
     *
     * @param activity 页面
     * @param view 绑定的view
     */
    fun bindOperation(activity: AbstractBaseActivity?, cytOpEnum: CytOperationType, view: View?, waybill: Waybill?)
}
