/*
 * Builds validation requests for a waybill and exposes each server verdict as a one-value Boolean
 * flow. The three public functions build the same payload from the waybill's cytData and the
 * current user's phone; they differ only in the type string, plus spot_check_type for spotCheck.
 * Each payload goes through checkValid, which calls reachSpotPlatformValid and uses maybeShowMsg
 * to count failed_detail entries. A loading dialog shows on start and is dismissed on completion,
 * but only for an AbstractBaseActivity. Errors are toasted and swallowed, so on error the flow
 * completes without a value.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.repo

import android.app.Activity

import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.UserInfoManager

import com.blankj.utilcode.util.ToastUtils
import com.fasterxml.jackson.databind.JsonNode

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

object SpotPlatformValidRepo {
    /**
     * reachSignValid 校验
     */
    fun signInCheck(
            activity: Activity?,
            waybill: Waybill?
    ): Flow<Boolean> = flow {
        val root = JSONObject()
        // With Android's org.json, putting a null value removes the key, so a null waybill or
        // cytData leaves these fields out of the request.
        val newUserInfo = JSONObject()
                .put("dispatch_company_id", waybill?.cytData?.companyId)
                .put("name", waybill?.cytData?.bDrName)
                .put("telephone", UserInfoManager.getUser().phone)
        val curCompanyInfo = JSONObject()
                .put("cur_company_id", waybill?.cytData?.companyId)
                .put("b_basic_id", waybill?.cytData?.bBasicId)
        // infos always holds exactly one company entry.
        val infos = JSONArray().put(curCompanyInfo)
        root.put("type", "reachSignValid")
        root.put("infos", infos)
        root.put("new_user_info", newUserInfo)
        // checkValid suspends here, so the request runs only when the flow is collected.
        val result = checkValid(root.toString())
        emit(result)
    }.onStart {
        // A plain Activity or a null activity gets no loading dialog.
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


    /**
     * platformValid 校验
     */
    fun nearPlatformCheck(
            activity: Activity?,
            waybill: Waybill?
    ): Flow<Boolean> = flow {
        val root = JSONObject()
        val newUserInfo = JSONObject()
                .put("dispatch_company_id", waybill?.cytData?.companyId)
                .put("name", waybill?.cytData?.bDrName)
                .put("telephone", UserInfoManager.getUser().phone)
        val curCompanyInfo = JSONObject()
                .put("cur_company_id", waybill?.cytData?.companyId)
                .put("b_basic_id", waybill?.cytData?.bBasicId)
        val infos = JSONArray().put(curCompanyInfo)
        root.put("type", "platformValid")
        root.put("infos", infos)
        root.put("new_user_info", newUserInfo)
        val result = checkValid(root.toString())
        emit(result)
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

    /**
     * spotCheckValid 校验，type 作为 spot_check_type 上送
     */
    fun spotCheck(
            activity: Activity?,
            waybill: Waybill?,
            type: Int
    ): Flow<Boolean> = flow {
        val root = JSONObject()
        val newUserInfo = JSONObject()
                .put("dispatch_company_id", waybill?.cytData?.companyId)
                .put("name", waybill?.cytData?.bDrName)
                .put("telephone", UserInfoManager.getUser().phone)
        val curCompanyInfo = JSONObject()
                .put("cur_company_id", waybill?.cytData?.companyId)
                .put("b_basic_id", waybill?.cytData?.bBasicId)
        val infos = JSONArray().put(curCompanyInfo)
        root.put("type", "spotCheckValid")
        root.put("infos", infos)
        root.put("new_user_info", newUserInfo)
        // The type value is sent as a JSON number.
        root.put("spot_check_type", type)
        val result = checkValid(root.toString())
        emit(result)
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

    /**
     * 请求 reachSpotPlatformValid 接口，无失败项时返回 true
     */
    private suspend fun checkValid(req: String): Boolean {
        val resp = RequestUtils.getCytApi().reachSpotPlatformValid(req)
        // A response that is not successful shows errmsg and counts as a failed check.
        return if (resp.success()) {
            val res: JsonNode? = resp.res
            // For example, two failed_detail entries give 2, so the result is false; a missing
            // failed_detail gives 0, so the result is true.
            val errorCode = maybeShowMsg(res?.get("failed_detail"))
            errorCode <= 0
        } else {
            ToastUtils.showShort(resp.errmsg)
            false
        }
    }


    /**
     * 返回失败项数量，并 Toast 提示第一条非空的 msg
     */
    private fun maybeShowMsg(failedDetailList: JsonNode?): Int {
        // JsonNode is Iterable, so an array yields its elements and an object yields its values.
        val list = failedDetailList?.toList()
        val errCode: Int = list?.size ?: 0
        if (list != null) {
            for (o in list) {
                // An entry without msg gives null and is skipped.
                val msg = o?.get("msg")?.asText()
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.showShort(msg)
                    // Only the first non-empty message is toasted, so the user sees a single
                    // toast.
                    break
                }
            }
        }
        // The count covers every entry, including entries without a message.
        return errCode
    }

}
