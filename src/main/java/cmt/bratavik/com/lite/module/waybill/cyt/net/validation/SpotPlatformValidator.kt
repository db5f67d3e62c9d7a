/*
 * Builds a validation request for a waybill and reports whether the server accepts it, showing a
 * toast when it does not. Each public function assembles a JSON string holding a check type, an
 * "infos" array with the company and basic ids, and a "new_user_info" object. It then wraps the
 * server call in a cold Flow that does nothing until collected. The Flow shows the activity's
 * loading dialog while it runs and removes it when it ends. checkValid posts the string and counts
 * the failure entries in the response, and countFailures shows the first non-empty failure
 * message.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.validation

import android.app.Activity
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.util.UserSession
import com.blankj.utilcode.util.ToastUtils
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.json.JSONArray
import org.json.JSONObject

/**
 * Describe: 接平台等校验
 */
object SpotPlatformValidator {
    /**
     * 接平台校验
     * @param activity Activity
     * @param waybill Waybill?
     * @return Flow<Boolean>
     */
    fun nearPlatformCheck(activity: Activity, waybill: Waybill?): Flow<Boolean> {
        // The body runs again on each collection, so every collect sends a new request and shows
        // the loading dialog again.
        return flow {
            val result = JSONObject().apply {
                val userInfo = JSONObject().apply {
                    // org.json's put removes the key when the value is null, so a null waybill or
                    // cytData leaves these fields out instead of sending null.
                    put("dispatch_company_id", waybill?.cytData?.companyId)
                    put("name", waybill?.cytData?.bDrName)
                    put("telephone", UserSession.getCurrentUser().phone)
                }
                val infos = JSONArray().put(JSONObject().apply {
                    put("cur_company_id", waybill?.cytData?.companyId)
                    put("b_basic_id", waybill?.cytData?.bBasicId)
                })
                put("type", "platformValid")
                put("infos", infos)
                put(
                    "new_user_info", userInfo
                )
            }.toString()
            // Exactly one Boolean is emitted per successful run; a request exception or a null
            // response skips the emit and goes to catch below.
            emit(checkValid(result))
        }.onStart {
            if (activity is AbstractBaseActivity) {
                activity.showLoadingDialog()
            }
        }.onCompletion {
            // onCompletion sits upstream of catch, so it also runs when the request throws, and
            // the dialog is dismissed before the error toast appears.
            if (activity is AbstractBaseActivity) {
                activity.dismissLoading()
            }
        }.catch {
            // The error is swallowed here and no value is emitted, so a collector receives nothing
            // on failure rather than false.
            it.printStackTrace()
            ToastUtils.showShort("网络请求错误！")
        }
    }

    /**
     * 平台签收校验
     * @param activity Activity
     * @param waybill Waybill?
     * @return Flow<Boolean>
     */
    fun signInCheck(activity: Activity, waybill: Waybill?): Flow<Boolean> {
        return flow {
            val result = JSONObject().apply {
                val userInfo = JSONObject().apply {
                    put("dispatch_company_id", waybill?.cytData?.companyId)
                    put("name", waybill?.cytData?.bDrName)
                    put("telephone", UserSession.getCurrentUser().phone)
                }
                val infos = JSONArray().put(JSONObject().apply {
                    put("cur_company_id", waybill?.cytData?.companyId)
                    put("b_basic_id", waybill?.cytData?.bBasicId)
                })
                put("type", "reachSignValid")
                put("infos", infos)
                put(
                    "new_user_info", userInfo
                )
            }.toString()
            emit(checkValid(result))
        }.onStart {
            if (activity is AbstractBaseActivity) {
                activity.showLoadingDialog()
            }
        }.onCompletion {
            if (activity is AbstractBaseActivity) {
                activity.dismissLoading()
            }
        }.catch {
            it.printStackTrace()
            ToastUtils.showShort("网络请求错误！")
        }
    }

    /**
     * 抽查校验
     * @param activity Activity
     * @param waybill Waybill?
     * @param spotCheckType Int
     */
    fun spotCheck(activity: Activity, waybill: Waybill?, spotCheckType: Int): Flow<Boolean> {
        return flow<Boolean> {
            val result = JSONObject().apply {
                val userInfo = JSONObject().apply {
                    put("dispatch_company_id", waybill?.cytData?.companyId)
                    put("name", waybill?.cytData?.bDrName)
                    put("telephone", UserSession.getCurrentUser().phone)
                }
                val infos = JSONArray().put(JSONObject().apply {
                    put("cur_company_id", waybill?.cytData?.companyId)
                    put("b_basic_id", waybill?.cytData?.bBasicId)
                })
                put("type", "spotCheckValid")
                put("infos", infos)
                put(
                    "new_user_info", userInfo
                )
                // This key is added only by spotCheck, and the given integer is sent unchanged.
                put(
                    "spot_check_type", spotCheckType
                )
            }.toString()
            emit(checkValid(result))
        }.onStart {
            if (activity is AbstractBaseActivity) {
                activity.showLoadingDialog()
            }
        }.onCompletion {
            if (activity is AbstractBaseActivity) {
                activity.dismissLoading()
            }
        }.catch {
            it.printStackTrace()
            ToastUtils.showShort("网络请求失败")
        }
    }

    private suspend fun checkValid(result: String): Boolean {
        var res = true
        ApiFactory.waybillApi().reachSpotPlatformValid(
            result
        ).run {
            // The non-null assertion turns a null response into a NullPointerException, which the
            // caller's catch reports with its toast.
            if (this!!.success()) {
                // Any entry under "failed_detail" fails the check; a missing field counts as 0 and
                // yields true.
                res = countFailures(this.res?.get("failed_detail")) <= 0
            } else {
                // The server's errmsg is shown and the result is false, whatever the failure
                // details contain.
                ToastUtils.showShort(errmsg)
                res = false
            }
        }
        return res
    }

    /**
     * 计算failed数量，并提示第一条非空的msg
     * @param node JsonNode?
     * @return Int
     */
    private fun countFailures(node: JsonNode?): Int {
        // toList yields the child nodes of an array or the values of an object, and a scalar
        // yields an empty list, so the count is the number of children.
        val array = node?.toList()
        val count = array?.size ?: 0
        if (array != null) {
            // Only the first entry with a non-empty "msg" is toasted; for example, entries with
            // msg "" and "A" toast "A" and return 2.
            for (node in array) {
                val msg = node?.get("msg")?.asText()
                if (msg?.isNotEmpty() == true) {
                    ToastUtils.showShort(msg)
                    break
                }
            }
        }
        return count
    }
}
