/*
 * View model for the driver basic-info verification form: it keeps each form field in LiveData and
 * validates them on submit, then sends the real-name verification and finally prepares arguments
 * for the bank card screen. initData fills the form from two remote lookups when isSecondContract
 * is set, otherwise from cache. checkCarNoIfClacFps can set ifShowFpsWarn, which makes submit run
 * syncFps before doSumbit and makes the vehicle-type save apply. After success,
 * trySaveVehicleTypeData and beforeSwitchCard run in turn, and switchCardInfo stores cardArgs
 * before posting START_CARD_ACTIVITY to jumpTo. isSecondContract and userVerifyStatusEntity must
 * be assigned before initData or submit reads them.
 */
package cmt.chinaway.com.lite.module.verification.vm

import android.text.TextUtils
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cmt.chinaway.com.lite.R
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.CalcFpsRst
import cmt.bratavik.com.lite.module.verification.CertMapHelper
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.module.waybill.cyt.qrorder.CytQrOrderHolder
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UmengUtils
import cmt.bratavik.com.lite.utils.Utility
import cmt.bratavik.com.lite.module.verification.vm.BaseOcrVm

import com.fasterxml.jackson.databind.node.ObjectNode

import io.reactivex.Observable

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import cmt.bratavik.com.lite.module.verification.net.RequestUtils as VerificationRequestUtils

class BasicInfoVm : BaseOcrVm() {
    /**
     * Set to true by checkCarNoIfClacFps when the current plate has a positive need_fps entry;
     * while true, submit goes through syncFps and needSelectCarNewType returns true.
     */
    val ifShowFpsWarn = MutableLiveData(false)

    //协议
    val ifAgreeProctol = MutableLiveData(false)

    /**
     * Last result of clacFps; syncFps sends the first value of its need_fps map.
     */
    var calcFpsRst: CalcFpsRst? = null

    /**
     * Filled from the clacFps result only when the fps warning is raised.
     */
    val group_name = MutableLiveData<String>()

    //姓名
    val driverName = MutableLiveData<String>()

    //电话
    val phoneNo = MutableLiveData<String>()

    val carPlateColorStr = MutableLiveData<String>()

    /**
     * Starts at 1 in initData and is replaced only by a non-null cached verifiedType; 6 is the
     * only value that lets the cert photo add type "3" in submit.
     */
    val authenType = MutableLiveData<Int>()

    val authenFailedType = MutableLiveData<Int>()

    /**
     * Copied into carPlateColorStr, and converted through getPlateColorTypeByStr, each time
     * setCacheData runs.
     */
    var selectedPlateColor = ""

    val isGoingToBankCard = MutableLiveData(true)

    val isAuthenFailed = MutableLiveData(false)

    /**
     * lateinit: reading it before assignment throws, so it must be set before initData when
     * isSecondContract is true, and before doSumbit.
     */
    lateinit var userVerifyStatusEntity: UserVerifyStatusEntity

    var isSecondContract = false

    /**
     * When true, submit refuses to continue without photoWithCarUri.
     */
    var headstockImage = false

    /**
     * Read by whoever handles START_CARD_ACTIVITY; switchCardInfo assigns it just before posting
     * that jump.
     */
    var cardArgs: CardInfoFragmentArgs? = null

    /**
     * The default of 1 is set before loading so that cached data without a verifiedType keeps it.
     */
    fun initData() {
        authenType.value = 1
        initmain()
    }

    /**
     * Gates trySaveVehicleTypeData: the vehicle model is saved only when verifyStatus is 0 or the
     * fps warning is shown.
     */
    fun needSelectCarNewType(): Boolean =
        verifyStatus.value == 0 || ifShowFpsWarn.value == true

    private fun initmain() {
        when {
            isSecondContract -> {
                isLoading.postValue(true)

                // Runs in viewModelScope, so clearing the view model cancels these lookups.
                viewModelScope.launch(Dispatchers.Default) {
                    try {
                        // Both responses are checked before any field changes, so a failure of
                        // either lookup leaves the form untouched and reaches the catch, which
                        // clears loading and posts the error.
                        val driverDeferred =
                            RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                            .syncFindDriverInfo(userVerifyStatusEntity.driverCard)

                        val carDeffered =
                            RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                            .findCarInfo(userVerifyStatusEntity.licenseNumber)

                        if (!driverDeferred.isSusscess()) {
                            throw APIException(driverDeferred.errorMsg)
                        }

                        if (!carDeffered.isSusscess()) {
                            throw APIException(carDeffered.errorMsg)
                        }

                        // setCacheData writes LiveData with .value, which must happen on the main
                        // thread, so the result is switched there from Dispatchers.Default.
                        withContext(Dispatchers.Main) {
                            setCacheData(
                                CacheEntity.createByInfo(
                                    driverDeferred.data,
                                    carDeffered.data
                                )
                            )
                        }

                        isLoading.postValue(false)
                    } catch (e: Throwable) {
                        isLoading.postValue(false)
                        throwable.postValue(e)
                    }
                }
            }
            else -> loadCache(0)
        }
    }

    /**
     * A null licence number does nothing. A result needing selection presets mNewCarType from
     * vehicleModel and sets mContract to "/"; any other non-null result sets mContract to "".
     * mCheckVehicleRst is stored even when null. The empty exception handler drops any failure.
     */
    fun tryGetCheckVehicleTypeData(licenseNumber: String?) {
        licenseNumber?.let {
            viewModelScope.launch(
                SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ ->

                }
            ) {
                CertMapHelper.tryGetCheckVehicleTypeData(licenseNumber, null, null, null) {
                    if (it?.needSelect == true) {
                        mNewCarType.value = it.vehicleModel ?: ""
                        mContract.value = "/"
                    } else if (it != null) {
                        mContract.value = ""
                    }
                    mCheckVehicleRst = it
                }
            }
        }
    }

    /**
     * Calls next immediately, without saving, when no selection is needed, there is no vehicle
     * type list, or the plate or type is null.
     */
    private fun trySaveVehicleTypeData(next: () -> Unit) {
        val carNo = carNo.value
        val vt = mNewCarType.value

        if (!needSelectCarNewType() || obtainVehicleTypeList() == null || carNo == null || vt == null) {
            next()
            return
        }

        isLoading.postValue(true)

        // next runs after a failed save as well, because the exception handler relaunches it on
        // Main, so the flow to the card screen continues either way.
        viewModelScope.launch(
            SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                viewModelScope.launch(Dispatchers.Main) {
                    next()
                    isLoading.postValue(false)
                }
            }
        ) {
            CertMapHelper.trySaveVehicleModel(carNo, vt) {
                isLoading.postValue(false)
                next()
            }
        }
    }

    /**
     * Copies cached driver and vehicle data into the form fields after the base class has applied
     * its part.
     */
    override fun setCacheData(data: CacheEntity) {
        super.setCacheData(data)
        idCardNo.value = data.driverCard
        driverName.value = data.driverName
        phoneNo.value = data.driverPhone
        carLength.value = data.vehicleLength ?: ""
        ocrCarNo = data.licenseNumber
        data.verifiedType?.let { authenType.value = it }
        // The plate colour comes from selectedPlateColor, not from the cached data.
        carPlateColorStr.value = selectedPlateColor
        carPlateColor.value = getPlateColorTypeByStr(selectedPlateColor)
    }

    /**
     * When verifyStatus is 1, validation and the verification request are skipped and the flow
     * goes straight to the user-config check.
     */
    fun submit() {
        if (verifyStatus.value == 1) {
            beforeSwitchCard()
        } else {
            // Checks run in order; the first empty or invalid field shows a toast and stops the
            // submit.
            if (TextUtils.isEmpty(driverName.value)) {
                ToastUtil.show("姓名不能为空")
                return
            }

            if (TextUtils.isEmpty(idCardNo.value)) {
                ToastUtil.show("身份证不能为空")
                return
            }

            if (TextUtils.isEmpty(phoneNo.value)) {
                ToastUtil.show("电话不能为空")
                return
            }

            if (!Utility.isValidPhoneNumber(phoneNo.value)) {
                ToastUtil.show(R.string.phone_invalid_hint)
                return
            }

            if (TextUtils.isEmpty(carNo.value)) {
                ToastUtil.show("车牌号不能为空")
                return
            }

            if (TextUtils.isEmpty(carLength.value)) {
                ToastUtil.show("车长不能为空")
                return
            }

            if (TextUtils.isEmpty(photoWithCarUri.value) && headstockImage) {
                ToastUtil.show("请上传车头照片")
                return
            }

            // Stops here and only opens the plate hint dialog; the user must submit again
            // afterwards.
            if (isShowPlateColorHint.value == true) {
                isShowCarNoHintDialog.value = true
                return
            }

            // 已选图片对应的证件类型，逗号分隔
            var infoTypes = ""

            // Each selected image appends its type code with a trailing comma, e.g. ID front, ID
            // back and driving licence give "1,2,6,". Codes follow the order of the checks, so 14
            // comes before 13.
            if (idFrontUri.value != null)
                infoTypes += "1,"

            if (idBackUri.value != null)
                infoTypes += "2,"

            if (certPhototUri.value != null && authenType.value == 6)
                infoTypes += "3,"

            if (driverLicenceUri.value != null)
                infoTypes += "4,"

            if (qualificationCertUri.value != null)
                infoTypes += "5,"

            if (drivingLicenceUri.value != null)
                infoTypes += "6,"

            if (roadCertUri.value != null)
                infoTypes += "7,"

            if (roadBisCertUri.value != null)
                infoTypes += "8,"

            if (photoWithCarUri.value != null)
                infoTypes += "9,"

            if (insuranceCardUri.value != null)
                infoTypes += "10,"

            if (drivingViceLicenceUri.value != null)
                infoTypes += "11,"

            if (roadCertCheckUri.value != null)
                infoTypes += "14,"

            if (drivingCheckLicenceUri.value != null)
                infoTypes += "13,"

            // With the fps warning shown, the verification is submitted only when syncFps reports
            // success.
            if (ifShowFpsWarn.value == false) {
                doSumbit(infoTypes)
            } else {
                syncFps { s: Boolean -> if (s) doSumbit(infoTypes) }
            }
        }

    }

    /**
     * Both local checks report failure through cb(false) without a request. Otherwise
     * quickCreateWithoutCert is sent with a JSON body, and cb gets true on success or false after
     * a toast on any failure.
     */
    fun syncFps(cb: (Boolean) -> Unit) {
        when {
            ifAgreeProctol.value == false -> {
                ToastUtil.show("请勾选《授权协议》")
                cb(false)
            }
            carLength.value.isNullOrEmpty() || mCarType.value.isNullOrEmpty() -> {
                ToastUtil.show("请选择车长")
                cb(false)
            }
            else -> {
                // The dispatch company comes from the cached QR order info.
                val data = CytQrOrderHolder.getCacheCytQrOrderInfo()

                isLoading.postValue(true)

                RetrofitUtils.callByCyt(
                    VerificationRequestUtils.getCytApi()
                        .quickCreateWithoutCert(JSONObject().run {
                            put("dispatchCompanyId", data.companyId)
                            put("driverName", driverName.value)
                            put("idCard", idCardNo.value)
                            put("truckNum", carNo.value)
                            put("truckType", mCarType.value)
                            put("truckLength", carLength.value)
                            put("wxMobile", phoneNo.value)
                            // When no clacFps result is held, this sends the string "null".
                            put("fps", calcFpsRst?.need_fps?.values?.first().toString())
                            toString()
                        }),
                    {
                        isLoading.postValue(false)
                        cb(true)
                    },
                    {
                        isLoading.postValue(false)
                        ToastUtil.show(if (it is APIException) it.msg else it.localizedMessage)
                        cb(false)
                    }
                )
            }
        }
    }

    /**
     * A driverStatusCode of 3 skips the verification request and goes straight to
     * beforeSwitchCard.
     */
    private fun doSumbit(infoTypes: String) {
        isLoading.value = true
        if (userVerifyStatusEntity.driverStatusCode == 3) {
            beforeSwitchCard()
        } else {
            viewModelScope.launch {
                try {
                    // Company id is read from the "JsApp" preferences and may be null.
                    val companyId = PrefUtils.getStringPreferences(
                        context,
                        "JsApp",
                        "companyId",
                        null
                    )

                    // The non-null assertions throw for a missing value, and the catch below turns
                    // that into throwable. The fields checked in submit cannot be empty here.
                    val result = VerificationRequestUtils.getVerificationApiNew().driverRealAuthV2ServiceCreate(
                        infoTypes,
                        companyId,
                        driverName.value!!,
                        idCardNo.value!!,
                        phoneNo.value!!,
                        authenType.value!!,
                        carNo.value!!,
                        this@BasicInfoVm.ocrCarNo,
                        carLength.value!!,
                        carPlateColorStr.value!!,
                        roadBisCertNo.value,
                        1,
                        trailerLicenseNumber = trailerLicenseNumber.value,
                        needCarHeadImage = reOpenDriverCarHead.value != true
                    )

                    // Loading stays on during success; beforeSwitchCard clears it when the config
                    // request finishes.
                    if (result.isSusscess()) {
                        trySaveVehicleTypeData {
                            beforeSwitchCard()
                        }
                    } else {
                        // Sub-code 900024 is shown as a failure type 1 with subMessage unless
                        // verifyStatus is 3, in which case it is a plain errorMsg. Sub-code
                        // 260100082 is always failure type 1.
                        if (result.subCode == 900024) {
                            isLoading.value = false
                            if (verifyStatus.value != 3) {
                                subMessage.value = result.errorMsg
                                authenFailedType.value = 1
                            } else errorMsg.value = result.errorMsg
                        } else if (result.subCode == 260100082) {
                            isLoading.value = false
                            subMessage.value = result.errorMsg
                            authenFailedType.value = 1
                        } else {
                            isLoading.value = false
                            errorMsg.value = result.errorMsg
                        }
                    }

                } catch (e: Throwable) {
                    isLoading.value = false
                    throwable.value = e
                }
            }
        }
    }

    /**
     * Returns quietly without a plate or without a company id in the cached QR order.
     */
    fun checkCarNoIfClacFps() {
        if (carNo.value == null) return

        val data = CytQrOrderHolder.getCacheCytQrOrderInfo()

        if (data.companyId.isNullOrEmpty()) return

        isLoading.postValue(true)

        RetrofitUtils.call(
            VerificationRequestUtils.getCytApi().clacFps(data.companyId!!, carNo.value!!),
            {
                isLoading.postValue(false)
                it.apply {
                    calcFpsRst = this
                    // A missing plate key counts as 0. E.g. need_fps {plate: 2} raises the warning
                    // and clears carLength, so the length must be picked again.
                    if ((need_fps[carNo.value] ?: 0) > 0) {
                        // Inside apply this reads the result's own group_name; the template turns
                        // a null into "null".
                        this@BasicInfoVm.group_name.value = "$group_name"
                        ifShowFpsWarn.value = true
                        carLength.value = ""
                    } else {
                        ifShowFpsWarn.value = false
                    }
                }
            },
            {
                isLoading.postValue(false)

                ToastUtil.show(if (it is APIException) it.msg else it.localizedMessage)
            }
        )
    }

    /**
     * Decides whether the card screen must force adding a card, then opens it; the
     * DriverInfoEntity is built before the request from cached payee data and current form values.
     */
    private fun beforeSwitchCard() {
        isLoading.value = true
        val deferred = Observable.just(Any()).map {

            // A null body fails the !! and goes to the error callback.
            val response = VerificationRequestUtils.getCommonApi()
                .syncUserConfigs().execute().body()

            // 结果的合法性检查
            val data = (response!! as BaseResponseEntity<ObjectNode?>).data
            // true only when payeeAccountType reads as 1; a missing field makes get return null
            // and throws, which also ends in the error path.
            return@map data != null && data.get("payeeAccountType").asInt(0) == 1
        }

        val entity = DriverInfoEntity().apply {
            payeeIdCard = mCacheData.value?.payeeCard
            payeeMobile = mCacheData.value?.payeeMobile
            payeeBankName = mCacheData.value?.payeeBankName
            payeeBankCardNumber = mCacheData.value?.payeeBankCardNumber
            payeeName = mCacheData.value?.payeeName
            driverName = this@BasicInfoVm.driverName.value
            driverCard = idCardNo.value
            driverPhone = phoneNo.value
        }

        RetrofitUtils.requestOnMainThreadBack(
            deferred,
            {
                isLoading.postValue(false)

                switchCardInfo(entity, it)
            },
            {
                // Any failure of the config request opens the card screen without forcing a card.
                switchCardInfo(entity, false)

                isLoading.postValue(false)
            }
        )
    }

    //切换到银行卡信息填写界面
    private fun switchCardInfo(driverInfoEntity: DriverInfoEntity, forceAddCard: Boolean) {
        // 准备进入 银行卡页面
        UmengUtils.startEvent("event_fillin_bankinfo_begin")

        // The name and ID card sent here are taken from the form at the time of the jump.
        val beforeCreateInfoEntity: BeforeCreateInfoEntity = BeforeCreateInfoEntity()
        beforeCreateInfoEntity.driverName = driverName.value
        beforeCreateInfoEntity.driverCard = idCardNo.value


        var cfa = CardInfoFragmentArgs()
        cfa.info = driverInfoEntity
        cfa.forceAddCard = forceAddCard

        cfa.beforeCreateInfo = beforeCreateInfoEntity
        cfa.isAddMode = true

        // Assigned before the jump is posted so the observer finds the arguments ready.
        cardArgs= cfa

        jumpTo.postValue(START_CARD_ACTIVITY)
    }

    companion object {
        /**
         * Value posted to jumpTo to ask the view to open the bank card screen.
         */
        const val START_CARD_ACTIVITY = 9

        @BindingAdapter("setCarLen")
        @JvmStatic
        fun setCarLen(tv: TextView, len: String?) {
            if (len == null)
                tv.text = null
            else {
                if (len.contains("/")) {
                    val parts = len.split("/")

                    val carType = parts[1]

                    var carLength = parts[0]

                    if (carLength == "null") {
                        carLength = ""
                    }

                    if (carType.isEmpty()) {
                        tv.text = "${carLength}米"
                    } else tv.text = "${carLength}米/$carType"
                } else {
                    tv.text = "${if (len == "null") "" else len}米"
                }
            }
        }


        @BindingAdapter("setPlateBg")
        @JvmStatic
        fun setPlateBg(tv: TextView, color: String?) {
            // Each of the four colour names maps to its plate drawable; null or any other value
            // leaves the background unchanged.
            if (color != null) {
                when (color) {
                    "绿色" -> tv.setBackgroundResource(R.mipmap.green_plate_s)
                    "蓝色" -> tv.setBackgroundResource(R.mipmap.blue_plate_s)
                    "黄色" -> tv.setBackgroundResource(R.mipmap.yellow_plate_s)
                    "黄绿色" -> tv.setBackgroundResource(R.mipmap.yellow_green_plate_s)
                }
            }
        }


        @BindingAdapter("authenType")
        @JvmStatic
        fun setAuthenType(tv: TextView, type: Int) {
            // Only 1, 5 and 6 set text; other values leave the TextView as it was.
            when (type) {
                1 -> tv.setText(R.string.phone_number_verification)
                5 -> tv.setText(R.string.face_recognition)
                6 -> tv.setText(R.string.cert_photo)
            }
        }
    }


}
