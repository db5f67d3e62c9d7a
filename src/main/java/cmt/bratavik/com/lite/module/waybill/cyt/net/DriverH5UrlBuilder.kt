/*
 * Builds the addresses of pages in a driver-facing H5 web app, each starting from the configured
 * H5 host, a fixed index page and the current session token. Each public builder picks a route
 * after "#", collects the fields of a Waybill (mostly from cytData), some constants and, for some
 * routes, the last known location into an ordered map, and hands it to buildQuery. Nothing is kept
 * between calls: the base, the token and the location are read again on every call. A null waybill
 * or missing field does not throw, because every read goes through ?. chains; the value is written
 * into the URL as the text "null".
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.util.UserSession

/**
 * Being a Kotlin object, it has a single instance and needs no setup before its builders are
 * called.
 */
object DriverH5UrlBuilder {

    // Rebuilt on every access so the current session id is always used
    private val baseUrl: String
        get() = EnvUtil.getConfig().CYT_H5_URL +
                "static/h5/index.html?gcEnable=1&env=sxbAndroid&PHPSESSID=" +
                UserSession.getCurrentToken()

    /**
     * Each entry becomes "key=value" using the value's string form, so a null value becomes
     * "null". Entries follow the map's iteration order, which for mapOf and toMap is insertion
     * order. For example, {a=1, b=null} gives "?a=1&b=null", and an empty map gives just "?".
     * Since callers append this after a "#/..." route, the whole query ends up inside the URL
     * fragment.
     */
    private fun buildQuery(params: Map<String, Any?>): String {
        val sb = StringBuilder()
        sb.append("?")
        params.entries.map {
            "${it.key}=${it.value}"
        }.forEachIndexed { index, s ->
            sb.append(s)
            // Adds "&" only between entries, so the last pair gets no trailing separator.
            if (index < params.entries.size - 1) {
                sb.append("&")
            }
        }
        return sb.toString()
    }

    /**
     * Uses the same taskop route and the same parameters as getTaskDepartUrl, except that opType
     * is "finish". Latitude and longitude come from two separate getLastLocation calls; when there
     * is no location, both are sent as "null".
     */
    fun getTaskFinishUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/taskop" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "batch_type" to waybill?.waybillMark,
                        "transtask_flag" to waybill?.cytData?.transtaskFlag,
                        "opType" to "finish",
                        "lat" to CmtApplication.getInstance().getLastLocation()?.latitude,
                        "lng" to CmtApplication.getInstance().getLastLocation()?.longitude
                ))
    }

    /**
     * Differs from getTaskFinishUrl only in opType, which is "depart" here.
     */
    fun getTaskDepartUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/taskop" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "batch_type" to waybill?.waybillMark,
                        "transtask_flag" to waybill?.cytData?.transtaskFlag,
                        "opType" to "depart",
                        "lat" to CmtApplication.getInstance().getLastLocation()?.latitude,
                        "lng" to CmtApplication.getInstance().getLastLocation()?.longitude
                ))
    }

    /**
     * Sends the group under the key "groupid", with no underscore, unlike most other builders. It
     * also always sends is_driver=1 and sends no location.
     */
    fun getBatchFinishUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/batchfinish" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "company_id" to waybill?.cytData?.companyId,
                        "groupid" to waybill?.cytData?.groupId,
                        "is_driver" to 1,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "transtask_flag" to waybill?.cytData?.transtaskFlag,
                        "batch_type" to waybill?.waybillMark
                ))
    }

    /**
     * Shares its route with getSignupNearPlatformUrl; that builder adds is_signup=1 and is
     * otherwise the same.
     */
    fun getNearPlatformUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/nearplatform" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "is_driver" to 1,
                        "lat" to CmtApplication.getInstance().getLastLocation()?.latitude,
                        "lng" to CmtApplication.getInstance().getLastLocation()?.longitude
                ))
    }

    /**
     * Only builder that does not read a Waybill. Its three arguments go straight into the query,
     * so a null argument is sent as "null".
     */
    fun getQrOrderUrl(
        companyId: String?,
        groupId: String?,
        planId: String?
    ): String {
        return baseUrl +
                "#/driver/qrorder" +
                buildQuery(mapOf(
                        "company_id" to companyId,
                        "group_id" to groupId,
                        "plan_id" to planId
                ))
    }

    /**
     * batch_type is not the raw waybillMark: "1", "3", "5" and "7" are mapped to "4", "7", "6" and
     * "5". For example, a mark of "3" is sent as batch_type=7. Any other mark is sent unchanged,
     * and a null mark stays null.
     */
    fun getReportOnWayFeeUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/reportonwayfee" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "company_id" to waybill?.cytData?.companyId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "batch_type" to when (waybill?.waybillMark) {
                            "1" -> "4"
                            "3" -> "7"
                            "5" -> "6"
                            "7" -> "5"
                            else -> waybill?.waybillMark
                        },
                        "is_driver" to 1,
                        "group_id" to waybill?.cytData?.groupId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "uuid" to waybill?.cytData?.uuid
                ))
    }

    /**
     * Same route and parameters as getNearPlatformUrl, plus is_signup=1.
     */
    fun getSignupNearPlatformUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/nearplatform" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "is_signup" to 1,
                        "is_driver" to 1,
                        "lat" to CmtApplication.getInstance().getLastLocation()?.latitude,
                        "lng" to CmtApplication.getInstance().getLastLocation()?.longitude
                ))
    }

    /**
     * The spotCheckType number chooses the "type" value the page receives.
     */
    fun getSpotCheckUrl(
        waybill: Waybill?,
        spotCheckType: Int
    ): String {
        // Only 1, 2 and 3 have a name. Any other number yields an empty string, so the query
        // carries "type=" with nothing after it.
        val type = when (spotCheckType) {
            1 -> "depart_spot_check"
            2 -> "on_way_spot_check"
            3 -> "arrival_spot_check"
            else -> ""
        }
        return baseUrl +
                "#/driver/spotcheckop" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "batch_type" to waybill?.waybillMark,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "type" to type,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "is_driver" to 1
                ))
    }

    /**
     * The if expression yields one Pair, so exactly one of is_batch=1 or is_task=1 is sent. When
     * isBatch is false or null, including a null waybill, is_task is chosen. order_num is filled
     * from carBatch.
     */
    fun getTaskLoadUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/taskLoad" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "order_num" to waybill?.cytData?.carBatch,
                        if (waybill?.cytData?.isBatch == true) {
                            "is_batch" to 1
                        } else {
                            "is_task" to 1
                        },
                        "type" to 2,
                        "channel" to 2,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "batch_type" to waybill?.waybillMark,
                        "is_driver" to 1,
                        "lat" to CmtApplication.getInstance().getLastLocation()?.latitude,
                        "lng" to CmtApplication.getInstance().getLastLocation()?.longitude
                ))
    }

    /**
     * Names the driver key "b_dr_name", where the other builders use "dr_name". It sends no
     * is_driver flag and no location.
     */
    fun getTaskRefuseUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/task-refuse" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "company_id" to waybill?.cytData?.companyId,
                        "b_dr_name" to waybill?.cytData?.bDrName,
                        "transtask_flag" to waybill?.cytData?.transtaskFlag
                ))
    }

    /**
     * Builds the same query as getTaskLoadUrl on a different route, with od_link_ids added after
     * order_num.
     */
    fun getUnloadUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/unload" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "order_num" to waybill?.cytData?.carBatch,
                        "od_link_ids" to waybill?.cytData?.odLinkIds,
                        if (waybill?.cytData?.isBatch == true) {
                            "is_batch" to 1
                        } else {
                            "is_task" to 1
                        },
                        "type" to 2,
                        "channel" to 2,
                        "company_id" to waybill?.cytData?.companyId,
                        "group_id" to waybill?.cytData?.groupId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "batch_type" to waybill?.waybillMark,
                        "is_driver" to 1,
                        "lat" to CmtApplication.getInstance().getLastLocation()?.latitude,
                        "lng" to CmtApplication.getInstance().getLastLocation()?.longitude
                ))
    }

    /**
     * Reuses the batchfinish route of getBatchFinishUrl, but adds is_upload_receipt=1 and
     * batch_num (taken from carBatch). Like getBatchFinishUrl, it uses the key "groupid".
     */
    fun getUploadReceiptUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/batchfinish" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "company_id" to waybill?.cytData?.companyId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "transtask_flag" to waybill?.cytData?.transtaskFlag,
                        "batch_type" to waybill?.waybillMark,
                        "is_upload_receipt" to 1,
                        "batch_num" to waybill?.cytData?.carBatch,
                        "is_driver" to 1,
                        "groupid" to waybill?.cytData?.groupId
                ))
    }

    /**
     * Always sends isBatch, in camelCase, as 1 or 0. A null isBatch counts as 0.
     */
    fun getAbnormalRecordUrl(
        waybill: Waybill?
    ): String {
        return baseUrl +
                "#/driver/abnorrecord" +
                buildQuery(mapOf(
                        "b_basic_id" to waybill?.cytData?.bBasicId,
                        "company_id" to waybill?.cytData?.companyId,
                        "dr_name" to waybill?.cytData?.bDrName,
                        "group_id" to waybill?.cytData?.groupId,
                        "is_driver" to 1,
                        "car_batch" to waybill?.cytData?.carBatch,
                        "b_link_id" to waybill?.cytData?.bLinkId,
                        "isBatch" to if (waybill?.cytData?.isBatch == true) 1 else 0
                ))
    }

    /**
     * Builds an ordered list instead of a mapOf call, so that role can be left out.
     */
    fun getTaskDetailUrl(
        waybill: Waybill?, role: String?
    ): String {
        val params = arrayListOf<Pair<String, Any?>>()
        // Adds role, first in the query, only when it is non-null. The page then gets no role key
        // at all, instead of role=null.
        if (role != null) {
            params.add("role" to role)
        }
        params.add("b_basic_id" to waybill?.cytData?.bBasicId)
        params.add("company_id" to waybill?.cytData?.companyId)
        params.add("dr_name" to waybill?.cytData?.bDrName)
        params.add("is_batch" to if (waybill?.cytData?.isBatch == true) 1 else 0)
        // toMap keeps the list order, so role, when present, stays the first query parameter.
        return baseUrl + "#/driver/taskdetail" + buildQuery(params.toMap())
    }

    /**
     * Puts routeStr directly after "#" with no query and no leading "/" added, so the caller
     * supplies the whole route. A null routeStr produces "#null".
     */
    fun getHashRouteUrl(
        routeStr: String?
    ): String {
        return "$baseUrl#$routeStr"
    }
}
