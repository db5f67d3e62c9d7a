/*
 * Builds and sends the checks run before a driver departs with or receives a waybill's batch. Each
 * public method returns a cold Flow that, when collected, assembles a JSON request from the
 * waybill's cyt data and the current user's phone, posts it through alterStatusWithCheck with
 * is_check set to 1, and emits that single response. The receive check first fetches the task
 * table and sends the last known location only if that table lists receiveOrder among the
 * operations needing it. For the depart check, the caller makes that choice instead. org.json
 * drops keys put with null, so a null waybill or missing cyt data leaves those fields out.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net.validation

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.util.UserSession

import com.fasterxml.jackson.databind.JsonNode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state, so the user, the location and the task table are all read afresh each time a
 * flow is collected.
 */
object StatusCheckRepo {

    // 查询运单批次的任务表
    private suspend fun postDriverCheck(waybill: Waybill?) = ApiFactory.waybillApi().getTaskTable(
            JSONObject().apply {
                put("b_basic_id", waybill?.cytData?.bBasicId)
                put("company_id", waybill?.cytData?.companyId)
                put("group_id", waybill?.cytData?.groupId)
            }.toString()
    )

    // 判断该操作是否需要上报位置
    private fun hasLocationOperation(response: CytResponse<JsonNode>, operation: String = "receiveOrder"): Boolean {
        // True only when res has an array driver_check_location_operations with an entry whose
        // text equals operation; for example, ["depart","receiveOrder"] with the default gives
        // true, while a missing res or key, a non-array or an empty array gives false.
        response.res?.apply {
            get("driver_check_location_operations")?.apply {
                if (isArray && size() > 0) {
                    forEach {
                        if (it?.asText() == operation) return true
                    }
                }
            }
        }
        return false
    }

    /**
     * hasOperation alone decides whether lat and lng are sent, because no task-table lookup is
     * made here.
     */
    fun departStatusCheck(waybill: Waybill?, hasOperation: Boolean): Flow<CytResponse<JsonNode>> =
            flow {
                val request = JSONObject().apply {
                    put("new_user_info", JSONObject().apply {
                        put("dispatch_company_id", waybill?.cytData?.companyId)
                        put("name", waybill?.cytData?.bDrName)
                        put("telephone", UserSession.getCurrentUser().phone)
                    })
                    put("type", "dispatch")
                    put("is_check", 1)
                    // infos holds one entry pairing the waybill's company id with its batch id,
                    // and the receive request sends no infos.
                    put("infos", JSONArray().put(JSONObject().apply { put("cur_company_id", waybill?.cytData?.companyId); put("b_basic_id", waybill?.cytData?.bBasicId) }))
                    put("batch_ids", JSONArray().put(waybill?.cytData?.bBasicId))
                    if (hasOperation) {
                        // If no location has been recorded, lastLocation is null and both
                        // coordinates are dropped even when hasOperation is true.
                        put("lat", CmtApplication.instance.lastLocation?.latitude)
                        put("lng", CmtApplication.instance.lastLocation?.longitude)
                    }
                }
                // Failures of the call propagate to the collector instead of being emitted as a
                // response.
                emit(ApiFactory.waybillApi().alterStatusWithCheck(request.toString()))
            }


    fun receiveStatusCheck(waybill: Waybill?): Flow<CytResponse<JsonNode>> =
            flow {
                val request = JSONObject().apply {
                    put("new_user_info", JSONObject().apply {
                        put("dispatch_company_id", waybill?.cytData?.companyId)
                        put("name", waybill?.cytData?.bDrName)
                        put("telephone", UserSession.getCurrentUser().phone)

                    })
                    put("type", "receiveOrder")
                    put("is_check", 1)
                    put("batch_ids", JSONArray().put(waybill?.cytData?.bBasicId))

                    // This lookup runs inside the flow before the status request, so each
                    // collection makes two network calls, and a failure here ends the flow before
                    // alterStatusWithCheck is sent.
                    if (hasLocationOperation(postDriverCheck(waybill))) {
                        put("lat", CmtApplication.instance.lastLocation?.latitude)
                        put("lng", CmtApplication.instance.lastLocation?.longitude)
                    }

                }
                emit(ApiFactory.waybillApi().alterStatusWithCheck(request.toString()))

            }

}
