/*
 * Submits a driver's payee bank card details to the verification service in three variants. Each
 * variant launches on GlobalScope so the network call runs off the main thread, then switches to
 * Dispatchers.Main to report the result. All three resolve the company id the same way, falling
 * back to the stored "JsApp" preference when the caller passes null. A successful entity leads to
 * success.run() and a failed one to fail with the server's errorMsg. createOrUpdateCard also turns
 * one subCode into a dialog on the caller's context instead of a fail callback.
 */
package cmt.bratavik.com.lite.module.verification.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog
import cmt.bratavik.com.lite.utils.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 管理绑卡请求处理
 */
object CardInfoHelper {

    /**
     * 完成绑卡提交请求
     * @param companyId 平台id
     * @param savePayee 请求参数
     * @param success 成功回调
     * @param fail 失败回调
     */
    fun createCard(companyId: String?,
                   savePayee: String,
                   driverCard: String,
                   payeeBankCardNumber: String,
                   payeeBankName: String,
                   payeeMobile: String,
                   payeeName: String,
                   payeeCard: String,
                   success: Runnable,
                   fail: (result: String?) -> Unit) {

        GlobalScope.launch {
            // Set just before the callbacks run, so the catch below can tell a request failure
            // from an exception thrown by success or fail.
            var callbackStarted = false
            try {
                // The preference fallback can itself be null, and that null is passed to the API
                // unchanged.
                val paramCompanyId = companyId ?: PrefUtils.getStringPreferences(CmtApplication.getInstance(), "JsApp", "companyId", null)

                val apiService = RequestUtils.getVerificationApiNew()
                val entity = apiService.driverRealAuthV2ServiceSubmitPayeeInfo(paramCompanyId, savePayee, driverCard, payeeBankCardNumber, payeeBankName, payeeMobile, payeeName, payeeCard)

                // Callbacks always run on the main thread, so callers may update views from them.
                withContext(Dispatchers.Main) {
                    callbackStarted = true
                    if (entity.isSusscess) {
                        //请求成功
                        success.run()
                    } else {
                        //请求失败
                        fail(entity.errorMsg)
                    }
                }
            } catch (e: Exception) {
                // An exception raised by a callback is rethrown out of the coroutine instead of
                // calling fail(null), so fail never runs after success has started.
                if (callbackStarted) throw e
                // Any exception from the request, including a network or parsing failure, is
                // reported as fail(null), with no message.
                withContext(Dispatchers.Main) {
                    //请求失败
                    fail(null)
                }
            }
        }

    }

    /**
     * 提交绑卡信息
     * @param companyId 平台id
     * @param savePayee 请求参数
     * @param success 成功回调
     * @param fail 失败回调
     */
    fun updateCard(companyId: String?, savePayee: String, success: Runnable, fail: (result: String?) -> Unit) {
        GlobalScope.launch {
            try {
                val paramCompanyId = companyId ?: PrefUtils.getStringPreferences(CmtApplication.getInstance(), "JsApp", "companyId", null)

                val apiService = RequestUtils.getVerificationApiNew()
                // Only companyId and savePayee are sent here, through the two-argument
                // driverCreateOrUpdateCommon overload.
                val entity = apiService.driverCreateOrUpdateCommon(paramCompanyId, savePayee)

                withContext(Dispatchers.Main) {
                    if (entity.isSusscess) {
                        //请求成功
                        success.run()
                    } else {
                        //请求失败
                        fail(entity.errorMsg)
                    }
                }
            } catch (e: Exception) {
                // No flag guards this catch, so an exception thrown by success or fail in the
                // block above also lands here and leads to fail(null).
                withContext(Dispatchers.Main) {
                    //请求失败
                    fail(null)
                }
            }
        }
    }

    /**
     * Sends the full payee form through driverCreateOrUpdateCommon. fail receives the server's
     * errorMsg and subCode, or (null, null) when the request throws.
     */
    fun createOrUpdateCard(
            cxt: Context,
            companyId: String?,
            savePayee: String?,
            driverCard: String?,
            update: String?,
            payeeBankCardNumber: String?,
            payeeBankName: String?,
            payeeMobile: String?,
            payeeName: String?,
            payeeCard: String?,
            success: Runnable, fail: (result: String?, result1: Int?) -> Unit) {
        // Held weakly so the pending coroutine does not keep the context alive.
        val cxtRef = WeakReference(cxt)
        GlobalScope.launch {
            try {
                val paramCompanyId = companyId ?: PrefUtils.getStringPreferences(CmtApplication.getInstance(), "JsApp", "companyId", null)

                val apiService = RequestUtils.getVerificationApiNew()
                val entity = apiService.driverCreateOrUpdateCommon(paramCompanyId, savePayee, driverCard, update, payeeBankCardNumber, payeeBankName, payeeMobile, payeeName, payeeCard, 1)

                withContext(Dispatchers.Main) {
                    if (entity.isSusscess) {
                        //请求成功
                        success.run()
                    } else {
                        //请求失败，804518 时弹窗提示检查银行卡信息
                        if (804518 == entity.subCode) {
                            val screen = cxtRef.get()
                            // If the context was collected, or is an Activity that is finishing or
                            // destroyed, no dialog appears and neither callback runs for this
                            // result.
                            if (screen == null || (screen is Activity && (screen.isFinishing || screen.isDestroyed))) return@withContext
                            // For subCode 804518 this dialog replaces the fail callback, so the
                            // caller is not told of this failure.
                            val dialog = CustomAlertDialog(screen)
                            dialog.setTitle("提示")
                            dialog.setMessage("请检查银行卡号、开户行是否正确，确认无误后重新提交")
                            dialog.setSingleVisible(View.VISIBLE)
                            dialog.setSingleText("返回修改")
                            dialog.setCancelable(true)
                            // The single button only dismisses. The lambda's dialog parameter
                            // shadows the outer dialog.
                            dialog.setOnSingleListener { dialog, which -> dialog.dismiss() }
                            dialog.show()
                        } else {
                            // Any other failure reaches the caller with both the message and the
                            // subCode.
                            fail(entity.errorMsg, entity.subCode)
                        }
                    }
                }
            } catch (e: Exception) {
                // Besides request failures, exceptions thrown by success, fail or the dialog code
                // above are also caught here and reported as (null, null).
                withContext(Dispatchers.Main) {
                    //请求失败
                    fail(null, null)
                }
            }
        }
    }

}
