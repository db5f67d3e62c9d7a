/*
 * Keeps the state of a photo-based verification form. It holds image URIs, OCR results, per-image
 * error messages and server-driven show/required flags, with certificate types keyed by string
 * codes such as "1" to "14". A picked photo goes through mAction: setUploadResult shows the local
 * image, the type's entry in ossKeys is cleared, and ocrAndUpload starts the upload in the
 * background. Recognition results return through setUpOcrResult, and saved drafts from loadCache
 * are copied in by setCacheData. Observers registered in the init blocks watch carNo, yellowPlate
 * and drivingLicenceUri and re-run queryCarRoadOperatingPermit when those values change.
 * startCheckShowCarCert refreshes which certificate sections are shown for the current plate. The
 * trailer methods report their results through success and fail callbacks.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.entity.PagedResultEntity
import cmt.bratavik.com.lite.entity.responses.CheckVehicleRst
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity
import cmt.chinaway.com.lite.module.verification.common.SimpleCertAction
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.OcrResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.StatusInfo
import cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst
import cmt.bratavik.com.lite.module.verification.entity.TryBindRespEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import cmt.bratavik.com.lite.module.verification.vm.ocrAndUpload as ossOcrAndUpload

/**
 * Open so that subclasses such as ReUploadVm can extend it; startCheckShowCarCert checks for that
 * subtype and changes its behaviour.
 */
open class BaseOcrVm : BaseViewModel() {
    companion object {
        const val OPERATION_NEW = 1
        const val OPERATION_REUPLOAD = 2

        /**
         * Binding adapter for plate colour views. Each of the four known colours sets the colour
         * name and a matching plate background. A null or any other colour falls into the empty
         * else branch, which leaves the view's earlier text and background in place.
         */
        @BindingAdapter("setPlateInfo")
        @JvmStatic
        fun setPlateInfo(tv: TextView, type: SelectPlateDialogVM.PlateColor?) {
            when (type) {
                SelectPlateDialogVM.PlateColor.BLUE -> {
                    tv.text = "蓝色"
                    tv.background = tv.resources.getDrawable(R.mipmap.blue_plate_s)
                }
                SelectPlateDialogVM.PlateColor.GREEN -> {
                    tv.text = "绿色"
                    tv.background = tv.resources.getDrawable(R.mipmap.green_plate_s)
                }
                SelectPlateDialogVM.PlateColor.YELLOW -> {
                    tv.text = "黄色"
                    tv.background = tv.resources.getDrawable(R.mipmap.yellow_plate_s)
                }
                SelectPlateDialogVM.PlateColor.YELLOW_GREEN -> {
                    tv.text = "黄绿色"
                    tv.background = tv.resources.getDrawable(R.mipmap.yellow_green_plate_s)
                }
                else -> {}
            }
        }

        /**
         * Candidate values for funcType, which ocrAndUpload passes to the upload coroutine along
         * with each picked image.
         */
        const val TYPE_NEW_INFO = 0
        const val TYPE_NEW_CAR = 1
    }
    /**
     * The vehicle check result that obtainVehicleTypeList reads; it stays null until a caller
     * assigns it.
     */
    var mCheckVehicleRst : CheckVehicleRst ?= null
    //可选车型列表，仅在需要选择车型时返回
    open fun obtainVehicleTypeList () : ArrayList<String>? {
        // The property is copied into a local so it can be smart-cast. A missing result, or a
        // needSelect of null or false, gives null. Otherwise the list is copied into a new
        // ArrayList, so callers cannot change the response's own list.
        val rst = mCheckVehicleRst
        if (rst == null || rst.needSelect != true) {
            return null
        }
        return rst.vehicleModelList?.let { ArrayList<String>(it) }
    }

    open var onFinishedListener: OnOcrListener ?= null

    /**
     * 结束回调接口
     */
    interface OnOcrListener {
        fun onFinished(type: String)
    }

    /**
     * Nullable and writable from outside; the methods in this class never read it.
     */
    var activity: AppCompatActivity? = null
    var funcType : Int = TYPE_NEW_INFO
    //识别结果回传，车牌号，身份证号

    var ocrCarNo: String? = null
    var ocrIdNo: String? = null

    // 驾驶证信息
    var ocrIssuingUnit: String? = null
    var ocrDriverLicenseAddress: String? = null
    var orcQualifiedCarType: String? = null
    var ocrDriverCardAddress: String? = null
    var ocrDriverName: String? = null
    var ifViceDriverLicenseError = false

    /**
     * Never written by the methods shown, so it only holds what callers post into it.
     */
    val verifyStatus = MutableLiveData<Int>()


    /**
     * 挂车车牌号
     */
    val trailerLicenseNumber = MutableLiveData<String>()

    /**
     * 是否是挂车
     */
    val isTrailer = MutableLiveData<Boolean>(false)


    /**
     *身份证正面
     */
    val idFrontUri = MutableLiveData<String>()
    /**
     *身份证反面
     */
    val idBackUri = MutableLiveData<String>()

    /**
     *驾驶证
     */
    val driverLicenceUri = MutableLiveData<String>()

    //行驶证 (主副页合二为一)
    val drivingLicenceUri = MutableLiveData<String>()
    //行驶证副页
    val drivingViceLicenceUri = MutableLiveData<String>()

    /**
     *行驶证 check
     */
    val drivingCheckLicenceUri = MutableLiveData<String>()


    /**
     * 从业资格证
     */
    val qualificationCertUri = MutableLiveData<String>()


    /**
     *道运证正页
     */
    val roadCertUri = MutableLiveData<String>()
    /**
     * 道运证副页
     */
    val roadCertCheckUri = MutableLiveData<String>()
    /**
     *道路经营许可证
     */
    val roadBisCertUri = MutableLiveData<String>()

    /**
     *证件照
     */
    val certPhototUri = MutableLiveData<String>()


    /**
     * 人车合照
     */
    val photoWithCarUri = MutableLiveData<String>()

    /**
     * 保险卡照
     */
    val insuranceCardUri = MutableLiveData<String>()
    /**
     * 车辆牌号
     */
    var previousCarNo: String = ""
    /**
     * Every distinct non-null value set here triggers queryCarRoadOperatingPermit through the
     * observer in the init block below.
     */
    val carNo = MutableLiveData<String>()
    val idCardNo = MutableLiveData<String>()

    init {
        // carNo has no initial value, so this observer does not run during construction.
        // observeForever must be called on the main thread, so the view model has to be created
        // there. previousCarNo starts as "", so an empty number never triggers a query. Setting
        // the same number again also does nothing.
        carNo.observeForever {
            if (it != null && it != previousCarNo) {
                previousCarNo = it
                queryCarRoadOperatingPermit()
            }
        }
    }

    val carLength = MutableLiveData<String>()
    /**
     * 车辆类型
     */
    val mCarType = MutableLiveData<String>()

    /**
     * 车辆类型的code
     */
    val mNewCarType = MutableLiveData<String>("")
    /**
     * 营运合同
     */
    val mContract = MutableLiveData<String>("")

    /**
     * Set by checkCarNo when the plate length does not fit the chosen colour; plateColorHint holds
     * the matching text.
     */
    val isShowPlateColorHint = MutableLiveData<Boolean>(false)

    val plateColorHint = MutableLiveData<String>()

    val isShowCarNoHintDialog = MutableLiveData<Boolean>(false)

    /**
     * Not written by the methods shown.
     */
    val bindResp = MutableLiveData<TryBindRespEntity>()

    //道路经营许可证号码
    val roadBisCertNo = MutableLiveData<String>()

    val idCardBeginLd = MutableLiveData<String>()
    val idCardEndLd = MutableLiveData<String>()
    val idCardExpiredNoticeLd = MutableLiveData<String>()

    // start 页面各个部分是否展示，可以操作，文字提示
    val empty = ""

    val idFrontErrorInfo = MutableLiveData<String>()
    val idBackErrorInfo = MutableLiveData<String>()
    val idErrorInfo = MutableLiveData<String>()

    val driverLicenceErrorInfo = MutableLiveData<String>()

    /**
     * Combined error for the two driving licence pages, types "6" and "11". setUploadResult
     * recomputes it, and the type "6" error wins when both pages are set.
     */
    val drivingCommonLicenceErrorInfo = MutableLiveData<String>()
    val drivingLicenceErrorInfo = MutableLiveData<String>()  //行驶证(主副页合二为一)
    val drivingViceLicenceErrorInfo = MutableLiveData<String>()  // 独立与drivingCommonLicenceErrorInfo
    val drivingCheckLicenceErrorInfo = MutableLiveData<String>()
    val qualificationCertErrorInfo = MutableLiveData<String>()

    val roadCertErrorInfo = MutableLiveData<String>()
    val roadCertCheckErrorInfo = MutableLiveData<String>() //道运证 check

    val roadBisCertErrorInfo = MutableLiveData<String>()
    val certPhotoErrorInfo = MutableLiveData<String>()
    /**
     * Shared error for the vehicle photo ("9") and insurance card ("10"). It always mirrors
     * whichever of the two was uploaded last.
     */
    val carPhotoAndInsuranceErrorInfo = MutableLiveData<String>()
    val carPhotoErrorInfo = MutableLiveData<String>()
    val insuranceErrorInfo = MutableLiveData<String>()
    // end 页面各个部分是否展示，可以操作，文字提示

    val ossKeys: HashMap<String, String?> = HashMap()

    val mCacheData = MutableLiveData<CacheEntity>()

    /**
     * Set to true only at the end of setCacheData, after every field has been filled.
     */
    val loadCacheSuccess = MutableLiveData<Boolean>()

    /**
     * Updated by setPlateColor and setCacheData from isYellowPlate(), so it follows carPlateColor.
     */
    val yellowPlate = MutableLiveData<Boolean>()

    init {
        // 变为黄牌时刷新道路经营许可证号
        yellowPlate.observeForever { isYellow ->
            if (isYellow != null && previousIsYellow != isYellow) {
                previousIsYellow = isYellow
                if (isYellow) queryCarRoadOperatingPermit()
            }
        }
        // previousDrivingLicenceUri starts as "", so only a non-empty URI that differs from the
        // last one starts a query.
        drivingLicenceUri.observeForever {
            if (it != null && previousDrivingLicenceUri != it) {
                previousDrivingLicenceUri = it
                queryCarRoadOperatingPermit()
            }
        }
    }


    /**
     * Each starts as obtainDefault() and is replaced by startCheckShowCarCert. A null field in the
     * response is posted as null, and the api* checks below read that as not required.
     */
    val roadTransportCertificateImageLD = MutableLiveData<TruckCertShowRst.CertShowPermit>(TruckCertShowRst.CertShowPermit.obtainDefault())
    val roadOperatingPermitImageLD = MutableLiveData<TruckCertShowRst.CertShowPermit>(TruckCertShowRst.CertShowPermit.obtainDefault())
    val roadOperatingPermitLD = MutableLiveData<TruckCertShowRst.CertShowPermit>(TruckCertShowRst.CertShowPermit.obtainDefault())
    val roadOperatingDriverCar = MutableLiveData<TruckCertShowRst.CertShowPermit>(TruckCertShowRst.CertShowPermit.obtainDefault())


    /**
     * Returns false when the LiveData holds null or its required flag is null, so a missing config
     * never makes the field mandatory.
     */
    fun apiRoadOperatingPermit(): Boolean {
        return roadOperatingPermitLD.value?.required ?: false
    }
    fun apiRoadOperatingPermitImage(): Boolean {
        return roadOperatingPermitImageLD.value?.required ?: false
    }
    fun apiRoadTransportCertificateImage(): Boolean {
        return roadTransportCertificateImageLD.value?.required ?: false
    }


    val reOpenDriverCarHead = MutableLiveData<Boolean>()

    /**
     * Set to true for each upload; the existing upload comment explains who lowers the count.
     */
    val isPicUploading = MutableLiveData<Boolean>()

    var isOldData = false

    var operationType = 0

    /**
     * Atomic because ocrAndUpload increments it on the main thread while the upload coroutine,
     * running on a background dispatcher, decrements it.
     */
    var uploadingCount: AtomicInteger = AtomicInteger()



    val isFromCaptain = MutableLiveData<Boolean>()

    /**
     * isLoading is set with setValue, so this must be called on the main thread. isPicUploading is
     * posted instead. The work runs in GlobalScope rather than viewModelScope, so it keeps running
     * after the view model is cleared.
     */
    private fun ocrAndUpload(licenceType: String, uri: Uri,funType : Int) {
        isLoading.value = true
        uploadingCount.getAndIncrement()
        isPicUploading.postValue(true)
        // Upload and OCR run in BaseOcrVmOcrAndUpload.kt, which takes the count down again.
        GlobalScope.launch { ossOcrAndUpload(licenceType, uri, funType) }
    }

    /**
     * Colour name sent as colorType by startCheckShowCarCert. An unset colour gives "", which
     * getPlateColorTypeByStr maps back to null.
     */
    val plateColorStr: String get() {
        return when (carPlateColor.value) {
            SelectPlateDialogVM.PlateColor.BLUE -> {
                "蓝色"
            }
            SelectPlateDialogVM.PlateColor.GREEN -> {
                "绿色"
            }
            SelectPlateDialogVM.PlateColor.YELLOW -> {
                "黄色"
            }
            SelectPlateDialogVM.PlateColor.YELLOW_GREEN -> {
                "黄绿色"
            }
            else -> {
                ""
            }
        }
    }
    val carPlateColor = MutableLiveData<SelectPlateDialogVM.PlateColor>()

    /**
     * Type entries that, once present, make startCheckShowCarCert hide types "7", "8" and "9".
     */
    var mShowAllPic: MutableList<StatusInfo> = ArrayList()

    /**
     * Returns true when any entry's infoType, turned into a string, equals type. It never returns
     * false, only null, so callers use ?.let. An empty list always gives null. For example, an
     * entry with infoType 7 matches type "7".
     */
    fun checkCurrentTypeIsShow (type: String) : Boolean? {
        if (mShowAllPic.isEmpty()) {
            return null
        } else {
            for (statusInfo in mShowAllPic) {
                if (statusInfo.infoType != null && statusInfo.infoType.toString() == type) {
                    return true
                }
            }
            return null
        }
    }

    // 根据车牌号和车牌颜色，获取认证后的状态信息
    fun startCheckShowCarCert() {
        // Both the plate number and the colour are needed, because the request sends both.
        if (carNo.value == null || carPlateColor.value == null) {
            return
        }
        // In ReUploadVm, the request only runs when the driving licence is in error and the plate
        // or colour differs from the last one seen. Otherwise the current pair is just remembered.
        // Example: the error is true and the remembered pair is "A"/BLUE; switching to "A"/GREEN
        // saves the new pair and continues.
        if (this is ReUploadVm) {
            if (this.isDrivingLicenceError.value != true) {
                oldReploadPlateColor = carPlateColor.value
                oldReploadCarNo = carNo.value
                return
            } else if (oldReploadCarNo == null || oldReploadPlateColor == null) {
                oldReploadPlateColor = carPlateColor.value
                oldReploadCarNo = carNo.value
                return
            } else if (oldReploadCarNo == carNo.value && oldReploadPlateColor == carPlateColor.value) {
                return
            }
            oldReploadPlateColor = carPlateColor.value
            oldReploadCarNo = carNo.value
        }

        // Exceptions from the request are only logged, so the four config LiveData keep their
        // previous values.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogUtil.e("startCheckShowCarCert: ${throwable.message}")
        }
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val entity = VerificationApiNew.instance.fieldsConfig( number = carNo.value!!,colorType = plateColorStr)
            if (entity.isSusscess) {
                val truckCertShowRst = entity.data
                val typeList = ArrayList<String>()

                // typeList collects which of types "7", "8" and "9" appear in mShowAllPic. For
                // each one found, the server's config is forced to hidden and not required before
                // it is posted.
                checkCurrentTypeIsShow ("7") ?.let {
                    typeList.add("7")

                }

                checkCurrentTypeIsShow ("8") ?.let {
                    typeList.add("8")
                }

                checkCurrentTypeIsShow ("9") ?.let {
                    typeList.add("9")
                }
                if (typeList.contains("7")) {
                    truckCertShowRst.roadTransportCertificateImage?.required = false
                    truckCertShowRst.roadTransportCertificateImage?.show = false
                }

                roadTransportCertificateImageLD.postValue(truckCertShowRst.roadTransportCertificateImage)
                // Type "8" covers two fields, the permit image and the permit number, so both are
                // switched off together.
                if (typeList.contains("8")) {
                    truckCertShowRst.roadOperatingPermitImage?.required = false
                    truckCertShowRst.roadOperatingPermitImage?.show = false
                    truckCertShowRst.roadOperatingPermit?.required = false
                    truckCertShowRst.roadOperatingPermit?.show = false
                }
                roadOperatingPermitImageLD.postValue(truckCertShowRst.roadOperatingPermitImage)
                roadOperatingPermitLD.postValue(truckCertShowRst.roadOperatingPermit)
                if (typeList.contains("9")) {
                    truckCertShowRst.driverCarImage?.required = false
                    truckCertShowRst.driverCarImage?.show = false
                }
                roadOperatingDriverCar.postValue(truckCertShowRst.driverCarImage)
            } else {
                // On failure the four config LiveData are left unchanged and only a toast is
                // posted.
                toastMessage.postValue("获取车辆配置信息失败，请更新车牌或者车牌颜色重试")
            }
        }
    }


    // 根据司机证件信息获取司机配置
    fun getDriverFieldsConfig (driverCard: String?, address: String?, driverLicenseAddress: String?,
                               issuingUnit: String?, driverLicenseQuasiDrivingModel: String?) {
        // address is the only optional argument; a null address is sent as "". Missing any of the
        // other four logs an error and makes no request.
        if (driverCard.isNullOrEmpty() || driverLicenseAddress.isNullOrEmpty() || issuingUnit.isNullOrEmpty() || driverLicenseQuasiDrivingModel.isNullOrEmpty()) {
            LogUtil.e("信息不全，获取司机信息失败")
            return
        }
        viewModelScope.launch (Dispatchers.Default) {
            // The form configuration is fetched and posted in BaseOcrVmTrailer.kt.
            requestDriverFieldsConfig(driverCard, address ?: "", driverLicenseAddress, issuingUnit, driverLicenseQuasiDrivingModel)
        }

    }




    /**
     * Reads the current image URI for a type code. The codes are the same ones setUploadResult and
     * setCacheData use. Code "12" and any unknown code give null, and so does a type whose
     * LiveData is still empty.
     */
    fun getPicUrlByType(type: String): String? {
        return when(type) {
            "1" -> {
                idFrontUri.value
            }
            "2" -> {
                idBackUri.value
            }
            "3" -> {
                certPhototUri.value
            }
            "4" -> {
                driverLicenceUri.value
            }
            "5" -> {
                qualificationCertUri.value
            }
            "6" -> {
                drivingLicenceUri.value
            }
            "7" -> {
                roadCertUri.value
            }
            "8" -> {
                roadBisCertUri.value
            }
            "9" -> {
                photoWithCarUri.value
            }
            "10" -> {
                insuranceCardUri.value
            }
            "11" -> {
                drivingViceLicenceUri.value
            }
            "13" -> {
                drivingCheckLicenceUri.value
            }
            "14" -> {
                roadCertCheckUri.value
            }
            else -> null
        }
    }
    /**
     * A null msg falls back to the front side's error, then the back side's. Example: the front is
     * cleared to null while the back holds an error, so idErrorInfo shows the back's message.
     * postValue means the update is applied after the current main-thread work.
     */
    fun setIdErrorInfo(msg: String?) {
        if (msg == null) {
            idErrorInfo.postValue(idFrontErrorInfo.value ?: idBackErrorInfo.value)
        } else {
            idErrorInfo.postValue(msg)
        }
    }
    /**
     * The local image is shown first, then the old key is cleared, then upload and OCR start. The
     * new key is written later by the upload's coroutine, so a stale key cannot be read while this
     * upload is still running.
     */
    val mAction = SimpleCertAction { type, uri ->
        setUploadResult(type, uri, true, null)
        synchronized(ossKeys) { ossKeys[type] = null }
        // setUploadResult above runs in a launched Main coroutine, so the preview updates after
        // this lambda returns. funcType is read at the moment the photo is picked.
        ocrAndUpload(type, uri,funcType)
    }
    /**
     * When false, a permit number that is already present makes queryCarRoadOperatingPermit return
     * at once.
     */
    var ifNeedRefreshRoadBisCertNo = true

    /**
     * Called from the three observers. It needs a plate number and a colour that convert2str can
     * turn into a string, and it returns early on any missing input.
     */
    private fun queryCarRoadOperatingPermit() {
        val operatePermit = roadBisCertNo.value
        if (!ifNeedRefreshRoadBisCertNo && operatePermit != null && operatePermit.isNotEmpty()) {
            return
        }
        // 没有车牌号时不刷新编号
        carNo.value ?: return
        val color = SelectPlateDialogVM.convert2str(carPlateColor.value) ?: return
        val api = RequestUtils.getWechatVegaRetrofit().create(
                VerificationApiNew::class.java
        )
        viewModelScope.launch {
            // Skips the request only when both the remembered and the current licence URIs are
            // exactly "". A current value of null does not stop it.
            if (previousDrivingLicenceUri == "" && drivingLicenceUri.value == "") {
                return@launch
            }
            val number = carNo.value ?: return@launch
            // 行驶证认证结果：0-未认证 1-未通过 2-认证中 3-已认证
            val verifyResult = 3
            queryCarRoadOperatingPermit(api, color)
        }
    }

    /**
     * Only the yellowPlate observer updates this.
     */
    var previousIsYellow = false

    var previousDrivingLicenceUri: String = ""
    /**
     * Last plate number and colour seen by startCheckShowCarCert in ReUploadVm; both start null,
     * which counts as the first visit.
     */
    var oldReploadCarNo: String ?= null
    var oldReploadPlateColor : SelectPlateDialogVM.PlateColor?= null


    /**
     * Pages of 10 trailers; pageNum defaults to 1. The explicit SupervisorJob becomes the parent
     * of this coroutine, so it is not cancelled with viewModelScope. The exception handler then
     * reports failures through fail. Both callbacks run on an IO thread, not the main thread.
     */
    fun obtainTrailerList(pageNum: Int = 1, success: (data: PagedResultEntity<ArrayList<DriverTrailerEntity>?>) -> Unit, fail: (error : String) -> Unit) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogUtil.e("obtainTrailerList: ${throwable.message}")
            fail(throwable.message ?: "无车辆信息")
        }
        viewModelScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {
            val response =  VerifyApiImpl.INSTANCE.driverTrailerList(
                UserInfoManager.getUserId(),pageNum,10)
            // A null response or an unsuccessful one goes to fail, using the server message or a
            // default text.
            if (response?.isSusscess == true) {
                success(response.data)
            } else {
                fail(response?.errorMsg ?: "无车辆信息")
            }
        }
    }

    /**
     * Callbacks are invoked on an IO thread. On success the trailer licence number is passed on,
     * or "" when the response has none.
     */
    fun queryCarTrailerInfo(licenseNumber: String, success: (msg : String) -> Unit, fail : (msg : String) -> Unit) {
        LogUtil.d("trailer","queryCarTrailerInfo 请求入参: licenseNumber=$licenseNumber")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogUtil.e("queryCarTrailerInfo: ${throwable.message}")
            fail(throwable.message ?: "查询挂车信息失败")
        }
        viewModelScope.launch(Dispatchers.IO + SupervisorJob() + exceptionHandler) {
            val response =
                VerifyApiImpl.INSTANCE.queryCarTrailerInfo(
                    licenseNumber,
                    UserInfoManager.getUserId()
                )
            if (response?.isSusscess == true) {
                LogUtil.d("trailer","queryCarTrailerInfo 请求成功 响应结果: " + response.toString())
                success(response.data?.trailerLicenseNumber ?: "")
            } else {
                LogUtil.e("trailer","queryCarTrailerInfo 请求异常: ${response?.errorMsg}")
                fail(response?.errorMsg ?: "查询挂车信息失败")
            }
        }
    }
    // 车辆认证添加挂车
    fun addTrailer(licenseNumber: String, success: (msg : String) -> Unit, fail : (msg : String) -> Unit) {
        UserInfoManager.getUserId()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogUtil.e("addTrailer: ${throwable.message}")
            fail(throwable.message ?: "添加失败")
        }
        // Same detached IO launch as obtainTrailerList; success always receives the fixed success
        // text rather than server data.
        viewModelScope.launch( Dispatchers.IO + SupervisorJob() + exceptionHandler ) {
            val response = VerifyApiImpl.INSTANCE.addTrailer(licenseNumber,UserInfoManager.getUserId())
            if (response?.isSusscess == true) {
                success("添加成功")
            } else {
                fail(response?.errorMsg ?: "添加失败")
            }
        }
    }

    /**
     * Inverse of plateColorStr; null or any unknown name returns null.
     */
    fun getPlateColorTypeByStr(name: String?): SelectPlateDialogVM.PlateColor? {
        when (name) {
            "绿色" -> {
                return SelectPlateDialogVM.PlateColor.GREEN
            }
            "蓝色" -> {
                return SelectPlateDialogVM.PlateColor.BLUE
            }
            "黄色" -> {
                return SelectPlateDialogVM.PlateColor.YELLOW
            }
            "黄绿色" -> {
                return SelectPlateDialogVM.PlateColor.YELLOW_GREEN
            }
        }
        return null
    }

    val mOcrIDValue = MutableLiveData<OcrResponseEntity>()
    val mOcrDriverLicenseValue = MutableLiveData<OcrResponseEntity>()
    /**
     * Starts with null instead of a default permit, unlike the config LiveData above.
     */
    val qualificationCertificateImage = MutableLiveData<TruckCertShowRst.CertShowPermit>(null)




    /**
     * Only types 1 and 2 send a request; any other value does nothing. viewModelScope runs on the
     * main dispatcher, so setCacheData can use setValue. A null entity shows the network error, a
     * failure shows the server's message, and success with null data changes nothing. Any
     * exception shows a generic toast.
     */
    open fun loadCache(type: Int) {
        val api = RequestUtils.getWechatVegaRetrofit().create(
                VerificationApiNew::class.java
        )
        viewModelScope.launch {
            try {
                if (type == 1) {
                    val entity = api.getNetCache(1)
                    if (entity != null) {
                        if (!entity.isSusscess) {
                            toastMessage.postValue(entity.errorMsg)
                        } else if (entity.data != null) {
                            setCacheData(entity.data!!)
                        }
                    } else {
                        toastMessage.postValue(NetUtil.NET_ERROR)
                    }
                } else if (type == 2) {
                    val entity = api.getNetCache(2)
                    if (entity != null) {
                        if (!entity.isSusscess) {
                            toastMessage.postValue(entity.errorMsg)
                        } else if (entity.data != null) {
                            setCacheData(entity.data!!)
                        }
                    } else {
                        toastMessage.postValue(NetUtil.NET_ERROR)
                    }
                }
            } catch (exception: Exception) {
                toastMessage.postValue("获取账户信息失败")
            }
        }
    }
    /**
     * Must run on the main thread because it uses setValue, which also fires the observers in
     * order. The colour and yellowPlate are set before carNo, so the observer query started by
     * carNo sees the cached colour and permit number. Earlier triggers from drivingLicenceUri or
     * yellowPlate return early while carNo is still null.
     */
    open fun setCacheData(data: CacheEntity) {
        mCacheData.value = data

        // Wraps the cached fields as OCR results tagged "1" and "4", the same codes setUpOcrResult
        // uses. Observers of these LiveData then handle cached data the same way as a new
        // recognition.
        mOcrIDValue.value = OcrResponseEntity(data.driverCard, null, data.driverName, null, null, data.driverCardAddress, null, null, null, null, "1")
        mOcrDriverLicenseValue.value = OcrResponseEntity(null, null, null, null, data.issuingUnit, null, data.qualifiedCarType, data.driverLicenseAddress, null, null, "4")
        idFrontUri.value = data.idCardFrontPic
        ossKeys["1"] = data.idCardFrontPic
        idBackUri.value = data.idCardBackPic
        ossKeys["2"] = data.idCardBackPic
        driverLicenceUri.value = data.driverLicensePic
        ossKeys["4"] = data.driverLicensePic
        drivingLicenceUri.value = data.vehicleLicensePic
        ossKeys["6"] = data.vehicleLicensePic
        ossKeys["11"] = data.vehicleLicenseBackPic
        drivingViceLicenceUri.value = data.vehicleLicenseBackPic
        qualificationCertUri.value = data.qualificationCertificatePic
        ossKeys["5"] = data.qualificationCertificatePic
        roadCertUri.value = data.roadTransportCertificatePic
        ossKeys["7"] = data.roadTransportCertificatePic
        roadBisCertUri.value = data.roadOperatingPermitPic
        ossKeys["8"] = data.roadOperatingPermitPic
        certPhototUri.value = data.profiledPic
        ossKeys["3"] = data.profiledPic
        photoWithCarUri.value = data.driverCarPic
        ossKeys["9"] = data.driverCarPic
        insuranceCardUri.value = data.insuranceCardPic
        ossKeys["10"] = data.insuranceCardPic
        certPhototUri.value = data.profiledPic
        ossKeys["3"] = data.profiledPic
        carPlateColor.value = getPlateColorTypeByStr(data.licensePlateColor)
        yellowPlate.value = isYellowPlate()
        // A permit number that is already set, from OCR or from the user, is not replaced by the
        // cached one.
        if (roadBisCertNo.value == null) {
            roadBisCertNo.value = data.roadOperatingPermit
        }
        isFromCaptain.value = data.fromCaptain
        idCardNo.value = data.driverCard
        ocrIdNo = data.driverCard
        ocrDriverCardAddress = data.driverCardAddress
        ocrDriverLicenseAddress = data.driverLicenseAddress

        drivingCheckLicenceUri.value = data.vehicleLicenseVerificationPic // 行驶证副页
        roadCertCheckUri.value = data.roadTransportCertificateVerificationPic // 道运证副页

        ocrCarNo = data.licenseNumber
        carNo.value = ocrCarNo
        ocrIssuingUnit = data.issuingUnit
        orcQualifiedCarType = data.qualifiedCarType
        ocrDriverName = data.driverName
        loadCacheSuccess.value = true
    }

    /**
     * YELLOW and YELLOW_GREEN both count as yellow; an unset colour is not yellow.
     */
    fun isYellowPlate() = carPlateColor.value != null && (carPlateColor.value == SelectPlateDialogVM.PlateColor.YELLOW|| carPlateColor.value == SelectPlateDialogVM.PlateColor.YELLOW_GREEN)

    /**
     * The colour is set first, so the yellowPlate observer's query reads the new colour.
     */
    open fun setPlateColor(color: SelectPlateDialogVM.PlateColor) {
        carPlateColor.value = color
        yellowPlate.value = isYellowPlate()
    }

    /**
     * BLUE and YELLOW expect 7 characters; every other colour expects 8. Example: "ABC12345" with
     * BLUE has length 8, so the hint is shown. A length that matches clears the flag but leaves
     * the last hint text in place.
     */
    fun checkCarNo() {
        if (carNo.value == null || carPlateColor.value == null){
            return
        }

        if (carPlateColor.value == SelectPlateDialogVM.PlateColor.YELLOW || carPlateColor.value == SelectPlateDialogVM.PlateColor.BLUE) {
            if (carNo.value!!.length != 7) {
                plateColorHint.value = "8位数车牌应选择绿牌或黄绿牌，请仔细核对"
            }
            isShowPlateColorHint.value =  carNo.value!!.length != 7
        }else {
            if (carNo.value!!.length != 8) {
                plateColorHint.value = "7位数车牌应选择蓝牌或黄牌，请仔细核对"
            }
            isShowPlateColorHint.value =  carNo.value!!.length != 8
        }
    }

    /**
     * Runs on the main dispatcher, so it can be called from any thread. On success the error is
     * cleared to null, while a null uri clears the image. Codes without a branch, such as "12",
     * are ignored.
     */
    fun setUploadResult(type: String, uri: Uri?, isSuccess: Boolean, msg: String?) {


        viewModelScope.launch(Dispatchers.Main) {
            var tmpMsg = "上传失败"
            // The literal string "true" picks the recognition-failed text. Any other non-empty msg
            // is shown as it is, and null or empty keeps the default upload-failed text.
            if (msg == true.toString()) {
                tmpMsg = "识别失败，请重新拍照重试一次"
            } else if (!msg.isNullOrEmpty()) {
                tmpMsg = msg
            }
            when (type) {

                "1" -> {
                    idFrontUri.value = uri?.toString()
                    idFrontErrorInfo.value = if (isSuccess) null else tmpMsg
                    setIdErrorInfo(idFrontErrorInfo.value)
                }
                "2" -> {
                    idBackUri.value = uri?.toString()
                    idBackErrorInfo.value = if (isSuccess) null else tmpMsg
                    setIdErrorInfo(idBackErrorInfo.value)
                }
                "4" -> {
                    driverLicenceUri.value = uri?.toString()
                    driverLicenceErrorInfo.value = if (isSuccess) null else tmpMsg
                }
                "5" -> {
                    qualificationCertUri.value = uri?.toString()
                    qualificationCertErrorInfo.value = if (isSuccess) null else tmpMsg
                }
                "6" -> {
                    drivingLicenceUri.value = uri?.toString()
                    drivingLicenceErrorInfo.value = if (isSuccess) null else tmpMsg
                    // The front page's error wins; the vice page's error only shows when the front
                    // page has none.
                    drivingCommonLicenceErrorInfo.value = drivingLicenceErrorInfo.value ?: drivingViceLicenceErrorInfo.value
                }
                "7" -> {
                    roadCertUri.value = uri?.toString()
                    roadCertErrorInfo.value = if (isSuccess) null else tmpMsg
                }
                "14" -> {
                    roadCertCheckUri.value = uri?.toString()
                    roadCertCheckErrorInfo.value = if (isSuccess) null else tmpMsg
                }
                "8" -> {
                    roadBisCertUri.value = uri?.toString()
                    roadBisCertErrorInfo.value = if (isSuccess) null else tmpMsg
                }
                "3" -> {
                    certPhototUri.value = uri?.toString()
                    certPhotoErrorInfo.value = if (isSuccess) null else tmpMsg
                }
                "9" -> {
                    photoWithCarUri.value = uri?.toString()
                    carPhotoErrorInfo.value = if (isSuccess) null else tmpMsg
                    // Reflects only the latest of "9" and "10", so a success here clears the
                    // shared message even if the insurance card failed.
                    carPhotoAndInsuranceErrorInfo.value = carPhotoErrorInfo.value
                }
                "10" -> {
                    insuranceCardUri.value = uri?.toString()
                    insuranceErrorInfo.value = if (isSuccess) null else tmpMsg
                    carPhotoAndInsuranceErrorInfo.value = insuranceErrorInfo.value
                }
                "11" -> {
                    drivingViceLicenceUri.value = uri?.toString()
                    drivingViceLicenceErrorInfo.value = if (isSuccess) null else tmpMsg
                    drivingCommonLicenceErrorInfo.value = drivingLicenceErrorInfo.value ?: drivingViceLicenceErrorInfo.value
                }
                "13" -> {
                    drivingCheckLicenceUri.value = uri?.toString()
                    drivingCheckLicenceErrorInfo.value = if (isSuccess) null else tmpMsg
                }
            }

        }

    }


    /**
     * 按证件类型处理 ocr 识别结果
     * @param type
     * @param ocrResult
     */
    internal fun setUpOcrResult(type: String, ocrResult: OcrResponseEntity?) {
        // Uses postValue, so it can be called from the upload's background coroutine. Codes other
        // than "1", "4", "6" and "8" are ignored. Type "1" tags the entity with ocrType "1"; type
        // "4" keeps its own tag.
        when (type) {
            "1" -> {
                if (ocrResult != null) {
                    ocrIdNo = ocrResult.driverCard
                    ocrDriverName = ocrResult.driverName
                    ocrDriverCardAddress = ocrResult.driverCardAddress
                    ocrResult.ocrType = "1"
                }
                mOcrIDValue.postValue(ocrResult)
            }
            "4" -> {
                if (ocrResult != null) {
                    ocrIssuingUnit = ocrResult.issuingUnit
                    ocrDriverLicenseAddress = ocrResult.driverLicenseAddress
                    orcQualifiedCarType = ocrResult.qualifiedCarType
                }
                mOcrDriverLicenseValue.postValue(ocrResult)
            }
            "6" -> {
                // A null result still posts null to both LiveData; the carNo observer ignores
                // null. A new number reaches that observer later on the main thread and starts
                // queryCarRoadOperatingPermit.
                isTrailer.postValue(ocrResult?.isTrailer)
                carNo.postValue(ocrResult?.carNo)
                ocrCarNo = ocrResult?.carNo
            }
            "8" -> if (ocrResult != null) {
                if (ocrResult.roadOperatingPermit != null) {
                    roadBisCertNo.postValue(ocrResult.roadOperatingPermit)
                }
            }
        }
    }
}
