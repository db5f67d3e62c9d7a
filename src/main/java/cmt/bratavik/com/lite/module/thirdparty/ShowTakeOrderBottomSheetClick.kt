/*
 * Click handler for the depart button of the take-order sheet. It logs the withTakeOrder flag and
 * departs with the activity's current waybill.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.util.Log
import android.widget.TextView

internal class ShowTakeOrderBottomSheetClick(
    private val withTakeOrder: Boolean,
    private val activity: ThirdPartySilentLoginActivity
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        Log.d("ThirdPartyWaybill", "takeOrderDialog: 点击发车 withTakeOrder=$withTakeOrder")
        // If the waybill has not been loaded, the click does nothing.
        val waybill = activity.waybill ?: return
        activity.handleDepart(waybill)
    }
}
