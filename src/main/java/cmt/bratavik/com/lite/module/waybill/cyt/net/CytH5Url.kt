/*
 * Builds the URLs that open the CYT H5 web pages for driver waybill actions inside the app. Most
 * public methods fill an insertion-ordered map with identifiers taken from a Waybill's cytData, an
 * alarm message or plain arguments. They flatten that map into a query string and append it, after
 * a '#' route, to the shared baseUrl. baseUrl carries the environment host and the current session
 * token, so each page's own parameters live inside the URL fragment. Most builders use flatQuery,
 * which writes values as they are, while the modify-waybill route goes through the
 * percent-encoding flatEncodedQuery.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import android.net.Uri
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.entity.cyt.CytAlarmPushMsg
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.utils.UserInfoManager

object CytH5Url {

    /**
     * A getter rather than a stored value, so the environment config and the session token are
     * read again on every call; a token that changes after login is picked up without any reset.
     */
    private val baseUrl: String
        get() {
            return EnvUtil.getConfig().CYT_H5_URL + "static/h5/index.html?gcEnable=1&env=sxbAndroid&PHPSESSID=" + UserInfoManager.getToken()
        }

    private val mockBaseUrl: String
        get() = "http://203.0.113.10:8081?gcEnable=1&PHPSESSID=" + UserInfoManager.getToken()

    /**
     * Joins entries as key=value with '&' and a leading '?', in the map's iteration order, without
     * any encoding. For example, {"a" to 1, "b" to null} gives "?a=1&b=null", because string
     * concatenation writes null as the text null. An empty map gives just "?".
     */
    private fun flatQuery(query: Map<String, Any?>): String {
        val sb = StringBuilder()
        sb.append("?")
        val entries = query.entries
            .map { it.key + "=" + it.value }
        for ((index, entry) in entries.withIndex()) {
            sb.append(entry)
            // The separator is skipped after the last entry, so the result never ends with '&'.
            if (index < entries.size - 1) {
                sb.append("&")
            }
        }
        return sb.toString()
    }

    /**
     * Same shape as flatQuery, but keys and values pass through Uri.encode and a null value
     * becomes an empty string. For example, a value "a b" is written as "a%20b", and a null
     * group_id becomes "group_id=". An empty map still yields "?".
     */
    private fun flatEncodedQuery(query: Map<String, Any?>): String {
        return query.entries.joinToString("&", "?") {
            Uri.encode(it.key) + "=" + Uri.encode(it.value?.toString() ?: "")
        }
    }

    /**
     * Prefixes the fragment built by modifyWaybillFragment with baseUrl.
     */
    fun cytModifyWaybill(waybill: Waybill?): String {
        return baseUrl + modifyWaybillFragment(waybill)
    }

    /**
     * Returns only the '#' route plus its encoded query, without baseUrl. linkedMapOf keeps the
     * five keys in the order written, and a null waybill or cytData leaves every value empty
     * rather than dropping any key.
     */
    internal fun modifyWaybillFragment(waybill: Waybill?): String {
        val cytData = waybill?.cytData
        return "#/driver/task-modify-waybill" +
            flatEncodedQuery(
                linkedMapOf(
                    "batch_id" to cytData?.bBasicId,
                    "batch_num" to cytData?.carBatch,
                    "company_id" to cytData?.companyId,
                    "group_id" to cytData?.groupId,
                    "dr_name" to cytData?.bDrName,
                ),
            )
    }

    /**
     * The role key is added only when a role is given. The identifier keys are always present,
     * with null ones written as the text null.
     */
    fun cytWaybillDetail(waybill: Waybill?, role: String?): String {
        val query = LinkedHashMap<String, Any?>()
        if (role != null) {
            query["role"] = role
        }
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["company_id"] = waybill?.cytData?.companyId
        query["dr_name"] = waybill?.cytData?.bDrName
        // is_batch is 1 only when isBatch is exactly true, so both false and a missing cytData
        // give 0.
        query["is_batch"] = if (waybill?.cytData?.isBatch == true) 1 else 0
        query["group_id"] = waybill?.cytData?.groupId
        // Route-navigation parameters are added only for the DRIVER role, and only when mpId and
        // accessCode are non-null and endPoint is non-empty. If any one of these checks fails,
        // none of the six route keys is written.
        if (role == "DRIVER" && waybill != null) {
            val routeNavigate = waybill.cytData?.routeNavigate
            if (routeNavigate != null && routeNavigate.mpId != null && routeNavigate.accessCode != null &&
                routeNavigate.endPoint.length > 0
            ) {
                query["access_code"] = routeNavigate.accessCode
                query["mp_id"] = routeNavigate.mpId
                query["end_point"] = routeNavigate.endPoint
                query["line_id"] = routeNavigate.line_id
                query["std_route_id"] = routeNavigate.std_route_id
                query["line_group_id"] = routeNavigate.group_id
            }
        }
        return baseUrl + "#/driver/taskdetail" + flatQuery(query)
    }

    /**
     * Builds the same taskdetail route as cytWaybillDetail, but from an alarm push message, with
     * the role fixed to DRIVER and an extra alarm_id key.
     */
    fun cytWaybillDetailByAlarm(waybill: CytAlarmPushMsg): String {
        val query = LinkedHashMap<String, Any?>()
        query["role"] = "DRIVER"
        query["b_basic_id"] = waybill.b_basic_id
        query["company_id"] = waybill.company_id
        query["dr_name"] = waybill.dr_name
        // The batch flag comes from transtask_flag here: a value of 0 or less gives is_batch=1,
        // and any positive value gives 0.
        query["is_batch"] = if (waybill.transtask_flag.toInt() <= 0) 1 else 0
        query["alarm_id"] = waybill.alarm_id
        query["group_id"] = waybill.group_id
        // Unlike cytWaybillDetail, each route key is checked separately and only its null value is
        // omitted, so a message may carry any subset of these keys.
        if (waybill.access_code != null) {
            query["access_code"] = waybill.access_code
        }
        if (waybill.mp_id != null) {
            query["mp_id"] = waybill.mp_id
        }
        if (waybill.end_point != null) {
            query["end_point"] = waybill.end_point
        }
        if (waybill.std_route_id != null) {
            query["std_route_id"] = waybill.std_route_id
        }
        if (waybill.line_id != null) {
            query["line_id"] = waybill.line_id
        }
        // group_id is sent twice: always under group_id, and again as line_group_id when it is
        // non-null.
        if (waybill.group_id != null) {
            query["line_group_id"] = waybill.group_id
        }
        return baseUrl + "#/driver/taskdetail" + flatQuery(query)
    }

    /**
     * Inserts the given fragment verbatim after '#', with no query flattening. A null fragment
     * produces a URL ending in "#null".
     */
    fun cytWaybillDetailByParams(fragment: String?): String {
        return "$baseUrl#$fragment"
    }

    fun signRec(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        return baseUrl + "#/driver/signRec" + flatQuery(query)
    }

    /**
     * Opens the abnormal-record page. This page receives the batch flag under the key isBatch,
     * computed the same way as is_batch elsewhere.
     */
    fun cytWaybillAbNormal(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["company_id"] = waybill?.cytData?.companyId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["group_id"] = waybill?.cytData?.groupId
        query["is_driver"] = 1
        query["car_batch"] = waybill?.cytData?.carBatch
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["isBatch"] = if (waybill?.cytData?.isBatch == true) 1 else 0
        return baseUrl + "#/driver/abnorrecord" + flatQuery(query)
    }

    /**
     * Shares the nearplatform route with cytNearPlatform and differs from it only by adding
     * is_signup=1.
     */
    fun cytSignIn(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        query["is_signup"] = 1
        query["is_driver"] = 1
        // Coordinates come from the application's last known location at call time. With no
        // location yet, both are written as the text null.
        query["lat"] = CmtApplication.getInstance().lastLocation?.latitude
        query["lng"] = CmtApplication.getInstance().lastLocation?.longitude
        return baseUrl + "#/driver/nearplatform" + flatQuery(query)
    }

    fun cytNearPlatform(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        query["is_driver"] = 1
        query["lat"] = CmtApplication.getInstance().lastLocation?.latitude
        query["lng"] = CmtApplication.getInstance().lastLocation?.longitude
        return baseUrl + "#/driver/nearplatform" + flatQuery(query)
    }

    /**
     * Reads the identifiers out of the waybill and delegates to doCytSpotCheck, which leaves
     * source unset.
     */
    fun cytSpotCheck(waybill: Waybill?, type: Int): String {
        return doCytSpotCheck(
            type,
            waybill?.cytData?.bBasicId,
            waybill?.cytData?.companyId,
            waybill?.cytData?.groupId,
            waybill?.waybillMark,
            waybill?.cytData?.bLinkId,
            waybill?.cytData?.bDrName,
        )
    }

    fun doCytSpotCheck(
        type: Int,
        bBasicId: String?,
        companyId: Int?,
        groupId: Int?,
        waybillMark: String?,
        bLinkId: String?,
        bDrName: String?,
        source: String? = null,
    ): String {
        // Maps type 1, 2 and 3 to the depart, on-way and arrival check names. For example, type 2
        // gives type=on_way_spot_check. Any other number leaves op empty, which produces "type=".
        var op = ""
        when (type) {
            1 -> op = "depart_spot_check"
            2 -> op = "on_way_spot_check"
            3 -> op = "arrival_spot_check"
        }
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = bBasicId
        query["company_id"] = companyId
        query["group_id"] = groupId
        query["batch_type"] = waybillMark
        query["b_link_id"] = bLinkId
        query["type"] = op
        query["dr_name"] = bDrName
        query["is_driver"] = 1
        // source is added only when a caller passes one explicitly.
        if (source != null) {
            query["source"] = source
        }
        return baseUrl + "#/driver/spotcheckop" + flatQuery(query)
    }

    fun cytTaskLoad(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["order_num"] = waybill?.cytData?.carBatch
        // Exactly one of is_batch or is_task is sent, chosen by isBatch being true.
        if (waybill?.cytData?.isBatch == true) {
            query["is_batch"] = 1
        } else {
            query["is_task"] = 1
        }
        query["type"] = 2
        query["channel"] = 2
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["batch_type"] = waybill?.waybillMark
        query["is_driver"] = 1
        query["lat"] = CmtApplication.getInstance().lastLocation?.latitude
        query["lng"] = CmtApplication.getInstance().lastLocation?.longitude
        val cytData = waybill?.cytData
        // noteRequire is written only when cytData exists, so a null waybill omits the key
        // entirely rather than sending null.
        if (cytData != null) {
            query["noteRequire"] = cytData.noteRequire
        }
        return baseUrl + "#/driver/taskLoad" + flatQuery(query)
    }

    /**
     * Builds the taskop route with opType=depart. driver_modify is sent only when the caller
     * supplies it.
     */
    fun cytDepart(waybill: Waybill?, driver_modify: Int? = null): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["batch_type"] = waybill?.waybillMark
        query["transtask_flag"] = waybill?.cytData?.transtaskFlag
        query["opType"] = "depart"
        query["lat"] = CmtApplication.getInstance().lastLocation?.latitude
        query["lng"] = CmtApplication.getInstance().lastLocation?.longitude
        if (driver_modify != null) {
            query["driver_modify"] = driver_modify
        }
        // Applies the same complete-route check as cytWaybillDetail, but regardless of role.
        if (waybill != null) {
            val routeNavigate = waybill.cytData?.routeNavigate
            if (routeNavigate != null && routeNavigate.mpId != null && routeNavigate.accessCode != null &&
                routeNavigate.endPoint.length > 0
            ) {
                query["access_code"] = routeNavigate.accessCode
                query["mp_id"] = routeNavigate.mpId
                query["end_point"] = routeNavigate.endPoint
                query["line_id"] = routeNavigate.line_id
                query["std_route_id"] = routeNavigate.std_route_id
                query["line_group_id"] = routeNavigate.group_id
            }
        }
        return baseUrl + "#/driver/taskop" + flatQuery(query)
    }

    /**
     * Shares the taskop route with cytDepart but sends opType=finish and never adds
     * route-navigation keys.
     */
    fun cytArrive(waybill: Waybill?, driver_modify: Int? = null): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["batch_type"] = waybill?.waybillMark
        query["transtask_flag"] = waybill?.cytData?.transtaskFlag
        query["opType"] = "finish"
        query["lat"] = CmtApplication.getInstance().lastLocation?.latitude
        query["lng"] = CmtApplication.getInstance().lastLocation?.longitude
        if (driver_modify != null) {
            query["driver_modify"] = driver_modify
        }
        return baseUrl + "#/driver/taskop" + flatQuery(query)
    }

    fun cytUnload(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["order_num"] = waybill?.cytData?.carBatch
        // Unlike cytTaskLoad, which it otherwise matches, this call also sends od_link_ids and
        // omits noteRequire.
        query["od_link_ids"] = waybill?.cytData?.odLinkIds
        if (waybill?.cytData?.isBatch == true) {
            query["is_batch"] = 1
        } else {
            query["is_task"] = 1
        }
        query["type"] = 2
        query["channel"] = 2
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["batch_type"] = waybill?.waybillMark
        query["is_driver"] = 1
        query["lat"] = CmtApplication.getInstance().lastLocation?.latitude
        query["lng"] = CmtApplication.getInstance().lastLocation?.longitude
        return baseUrl + "#/driver/unload" + flatQuery(query)
    }

    /**
     * Targets the same batchfinish route as cytFinish, and adds is_upload_receipt=1 and batch_num.
     */
    fun cytUploadReceipt(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["company_id"] = waybill?.cytData?.companyId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["transtask_flag"] = waybill?.cytData?.transtaskFlag
        query["batch_type"] = waybill?.waybillMark
        query["is_upload_receipt"] = 1
        query["batch_num"] = waybill?.cytData?.carBatch
        query["is_driver"] = 1
        // The group id goes under the key groupid here, not group_id.
        query["groupid"] = waybill?.cytData?.groupId
        val cytData = waybill?.cytData
        if (cytData != null) {
            query["noteRequire"] = cytData.noteRequire
        }
        return baseUrl + "#/driver/batchfinish" + flatQuery(query)
    }

    /**
     * Remaps the waybill mark before sending it as batch_type: "1" becomes "4", "3" becomes "7",
     * "5" becomes "6" and "7" becomes "5". Any other value, including null, is passed through
     * unchanged. For example, "2" stays "2".
     */
    fun cytReportOnWayFee(waybill: Waybill?): String {
        var batchType = waybill?.waybillMark
        when (batchType) {
            "1" -> {
                batchType = "4"
            }
            "3" -> {
                batchType = "7"
            }
            "5" -> {
                batchType = "6"
            }
            "7" -> {
                batchType = "5"
            }
        }
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["company_id"] = waybill?.cytData?.companyId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["batch_type"] = batchType
        query["is_driver"] = 1
        query["group_id"] = waybill?.cytData?.groupId
        query["dr_name"] = waybill?.cytData?.bDrName
        query["uuid"] = waybill?.cytData?.uuid
        return baseUrl + "#/driver/reportonwayfee" + flatQuery(query)
    }

    /**
     * Sends the driver name under b_dr_name and includes no group id.
     */
    fun cytTaskRefuse(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["company_id"] = waybill?.cytData?.companyId
        query["b_dr_name"] = waybill?.cytData?.bDrName
        query["transtask_flag"] = waybill?.cytData?.transtaskFlag
        return baseUrl + "#/driver/task-refuse" + flatQuery(query)
    }

    fun cytFinish(waybill: Waybill?): String {
        val query = LinkedHashMap<String, Any?>()
        query["b_basic_id"] = waybill?.cytData?.bBasicId
        query["b_link_id"] = waybill?.cytData?.bLinkId
        query["company_id"] = waybill?.cytData?.companyId
        query["group_id"] = waybill?.cytData?.groupId
        // The same group id is sent under both group_id and groupid.
        query["groupid"] = waybill?.cytData?.groupId
        query["is_driver"] = 1
        query["dr_name"] = waybill?.cytData?.bDrName
        query["transtask_flag"] = waybill?.cytData?.transtaskFlag
        query["batch_type"] = waybill?.waybillMark
        val cytData = waybill?.cytData
        if (cytData != null) {
            query["noteRequire"] = cytData.noteRequire
        }
        return baseUrl + "#/driver/batchfinish" + flatQuery(query)
    }

    /**
     * Takes the three ids directly as strings rather than from a waybill, and writes a null one as
     * the text null.
     */
    fun cytQrOrder(companyId: String?, groupId: String?, planId: String?): String {
        val query = LinkedHashMap<String, Any?>()
        query["company_id"] = companyId
        query["group_id"] = groupId
        query["plan_id"] = planId
        return baseUrl + "#/driver/qrorder" + flatQuery(query)
    }

}
