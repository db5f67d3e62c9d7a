/*
 * Holds one vehicle's profile for viewing and editing. getCarInfo loads the profile into carInfo,
 * and syncModifyField copies it into the ldMod* string fields that the screen edits. updateCarInfo
 * then rebuilds a request from those fields through buildParams. Loads are divided by 1000 for
 * display and multiplied back on submit, while dates move between epoch milliseconds and
 * yyyy-MM-dd text. Loading, error, toast and finish signals go through isLoading, throwable,
 * toastMessage and finishActivity, which are not declared in this class and come from BaseOcrVm.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.CarInfoResponse
import cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit
import cmt.chinaway.com.lite.network.RetrofitUtils.requestOnMainThreadBack
import cmt.bratavik.com.lite.utils.ToastUtil.show
import cmt.bratavik.com.lite.utils.ToastUtil.showQueryErr
import cmt.bratavik.com.lite.utils.Utility.showNetworkHint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CarInfoVm : BaseOcrVm() {

    /**
     * Sent as the driverCard parameter; while null it is left out of the update request.
     */
    var driverCard : String? = null

    /**
     * Only convertLoad uses this factor; the display conversion in syncModifyField divides by the
     * literal 1000.0 instead.
     */
    private val TON_UNIT : Float = 1000f

    //车辆信息
    val carInfo            = MutableLiveData<CarInfoEntity>()

    //车辆信息是否完整
    internal val profileComplete = MutableLiveData<Boolean>(true)
    //编辑结果
    val editResult         = MutableLiveData(false)
    //是否只读
    val readOnly           = MutableLiveData(true)

    //能源类型
    val energyList         = MutableLiveData<List<String>>()

    //显示能源类型对话框
    val showEnergyDialog   = MutableLiveData<Boolean>(false)

    /**
     * Written with postValue because ResStatusHelper reports on the IO coroutine, not the main
     * thread.
     */
    val verifyNewStatus = MutableLiveData<Boolean>(false)

    /**
     * Each ldMod* field starts as "" and is filled by syncModifyField; buildParams reads back
     * whatever the user has edited.
     */
    val ldModCarLength = MutableLiveData<String>("") //车长
    val ldModCarType = MutableLiveData<String>("") //车辆型号
    val ldModVIN = MutableLiveData<String>("") //车架号
    val ldModEnergyType = MutableLiveData<String>("") //能源类型
    val ldModCarOwner = MutableLiveData<String>("") //车辆所有人
    val ldModCarUseType = MutableLiveData<String>("") //使用性质
    val ldModIssueOrg = MutableLiveData<String>("") //发证机关
    val ldModRegisterDate = MutableLiveData<String>("") //注册日期
    val ldModIssueDate = MutableLiveData<String>("") //发证日期
    val ldModApprovedLoadCapacity = MutableLiveData<String>("") //核定载质量
    val ldModGrossMass = MutableLiveData<String>("") //总质量
    val ldModTransportationCerNo = MutableLiveData<String>("") //道路运输证证号
    val ldModTransportationBusinessCerNo = MutableLiveData<String>("") //道路经营许可证证号

    /**
     * 获取车辆信息
     */
    fun getCarInfo(carNo : String) {
        // Runs at the same time as the profile load below, so neither result waits for the other
        // and either may arrive first.
        viewModelScope.launch(Dispatchers.IO) {
            //车辆认证新状态刷新
            ResStatusHelper.fetchCarStatus(carNo,
                { verifyNewStatus.postValue(it) },
                { show(it) },
            )
        }
        // Runs on the main dispatcher so LiveData can be set with .value; when an error is caught
        // it lands in throwable and collect is skipped, while onCompletion still clears isLoading.
        viewModelScope.launch {
            flow<CarInfoResponse> {
                val api = getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                emit(api.findCarInfo(carNo))
            }
                    .onStart { isLoading.value = true }
                    .onCompletion { isLoading.value = false }
                    .catch { throwable.value = it }
                    .collect {
                        carInfo.value = it.data
                        val status = it.data.checkStatus
                        val isComplete = it.data.complete
                        verifyStatus.value = status
                        profileComplete.value = isComplete
                        // This is true only for an incomplete profile with status 2 while readOnly
                        // is explicitly false; for example, complete=false, status=2 and
                        // readOnly=true gives false.
                        editResult.value = !isComplete && status == 2 && readOnly.value == false
                        // Passes the value just assigned, so the edit fields always mirror the
                        // latest response.
                        syncModifyField(carInfo.value)
                    }
        }
    }

    fun getEnergyTypesAndShowDialog() {
        // Works as a cache: the first call fetches the energy types, and later calls only reopen
        // the dialog, unless the list came back empty.
        if(energyList.value.isNullOrEmpty()) {
            isLoading.value = true
            requestOnMainThreadBack(
                    getVerificationApi().queryCarData(),
                    {
                        isLoading.value = false
                        // With no data an error toast is shown and the dialog stays closed.
                        if(it.data == null) {
                            showQueryErr(it.errorMsg)
                        } else {
                            energyList.value = it.data.energyType
                            showEnergyDialog.value = true
                        }
                    },
                    {
                        showNetworkHint(it)
                        // isLoading is cleared on both the success path and the failure path so
                        // the spinner never sticks.
                        isLoading.value = false
                    }
            )
        } else {
            showEnergyDialog.value = true
        }
    }

    /**
     * 同步维护字段
     */
    internal fun syncModifyField(carInfo: CarInfoEntity?) {
        // A null entity leaves every edit field at its previous value.
        if(carInfo != null) {
            ldModCarLength.value =  carInfo.vehicleLength.toString()       //车长
            ldModCarType.value = carInfo.carModel                      //车辆型号
            ldModVIN.value = carInfo.vin                               //车架号
            ldModEnergyType.value = carInfo.energyType                     //能源类型
            ldModCarOwner.value = carInfo.owner                        //车辆所有人
            ldModCarUseType.value = carInfo.useCharacter                      //使用性质
            ldModIssueOrg.value = carInfo.issueUnit                            //发证机关
            ldModRegisterDate.value = resolveDateString(carInfo.registerDate)                   //注册日期
            ldModIssueDate.value = resolveDateString(carInfo.issueDate)                        //发证日期
            // Shown divided by 1000; for example, 5000 becomes "5.0", and convertLoad turns it
            // back into "5000.0" on submit.
            ldModApprovedLoadCapacity.value = (carInfo.vehicleTonnage/1000.0).toString()     //核定载质量
            ldModGrossMass.value = (carInfo.grossMass/1000.0).toString()                             //总质量
            ldModTransportationCerNo.value = carInfo.roadTransportCertificate                //道路运输证证号
            ldModTransportationBusinessCerNo.value = carInfo.roadOperatingPermit           //道路经营许可证证号
        }
    }

    /**
     * 修改车辆信息
     */
    fun updateCarInfo() {
        viewModelScope.launch {
            flow {
                val vEntity = getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                val param = buildParams()
                val response = vEntity.createOrUpdateCar(param)
                // On failure nothing is emitted, so collect never reports success; only the
                // server's sub-message is shown.
                if(response.isSusscess)
                     emit(true)
                else
                     toastMessage.value = response.getSubMsg()
            }
                    .onStart { isLoading.value = true }
                    .onCompletion { isLoading.value = false }
                    .catch { throwable.value = it }
                    .collect {
                        if(it) {
                            toastMessage.value = "更新成功"
                            // Closing the screen happens only after a successful update.
                            finishActivity.value = true
                        }
                    }
        }
    }

    /**
     * 构造参数
     */
    internal fun buildParams() : Map<String, String> {
        // The values are nullable so that missing fields can be gathered first and filtered out at
        // the end.
        val param = HashMap<String, String?>()
        param["update"] = "1"
        param["driverCard"] = driverCard
        param["drivingLicenseImage"] = carInfo.value?.drivingLicenseImage
        param["roadTransportCertificateImage"] = carInfo.value?.roadTransportCertificateImage
        param["roadOperatingPermitImage"] = carInfo.value?.roadOperatingPermitImage
        param["driverCarImage"] = carInfo.value?.driverCarImage
        param["insuranceCardImage"] = carInfo.value?.insuranceCardImage
        param["licenseNumber"] = carInfo.value?.licenseNumber
        // Takes the same value as licenseNumber.
        param["ocrLicenseNumber"] = carInfo.value?.licenseNumber
        param["licensePlateColor"] = carInfo.value?.licensePlateColor
        param["vehicleLength"] = ldModCarLength.value
        param["carModel"] = ldModCarType.value
        param["energyType"] = ldModEnergyType.value
        // Both carLoad and vehicleTonnage come from the approved-load field.
        param["carLoad"] = convertLoad(ldModApprovedLoadCapacity.value)         //车辆载重
        param["grossMass"] = convertLoad(ldModGrossMass.value)                  //总质量
        param["vehicleTonnage"] = convertLoad(ldModApprovedLoadCapacity.value)  //核定载质量
        param["useCharacter"] = ldModCarUseType.value
        param["issueUnit"] = ldModIssueOrg.value
        // The yyyy-MM-dd text becomes milliseconds and then a string; a blank date gives 0 and is
        // dropped, and text that cannot be parsed throws inside the flow, where catch records it.
        param["issueDate"] = convertTime(resolveDateStamp(ldModIssueDate.value))
        param["registerDate"] = convertTime(resolveDateStamp(ldModRegisterDate.value))
        param["roadTransportCertificate"] = ldModTransportationCerNo.value
        param["roadOperatingPermit"] = ldModTransportationBusinessCerNo.value
        param["owner"] = ldModCarOwner.value
        param["vin"] = ldModVIN.value
        val toSend = HashMap<String, String>()
        // Keeps only non-null, non-empty values, so cleared fields are not sent at all.
        param.forEach {
            if(!it.value.isNullOrEmpty()) toSend[it.key] = it.value!!
        }
        return toSend
    }

    /**
     * Returns null for a null input or text that is not a number, which makes buildParams omit the
     * key; for example, "2.5" becomes "2500.0".
     */
    private fun convertLoad(load: String?) : String? {
        if(load == null) return null
        return try { load.toFloat().times(TON_UNIT).toString() } catch (th: Throwable) { null }
    }

    /**
     * A stamp of zero or below means no date and is turned into null so that it is omitted.
     */
    private fun convertTime(time: Long) : String? = if(time > 0) time.toString() else null

    /**
     * Parses in the device's default time zone to midnight of that day; null or empty gives 0, and
     * text not in yyyy-MM-dd form throws ParseException.
     */
    fun resolveDateStamp(date : String?) : Long {
        if(date.isNullOrEmpty()) return 0
        var time = 0L
        val loadIssuedFmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        time = loadIssuedFmt.parse(date).time
        return time
    }

    /**
     * Null or a non-positive stamp gives "", which buildParams later treats as no date.
     */
    fun resolveDateString(time : Long?) : String {
        if(time == null) return ""
        var date = ""
        if(time != null && time > 0) {
            val loadIssuedFmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            date = loadIssuedFmt.format(Date(time))
        }
        return date
    }
}
