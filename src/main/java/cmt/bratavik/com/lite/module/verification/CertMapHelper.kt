/*
 * Maps numeric certificate codes to display labels, runs two vehicle-model requests that report
 * through callbacks, and builds the launch intent for the vehicle type and length picker. Each
 * request runs in the caller's coroutine context. Only the callback is invoked on
 * Dispatchers.Main.
 */
package cmt.bratavik.com.lite.module.verification

import android.app.Activity
import android.content.Intent
import cmt.bratavik.com.lite.entity.responses.CheckVehicleRst
import cmt.bratavik.com.lite.entity.responses.SaveVehicleTypeRst
import cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi
import cmt.chinaway.com.lite.network.RequestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CertMapHelper {

    /**
     * Built once, on first access; linkedMapOf keeps keys 1 to 11 in insertion order when
     * iterated.
     */
    val cache: Map<Int, String> by lazy {
        linkedMapOf(
            1 to "身份证正面",
            2 to "身份证反面",
            3 to "人证合照",
            4 to "驾驶证",
            5 to "从业资格证",
            6 to "行驶证",
            7 to "道路运输证",
            8 to "道路运输经营许可证",
            9 to "车头照片",
            10 to "保险卡",
            11 to "行驶证副页"
        )
    }

    /**
     * A null or unmapped key, such as 12, yields an empty string, while keys 2 to 11 are read from
     * cache.
     */
    fun obtainValue(key: Int?): String {
        // Key 1 maps to the plain ID card label instead of the cached front-side label
        if (key == 1) return "身份证"
        return key?.let { cache[it] } ?: ""
    }

    /**
     * Null arguments are sent as empty strings. The callback receives entity.data when isSusscess
     * is true and null otherwise. If the request throws, the exception reaches the caller and the
     * callback is not invoked.
     */
    suspend fun tryGetCheckVehicleTypeData(licenseNumber: String?, batchBasicId: String?, batchPlanId: String?, companyId: String?, callBack: ((CheckVehicleRst?) -> Unit)) {
        val api = RequestUtils.getBaseUrlClient().create(CytApi::class.java)
        val entity = api.checkVehicleModel(licenseNumber.orEmpty(), batchBasicId.orEmpty(), batchPlanId.orEmpty(), companyId.orEmpty())
        withContext(Dispatchers.Main) {
            if (entity.isSusscess) {
                callBack.invoke(entity.data)
            } else {
                callBack.invoke(null)
            }
        }
    }

    /**
     * Follows the same flow as tryGetCheckVehicleTypeData: empty strings replace null arguments,
     * and null is passed to the callback on failure.
     */
    suspend fun trySaveVehicleModel(licenseNumber: String?, vehicleModel: String?, callBack: ((SaveVehicleTypeRst?) -> Unit)) {
        val api = RequestUtils.getBaseUrlClient().create(CytApi::class.java)
        val entity = api.saveVehicleModel(licenseNumber.orEmpty(), vehicleModel.orEmpty())
        withContext(Dispatchers.Main) {
            if (entity.isSusscess) {
                callBack.invoke(entity.data)
            } else {
                callBack.invoke(null)
            }
        }
    }

    /**
     * Only non-null arguments become extras, so the started activity finds those keys absent.
     * Passing carType also sets enable_both to true.
     */
    fun startCarTypeLengthActivityResult(
        activity: Activity, carLength: String?, carType: String?, carNewType: String?,
        carNewTypeList: java.util.ArrayList<String>?, reqCode: Int
    ) {
        val intent = Intent(activity, CarTypeLengthActivity::class.java)
        if (carLength != null) {
            intent.putExtra("len", carLength)
        }
        if (carType != null) {
            intent.putExtra("type", carType)
            intent.putExtra("enable_both", true)
        }
        if (carNewType != null) {
            intent.putExtra("EXTRA_STR_NEW_TYPE", carNewType)
        }
        if (carNewTypeList != null) {
            intent.putStringArrayListExtra("EXTRA_LIST_NEW_TYPE", carNewTypeList)
        }
        if (carLength != null) {
            intent.putExtra("len", carLength)
        }
        // The picked values come back through the activity's onActivityResult under reqCode.
        activity.startActivityForResult(intent, reqCode)
    }

}
