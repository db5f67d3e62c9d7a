/*
 * Builds JSON bodies for waybill status-change checks and sends them through
 * `RequestUtils.getCytApi()`. The receive check makes two calls in order. It first fetches the
 * waybill's task table. It then posts the check, adding the last known coordinates only if that
 * table lists `"receiveOrder"` under `driver_check_location_operations`. The dispatch check posts
 * the same kind of body, but the caller decides whether coordinates are attached. Both bodies take
 * the phone number from `UserInfoManager` and the location from `CmtApplication`.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.repo

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.utils.UserInfoManager
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject

object StatusCheckRepo {

    /**
     * Suspends through two sequential requests, `getTaskTable` and then `alterStatusWithCheck`, so
     * the check is only sent once the table has arrived. A null waybill leaves the ID values null,
     * and org.json drops any key whose value is null.
     */
    suspend fun receiveStatusCheck(waybill: Waybill?, trailerLicenseNumber: String? = null): CytResponse<JsonNode> {
        val jsonObject = JSONObject()
        val newInfoObject = JSONObject()
        newInfoObject.put("dispatch_company_id", waybill?.cytData?.companyId)
            .put("name", waybill?.cytData?.bDrName)
            .put("telephone", UserInfoManager.getUser().phone)
        val ids = JSONArray().put(waybill?.cytData?.bBasicId)

        var trailerNo: String? = null
        var trailerSource: String? = null

        // An explicit `trailerLicenseNumber` wins over `waybill.trailerNum`. For example, argument
        // `"A"` with trailerNum `"B"` sends `"A"` with the first source label.
        when {
            !trailerLicenseNumber.isNullOrEmpty()->{
                trailerNo = trailerLicenseNumber
                trailerSource = "网货"
            }

            !waybill?.trailerNum.isNullOrEmpty() -> {
                trailerNo = waybill?.trailerNum
                trailerSource = "财运通"
            }
            else -> {}
        }
        jsonObject.put("new_user_info", newInfoObject)
            .put("type", "receiveOrder")
            .put("is_check", 1)
            .put("batch_ids", ids)
        // When neither trailer value is present, both trailer keys are left out of the body.
        if (!trailerNo.isNullOrEmpty()) {
            jsonObject.put("tr_num_ext", trailerNo)
            jsonObject.put("trailer_source", trailerSource)
        }
        //经纬度
        val tableData = getTaskTable(waybill)
        //是否需要上传经纬度
        val needVerify = needVerifyOperation(tableData)
        // If `lastLocation` is null, `lat` and `lng` are dropped rather than sent as null.
        if (needVerify) {
            jsonObject.put("lat",CmtApplication.getInstance().lastLocation?.latitude )
            jsonObject.put("lng", CmtApplication.getInstance().lastLocation?.longitude)
        }
        return RequestUtils.getCytApi().alterStatusWithCheck(jsonObject.toString())
    }

    /**
     * Scans the array for an element whose text equals `ope`. For example,
     * `["dispatch","receiveOrder"]` gives true. A missing field, a non-array value or an empty
     * array gives false.
     */
    private fun needVerifyOperation(
        tableData: CytResponse<JsonNode>,
        ope: String = "receiveOrder"
    ): Boolean {
        val result = tableData.res?.get("driver_check_location_operations")
        if (result != null) {
            if (result.isArray && result.size() > 0) {
                result.forEach {
                    if (it != null && it.asText() == ope) {
                        return true
                    }
                }
            }
        }

        return false
    }



    /**
     * Exceptions thrown by the API call are not caught here, so they reach the caller of
     * `receiveStatusCheck`.
     */
    private suspend fun getTaskTable(waybill: Waybill?): CytResponse<JsonNode> {
        val jsonObject = JSONObject()
        jsonObject.put("b_basic_id", waybill?.cytData?.bBasicId)
        jsonObject.put("company_id", waybill?.cytData?.companyId)
        jsonObject.put("group_id", waybill?.cytData?.groupId)

        return RequestUtils.getCytApi().getTaskTable(jsonObject.toString())
    }

    /**
     * 发车校验
     */
    fun departStatusCheck(waybill: Waybill?,  needLocation: Boolean): Flow<CytResponse<JsonNode>> {
        // The flow is cold: the request runs each time the flow is collected, and each run emits
        // exactly one response.
        return flow {
            val jsonObject = JSONObject()
            val newInfoObject = JSONObject()
            newInfoObject.put("dispatch_company_id", waybill?.cytData?.companyId)
                .put("name", waybill?.cytData?.bDrName)
                .put("telephone", UserInfoManager.getUser().phone)
            // `infos` holds a single entry that pairs the company ID with the waybill's basic ID.
            val infos = JSONObject().put("cur_company_id", waybill?.cytData?.companyId).put("b_basic_id",waybill?.cytData?.bBasicId)
            val infosArray = JSONArray().put(infos)
            val ids = JSONArray().put(waybill?.cytData?.bBasicId)

            jsonObject.put("new_user_info", newInfoObject)
                .put("type", "dispatch")
                .put("is_check", 1)
                .put("infos", infosArray)
                .put("batch_ids", ids)
            if (needLocation) {
                jsonObject.put("lat",CmtApplication.getInstance().lastLocation?.latitude)
                jsonObject.put("lng", CmtApplication.getInstance().lastLocation?.longitude)
            }
            val result = RequestUtils.getCytApi().alterStatusWithCheck(jsonObject.toString())
            emit(result)
        }
    }


}
