/*
 * Opens the contract-signing success web page, and fills in a missing company id or origin from
 * values saved in preferences.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.content.Context
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.utils.PrefUtils

object ContractSuccessHelper {
    fun navToSuccessPage(ctx: Context?, companyId: String = "", from: String = "", driveName: String = "") {
        
        ctx ?: return
        //跳转列表，从那里跳过来的。
        val companyId = if (companyId.isEmpty()) PrefUtils.getStringPreferences(ctx, "JsApp", "companyId", null) else companyId
        val from = if (from.isEmpty()) PrefUtils.getStringPreferences(ctx, "JsApp", "from", null) else from

        WebAppActivity.start(ctx,
                "${JsApp.SIGN_CONTRACT_SUCCESS_URL}?companyId=${companyId}&from=${from}&driverName=${driveName}&status=${1}",
                "合同签署成功")
    }
}
