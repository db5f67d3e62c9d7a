/*
 * The view model loads one vehicle's record by car number, spreads it over one LiveData per form
 * field, and sends the edited fields back as a flat string map. fetchCarInfo keeps the entity in
 * carInfo, then fillFields copies its values, dividing tonnage and mass by 1000 and turning
 * epoch-millisecond dates into yyyy-MM-dd text; buildRequestMap reverses both conversions.
 * updateCarInfo needs carInfo loaded first, because the image, plate and plate-colour entries are
 * read from it rather than from the field LiveData. loading, message, error, success and
 * checkStatusLive are not declared here and come through BaseOcrVm.
 */
package cmt.chinaway.com.lite.module.verification.basicinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.chinaway.com.lite.util.AppUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CarInfoVm : BaseOcrVm() {

    /**
     * Multiplier applied when sending: field text "2.5" becomes "2500.0". Reading divides by the
     * literal 1000.0, so a stored 2500 shows as "2.5".
     */
    private val tonScale = 1000F

    val carInfo: MutableLiveData<CarInfoEntity> = MutableLiveData()
    /**
     * Holds the complete flag from the last fetch; it is true until a fetch arrives.
     */
    private val infoComplete: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Only fetchCarInfo sets this, from complete, checkStatus and editable.
     */
    val showResubmit: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * fetchCarInfo reads this when it builds showResubmit, so it must be set before the fetch
     * result arrives.
     */
    val editable: MutableLiveData<Boolean> = MutableLiveData(true)

    val energyTypes: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Set to true once energyTypes holds data, whether that data was just fetched or was already
     * cached.
     */
    val dataLoaded: MutableLiveData<Boolean> = MutableLiveData(false)

    //车辆长度
    val vehicleLength = MutableLiveData("")

    //车辆型号
    val carModel = MutableLiveData("")

    //VIN
    val vin = MutableLiveData("")

    //能源类型
    val energyType = MutableLiveData("")

    //所有人
    val owner = MutableLiveData("")

    //使用性质
    val useCharacter = MutableLiveData("")

    //发证单位
    val issueUnit = MutableLiveData("")

    //注册日期
    val registerDate = MutableLiveData("")

    //发证日期
    val issueDate = MutableLiveData("")

    //车辆吨位
    val vehicleTonnage = MutableLiveData("")

    //车辆总质量
    val grossMass = MutableLiveData("")

    //道路运输证
    val roadTransportCertificate = MutableLiveData("")

    //道路许可证
    val roadOperatingPermit = MutableLiveData("")

    /**
     * Sent under the key driverCard, and left out of the request when null or empty.
     */
    var driverCard2: String? = null


    /**
     * A null entity leaves every field unchanged. postValue lets this run off the main thread.
     */
    private fun fillFields(carInfo: CarInfoEntity?) {
        carInfo?.let { info ->
            vehicleLength.postValue("${info.vehicleLength}")
            carModel.postValue(info.carModel)
            vin.postValue(info.vin)
            energyType.postValue(info.energyType)
            owner.postValue(info.owner)
            useCharacter.postValue(info.useCharacter)
            issueUnit.postValue(info.issueUnit)
            registerDate.postValue(formatDate(info.registerDate))
            issueDate.postValue(formatDate(info.issueDate))
            // Example: a stored tonnage of 2500 is shown as "2.5".
            vehicleTonnage.postValue("${info.vehicleTonnage / 1000.0}")
            grossMass.postValue("${info.grossMass / 1000.0}")
            roadTransportCertificate.postValue(info.roadTransportCertificate)
            roadOperatingPermit.postValue(info.roadOperatingPermit)
        }
    }

    /**
     * Values are first gathered with nullable types, then copied over without null or empty ones,
     * so missing fields are left out instead of being sent blank. The plate number goes under two
     * keys, and tonnage goes under both carLoad and vehicleTonnage.
     */
    private fun buildRequestMap(): Map<String, String> {
        val map = HashMap<String, String?>()
        // update
        map["update"] = "1"

        map["driverCard"] = driverCard2

        // 证件
        map["drivingLicenseImage"] = carInfo.value?.drivingLicenseImage
        map["roadTransportCertificateImage"] = carInfo.value?.roadTransportCertificateImage
        map["roadOperatingPermitImage"] = carInfo.value?.roadOperatingPermitImage
        map["driverCarImage"] = carInfo.value?.driverCarImage
        map["insuranceCardImage"] = carInfo.value?.insuranceCardImage

        // 车牌号和车牌号颜色
        map["licenseNumber"] = carInfo.value?.licenseNumber
        map["ocrLicenseNumber"] = carInfo.value?.licenseNumber
        map["licensePlateColor"] = carInfo.value?.licensePlateColor

        // 车牌之外信息
        map["vehicleLength"] = vehicleLength.value
        map["carModel"] = carModel.value
        map["energyType"] = energyType.value
        map["carLoad"] = scaleToFloat(vehicleTonnage.value)
        map["grossMass"] = scaleToFloat(grossMass.value)
        map["vehicleTonnage"] = scaleToFloat(vehicleTonnage.value)
        map["useCharacter"] = useCharacter.value
        map["issueUnit"] = issueUnit.value
        // An empty date parses to 0, and longToString turns that into null, so the entry is
        // dropped.
        map["issueDate"] = longToString(parseDate(issueDate.value))
        map["registerDate"] = longToString(parseDate(registerDate.value))
        map["roadTransportCertificate"] = roadTransportCertificate.value
        map["roadOperatingPermit"] = roadOperatingPermit.value
        map["owner"] = owner.value
        map["vin"] = vin.value

        val requestMap = HashMap<String, String>()
        for ((k, v) in map) {
            if (!v.isNullOrEmpty()) {
                requestMap[k] = v
            }
        }
        return requestMap
    }

    /**
     * Text that does not parse as a float, such as "abc", gives null, so the key is left out.
     * "2.5" gives "2500.0".
     */
    private fun scaleToFloat(value: String?): String? {
        value ?: return null
        return runCatching {
            value.toFloat() * tonScale
        }.getOrNull()?.toString()
    }

    /**
     * Zero or negative values give null, which buildRequestMap then drops.
     */
    private fun longToString(value: Long): String? {
        return if (value <= 0) null else value.toString()
    }

    /**
     * Empty or null input gives 0. Text that does not match yyyy-MM-dd makes parse throw. When
     * this happens inside updateCarInfo's flow, the exception reaches its catch and is posted to
     * error.
     */
    fun parseDate(value: String?): Long {
        if (value.isNullOrEmpty()) return 0
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value).time
    }

    /**
     * Null or non-positive values give "", the reverse of parseDate's 0 result.
     */
    fun formatDate(value: Long?): String {
        value ?: return ""
        if (value <= 0) return ""
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(value))
    }

    /**
     * The flow emits only when the result reports success. On failure it posts subMsg and ends
     * without emitting, so collect never runs. onCompletion clears loading both on a normal end
     * and on an exception.
     */
    fun updateCarInfo() {
        viewModelScope.launch {
            flow {
                val api = RequestUtils.getWechatVegaRetrofit()
                        .create(VerificationApiNew::class.java)
                val requestMap = buildRequestMap()
                val result = api.createOrUpdateCommon(requestMap)
                if (result.isSusscess) {
                    emit(true)
                } else {
                    message.postValue(result.subMsg)
                }
            }.onStart {
                loading.postValue(true)
            }.onCompletion {
                loading.postValue(false)
            }.catch {
                error.postValue(it)
            }.collect { success ->
                if (success) {
                    message.postValue("更新成功")
                    this@CarInfoVm.success.postValue(true)
                }
            }
        }
    }

    /**
     * The result is emitted without a success check, so collect reads result.data whatever the
     * server answered.
     */
    fun fetchCarInfo(carNo: String) {
        viewModelScope.launch {
            flow {
                val api = RequestUtils.getWechatVegaRetrofit()
                        .create(VerificationApiNew::class.java)
                val result = api.findCarInfo(carNo)
                emit(result)
            }.onStart {
                loading.postValue(true)
            }.onCompletion {
                loading.postValue(false)
            }.catch {
                error.postValue(it)
            }.collect { result ->
                carInfo.postValue(result.data)

                val checkStatus = result.data.checkStatus
                val complete = result.data.complete
                this@CarInfoVm.checkStatusLive.postValue(checkStatus)
                this@CarInfoVm.infoComplete.postValue(complete)

                // Example: complete false, checkStatus 2 and editable false give true. If any one
                // of these differs, the value is false.
                this@CarInfoVm.showResubmit.postValue(
                        // 信息不完整
                        complete.not()
                                // 审核不通过
                                && checkStatus == 2
                                // 不可编辑
                                && editable.value == false
                )

                // Runs after carInfo is posted, so the field LiveData and the entity come from the
                // same response.
                fillFields(result.data)
            }
        }
    }

    /**
     * Energy types already cached skip the network call and only signal dataLoaded. This path uses
     * the Rx helper, not a coroutine.
     */
    fun loadCarData() {
        val value = energyTypes.value
        if (value.isNullOrEmpty()) {
            loading.postValue(true)
            RxRequestHelper.subscribeWithError(
                    ApiFactory.verificationApi().carData(),
                    next = {
                        loading.postValue(false)
                        if (it.data == null) {
                            // With no data, only a toast is shown, and dataLoaded keeps its
                            // current value.
                            ToastUtils2.showTextOrDefault(it.errorMsg)
                        } else {
                            energyTypes.postValue(it.data.energyType)
                            dataLoaded.postValue(true)
                        }
                    },
                    error = {
                        AppUtils.showNetworkError(it)
                        loading.postValue(false)
                    }
            )
        } else {
            dataLoaded.postValue(true)
        }
    }

}
