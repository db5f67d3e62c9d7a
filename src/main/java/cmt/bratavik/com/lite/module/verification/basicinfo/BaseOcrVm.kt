/*
 * Drives a multi-document verification form, keeping each picture, each OCR-derived field and each
 * per-document error message in LiveData keyed by the string type codes "1" to "11". A picked
 * photo goes from photoSelector into ocrAndUpload. That method stores the file and sends it to the
 * server for recognition, then feeds setUploadMessage and setUploadResult, which update the fields
 * and messages on the main thread. loadCache and applyCache fill the same state from a saved draft
 * on the server. Observers registered at construction re-run the road operating permit lookup
 * whenever the plate, the yellow-plate visibility or the vehicle license picture changes.
 */
package cmt.bratavik.com.lite.module.verification.basicinfo

import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.base.common.StatusViewModel
import cmt.chinaway.com.lite.module.verification.common.PhotoSelector
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.OcrResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.TryBindRespEntity
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.oss.OssTimingTracker
import cmt.bratavik.com.lite.oss.SimpleOssUploader
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel.ColorType
import cmt.bratavik.com.lite.util.UserSession
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses may replace uploadCallback, loadCache, applyCache and setPlateColor. Picture fields
 * hold either a local Uri string used as a preview or the value restored from the cache, while
 * picUrlMap holds only uploaded URLs.
 */
open class BaseOcrVm : StatusViewModel() {

  /**
   * Cleared again when that activity is destroyed; see setActivity.
   */
  private var activity: AppCompatActivity? = null
  /**
   * Read when a photo is picked and sent with that photo's upload request; set through
   * setPageIndex.
   */
  private var pageIndex = 0

  /**
   * Compared only with 0 here: the driver-info sync after an ID front upload runs only while this
   * holds 0.
   */
  val progress = MutableLiveData<Int>()

  // 车牌号颜色
  val plateColor = MutableLiveData<ColorType>()

  // 各类证件图片
  val idCardFrontPic = MutableLiveData<String>()
  val idCardBackPic = MutableLiveData<String>()
  val driverLicensePic = MutableLiveData<String>()
  val vehicleLicensePic = MutableLiveData<String>()
  val vehicleLicenseBackPic = MutableLiveData<String>()
  val qualificationCertPic = MutableLiveData<String>()
  val roadTransportPic = MutableLiveData<String>()
  val roadOperatingPermitPic = MutableLiveData<String>()
  val profiledPic = MutableLiveData<String>()
  val driverCarPic = MutableLiveData<String>()
  val insurancePic = MutableLiveData<String>()

  // 车牌号
  val plateNumberLive = MutableLiveData<String>()
  val driverCardLive = MutableLiveData<String>()
  val driverNameLive = MutableLiveData<String>()
  val qualifiedCarTypeLive = MutableLiveData<String>()
  val plateLengthInvalid = MutableLiveData<Boolean>(false)
  val plateError = MutableLiveData<String>()
  val roadPermitReady = MutableLiveData<Boolean>(false)
  val tryBindResult = MutableLiveData<TryBindRespEntity>()

  // 道路运输证号
  val roadOperatingPermitNo = MutableLiveData<String>()
  val issuingUnitLive = MutableLiveData<String>()
  val driverLicenseAddressLive = MutableLiveData<String>()
  val licenceDateLive = MutableLiveData<String>()

  // 各类证件上传失败提示
  val idCardFrontMessage = MutableLiveData<String>()
  val idCardBackMessage = MutableLiveData<String>()
  val idCardMessage = MutableLiveData<String>()
  val driverLicenseMessage = MutableLiveData<String>()
  val vehicleLicenseMessage = MutableLiveData<String>()
  val vehicleLicenseFrontMessage = MutableLiveData<String>()
  val vehicleLicenseBackMessage = MutableLiveData<String>()
  val qualificationCertMessage = MutableLiveData<String>()
  val roadTransportMessage = MutableLiveData<String>()
  val roadOperatingPermitMessage = MutableLiveData<String>()
  val profiledMessage = MutableLiveData<String>()
  val driverCarMessage = MutableLiveData<String>()

  // 证件类型 -> 上传后的图片地址
  val picUrlMap = HashMap<String, String?>()

  open var uploadCallback: UploadCallback? = null

  val cacheEntityLive = MutableLiveData<CacheEntity>()
  val cacheLoadedLive = MutableLiveData<Boolean>()
  val colorVisible = MutableLiveData<Boolean>()
  val uploading = MutableLiveData<Boolean>()

  /**
   * Counts uploads in flight, and uploading stays true while the count is non-zero. Example: two
   * photos are picked, so the count is 2; the first finishes, the count is 1 and uploading stays
   * true; the second finishes and uploading turns false.
   */
  var uploadCount = AtomicInteger()
    private set

  val fromCaptain = MutableLiveData<Boolean>()

  /**
   * When true, a successful ID front upload skips the driver-info sync.
   */
  var verified = false
  /**
   * Set to true the first time colorVisible turns true and not reset in this class, so later true
   * values do not start the lookup again.
   */
  var isYellow = false
  /**
   * Last values seen by the plate and vehicle license observers, so that posting an equal value
   * does not repeat the permit lookup.
   */
  var lastPlate = ""
  var lastOwner = ""

  // dialog 身份证号
  var driverCard: String? = null
  // dialog 车牌号
  var plateNumber: String? = null
  // dialog 证件姓名
  var driverName: String? = null
  /**
   * issuingUnit, driverLicenseAddress and qualifiedCarType come from a driver license OCR result
   * and are cleared when that upload fails. driverCardAddress comes from the ID front and is
   * cleared when that upload fails.
   */
  var issuingUnit: String? = null
  var driverCardAddress: String? = null
  var driverLicenseAddress: String? = null
  var qualifiedCarType: String? = null

  /**
   * Set from each type "11" result: true after a failure, false after a success.
   */
  var commercial = false

  /**
   * Each observer skips null and repeated values before calling queryCarRoadOperatingPermit. That
   * method returns early when there is no plate or no color code.
   */
  init {
    plateNumberLive.observeForever {
      if (it != null && it != lastPlate) {
        lastPlate = it
        queryCarRoadOperatingPermit()
      }
    }

    colorVisible.observeForever {
      // Only a change to true starts the lookup; false is ignored.
      if (it != null && it != isYellow) {
        if (it) {
          isYellow = it
          queryCarRoadOperatingPermit()
        }
      }
    }

    vehicleLicensePic.observeForever {
      // lastOwner tracks the picture string, so picking a new vehicle license photo re-runs the
      // lookup even when the plate stays the same.
      if (it != null && it != lastOwner) {
        lastOwner = it
        queryCarRoadOperatingPermit()
      }
    }
  }

  // 选择器
  val photoSelector: PhotoSelector = PhotoSelector { type, uri ->
    setUploadResult(type, uri, true, null)
    // The preview is already posted with its message cleared. Dropping the stored URL makes this
    // type count as not uploaded until ocrAndUpload stores the new one.
    synchronized(picUrlMap) { picUrlMap[type] = null }
    ocrAndUpload(type, uri, pageIndex)
  }

  /**
   * When false, queryCarRoadOperatingPermit skips the lookup if a permit number is already known;
   * when true, it always looks up.
   */
  private var initialized = true

  /**
   * Must start on the main thread, since it sets loadingLive directly. The work runs in
   * GlobalScope and is not cancelled with the ViewModel. It stores the image, then sends its URL
   * with the current plate, ID number and color name for recognition, then applies the result.
   */
  private fun ocrAndUpload(type: String, uri: Uri, pageIndex: Int) {
    loadingLive.value = true
    uploadCount.getAndIncrement()
    uploading.postValue(true)
    GlobalScope.launch {
      try {
        // type must be numeric text; toInt on anything else throws and lands in the catch block.
        OssTimingTracker.start(type.toInt())
        val fileUrl = SimpleOssUploader.uploadImage(uri, type)
        OssTimingTracker.onUploaded()
        // The request carries the OCR values known so far, so fields recognized from earlier
        // pictures go along with later uploads.
        val response = DriverAuthApi.getInstance()
            .update(pageIndex, type, fileUrl, plateNumberLive.value, plateNumber, driverCard, getColorName())
        // A rejection marks the picture failed with the server's message and keeps its URL out of
        // picUrlMap.
        if (!response.isSusscess) {
          // 上传失败
          setUploadResult(type, uri, false, response.errorMsg)
          synchronized(picUrlMap) { picUrlMap[type] = null }
        } else {
          OssTimingTracker.onOcrSuccess()
          OssTimingTracker.finish()
          // Must run before the sync below, because for type "1" it fills driverCard and
          // driverName, which the sync sends.
          setUploadMessage(type, response.data)
          synchronized(picUrlMap) { picUrlMap[type] = fileUrl }

          // 身份证正面识别成功后同步查找司机信息
          if (type == "1" && progress.value == 0 && !verified) {
            val syncResult = DriverAuthApi.getInstance()
                .syncFindDriverInfo(driverCard, driverName, UserSession.getCurrentUser().phone)
            if (syncResult.isSusscess) {
              tryBindResult.postValue(syncResult.data)
            } else {
              setUploadResult(type, uri, false, "身份证上传失败，请重试")
              synchronized(picUrlMap) { picUrlMap[type] = null }
            }
          }
        }
        // Runs after every request that returned, whether the server accepted it or not, and is
        // skipped when an exception is thrown. The callback, counter and loading flag are updated
        // on the main thread.
        withContext(Dispatchers.Main) {
          uploadCallback?.onUploadSuccess(type)
          uploadCount.getAndDecrement()
          uploading.postValue(uploadCount.get() != 0)
          loadingLive.value = false
        }
      } catch (e: Throwable) {
        // Any exception from storage, recognition or the sync ends here. The picture is marked
        // failed with a network message, and the flags are posted because this block runs off the
        // main thread.
        errorLive.postValue(e)
        synchronized(picUrlMap) { picUrlMap[type] = null }
        setUploadResult(type, uri, false, "网络访问失败，请重试")
        uploadCount.getAndDecrement()
        uploading.postValue(uploadCount.get() != 0)
        loadingLive.postValue(false)
      }
    }
  }

  /**
   * Inverse of parseColor for the four plate colors. It returns null while no color is chosen, and
   * that null is then sent with uploads.
   */
  fun getColorName(): String? {
    return when (plateColor.value) {
      ColorType.BLUE -> "蓝色"
      ColorType.GREEN -> "绿色"
      ColorType.YELLOW -> "黄色"
      ColorType.YELLOW_GREEN -> "黄绿色"
      else -> null
    }
  }

  /**
   * Unknown or null text yields null, which leaves plateColor empty in applyCache.
   */
  fun parseColor(color: String?): ColorType? {
    return when (color) {
      "绿色" -> ColorType.GREEN
      "蓝色" -> ColorType.BLUE
      "黄色" -> ColorType.YELLOW
      "黄绿色" -> ColorType.YELLOW_GREEN
      else -> null
    }
  }

  /**
   * Copies OCR fields only for types "4", "6" and "1"; other types change nothing. For "6", a null
   * entity clears plateNumber and posts a null plate; for "4" and "1", a null entity leaves the
   * fields as they were.
   */
  fun setUploadMessage(type: String, responseEntity: OcrResponseEntity?) {
    when (type) {
      "4" -> {
        responseEntity?.also {
          issuingUnit = it.issuingUnit
          driverLicenseAddress = it.driverLicenseAddress//驾驶证地址
          qualifiedCarType = it.qualifiedCarType
        }
      }
      "6" -> {
        // 车牌号
        plateNumberLive.postValue(responseEntity?.carNo)
        plateNumber = responseEntity?.carNo
      }
      "1" -> {
        responseEntity?.also {
          driverCard = it.driverCard// 身份证号
          driverName = it.driverName
          driverCardAddress = it.driverCardAddress// 身份证地址
        }
      }
    }
  }

  /**
   * Called from background threads, so it moves into viewModelScope to allow direct value writes.
   * For each type it posts the Uri as the preview when one is given. It then sets a message field
   * to errorMsg or a default text on failure, and to null on success.
   */
  fun setUploadResult(type: String, uri: Uri?, success: Boolean, errorMsg: String?) {
    viewModelScope.launch {
      when (type) {
        "1" -> {
          //身份证正面
          uri?.also {
            idCardFrontPic.postValue(it.toString())
          }
          // message stays null on success, so setPlateLiveValue falls back to whichever ID side
          // still has an error.
          var message: String? = null
          if (!success) {
            driverCardAddress = null
            message = errorMsg ?: "身份证正面上传失败，请重试"
            idCardFrontMessage.value = message
          } else {
            idCardFrontMessage.value = null
          }
          setPlateLiveValue(message)
        }
        "2" -> {
          //身份证反面
          uri?.also {
            idCardBackPic.postValue(it.toString())
          }
          var message: String? = null
          if (!success) {
            message = errorMsg ?: "身份证反面上传失败，请重试"
            idCardBackMessage.value = message
          } else {
            idCardBackMessage.value = null
          }
          setPlateLiveValue(message)
        }
        "3" -> {
          //人证合照
          uri?.also {
            profiledPic.postValue(it.toString())
          }

          profiledMessage.postValue(if (!success) {
            errorMsg ?: "人证合照上传失败，请重试"
          } else null)
        }
        "4" -> {
          //驾驶证
          uri?.also {
            driverLicensePic.postValue(it.toString())
          }

          if (!success) {
            // A failed license also clears the values that setUploadMessage took from its OCR
            // result.
            issuingUnit = null
            driverLicenseAddress = null
            qualifiedCarType = null
            driverLicenseMessage.postValue(errorMsg ?: "驾驶证上传失败，请重试")
          } else {
            driverLicenseMessage.postValue(null)
          }
        }
        "5" -> {
          // 从业资格证
          uri?.also {
            qualificationCertPic.postValue(it.toString())
          }

          qualificationCertMessage.postValue(if (!success) {
            errorMsg ?: "从业资格证上传失败，请重试"
          } else null)
        }
        "6" -> {
          //行驶证
          uri?.also {
            vehicleLicensePic.postValue(it.toString())
          }

          if (!success) {
            plateNumber = null
            val message = errorMsg ?: "行驶证上传失败，请重试"
            vehicleLicenseMessage.postValue(message)
            vehicleLicenseFrontMessage.postValue(message)
          } else {
            // The front and back pages share vehicleLicenseMessage. After a front success, it
            // shows the back page's current message, so an open back error stays visible.
            vehicleLicenseMessage.postValue(vehicleLicenseBackMessage.value)
            vehicleLicenseFrontMessage.postValue(null)
          }
        }
        "7" -> {
          // 道路运输许可证
          uri?.also {
            roadTransportPic.postValue(it.toString())
          }

          roadTransportMessage.postValue(if (!success) {
            errorMsg ?: "道路运输许可证上传失败，请重试"
          } else null)
        }
        "8" -> {
          // 道路运输经营许可证
          uri?.also {
            roadOperatingPermitPic.postValue(it.toString())
          }

          roadOperatingPermitMessage.postValue(if (!success) {
            errorMsg ?: "道路运输经营许可证上传失败，请重试"
          } else null)
        }
        "9" -> {
          // 人车合影
          uri?.also {
            driverCarPic.postValue(it.toString())
          }

          driverCarMessage.value = if (!success) {
            errorMsg ?: "人车合影上传失败，请重试"
          } else null
        }
        "10" -> {
          // 保险卡
          uri?.also {
            insurancePic.postValue(it.toString())
          }

          driverCarMessage.value = if (!success) {
            errorMsg ?: "保险卡上传失败，请重试"
          } else null
        }
        "11" -> {
          // 行驶证副页
          uri?.also {
            vehicleLicenseBackPic.postValue(it.toString())
          }
          // Taken from this result alone: a failure makes it true, a success makes it false.
          commercial = !success

          if (!success) {
            val message = errorMsg ?: "行驶证上传失败，请重试"
            // The front page's error takes precedence in the shared message. The back error is
            // still kept in vehicleLicenseBackMessage.
            if (vehicleLicenseFrontMessage.value == null) {
              vehicleLicenseMessage.postValue(message)
            }
            vehicleLicenseBackMessage.postValue(message)
          } else {
            // After a back success, the shared message shows the front's current message, which is
            // null when the front has no error.
            vehicleLicenseMessage.postValue(vehicleLicenseFrontMessage.value)
            vehicleLicenseBackMessage.postValue(null)
          }
        }
      }
    }
  }

  // 身份证正反面的合并提示，未指定时取正面或反面的提示
  fun setPlateLiveValue(message: String?) {
    // Example: the front upload succeeds while the back still holds an error, so message is null
    // and idCardMessage shows the back error. An explicit message always wins.
    if (message == null) {
      idCardMessage.postValue(idCardFrontMessage.value ?: idCardBackMessage.value)
    } else {
      idCardMessage.postValue(message)
    }
  }

  /**
   * True only for a yellow plate that has no "蒙" in either plate field. applyCache and
   * setPlateColor publish it as colorVisible.
   */
  fun isYellowPlateValid(): Boolean {
    return plateColor.value == ColorType.YELLOW && !isMongolian
  }

  // 校验车牌位数与车牌颜色是否匹配
  fun getRoadPermit() {
    // Returns without any change while the plate or the color is missing. Blue and yellow need 7
    // characters, the other colors 8. A mismatch sets plateError and sets plateLengthInvalid to
    // true; a match only resets plateLengthInvalid and leaves plateError as it was.
    plateNumberLive.value ?: return
    plateColor.value ?: return
    when (plateColor.value) {
      ColorType.YELLOW, ColorType.BLUE -> {
        // 蓝色或者黄色7位
        val plateNumber = plateNumberLive.value!!
        if (plateNumber.length != 7) {
          plateError.value = "8位数车牌应选择绿牌或黄绿牌，请仔细核对"
        }
        // Example: blue with an 8-character plate sets the error and true; with 7 characters it
        // sets false.
        plateLengthInvalid.value = plateNumber.length != 7
      }

      else -> {
        // 绿色或者黄绿色8位
        if (plateNumberLive.value!!.length != 8) {
          plateError.value = "7位数车牌应选择蓝牌或黄牌，请仔细核对"
        }
        plateLengthInvalid.value = plateNumberLive.value!!.length != 8
      }
    }
  }

  /**
   * Needs a plate and a color code from ColorViewModel.getColorCode; without either, it returns
   * without a request.
   */
  private fun queryCarRoadOperatingPermit() {
    if (!initialized) {
      // 已有道路运输证号时不再查询
      if (!roadOperatingPermitNo.value.isNullOrEmpty()) return
    }
    plateNumberLive.value ?: return
    val colorCode = ColorViewModel.getColorCode(plateColor.value) ?: return
    val driverAuthApi = RequestUtils.getMallRetrofit().create(DriverAuthApi::class.java)
    // Runs in viewModelScope, so the result is written on the main thread and the coroutine is
    // cancelled when the ViewModel is cleared.
    viewModelScope.launch {
      flow<String?> {
        val response = driverAuthApi.queryCarRoadOperatingPermit(plateNumberLive.value, colorCode)
        if (response.isSusscess) {
          // A failed response emits nothing, so any known number stays.
          emit(response.data.get("roadOperatingPermit")?.asText())
        }
      }.catch {
        // Exceptions are only printed; no error LiveData is touched.
        it.printStackTrace()
      }.collect {
        // Empty results never overwrite a known permit number.
        if (!it.isNullOrEmpty()) {
          roadOperatingPermitNo.value = it
        }
      }
    }
  }

  /**
   * Loads the saved draft for a page and hands it to applyCache. A server rejection goes to
   * errorMsgLive, an exception goes to errorLive, and a null draft is ignored. loadingLive stays
   * true for the whole request, and onCompletion clears it on success and on error alike.
   */
  open fun loadCache(pageIndex: Int) {
    val api = RequestUtils.getMallRetrofit().create(DriverAuthApi::class.java)
    viewModelScope.launch {
      flow<CacheEntity> {
        val response = api.queryCache(pageIndex)
        if (response.isSusscess) {
          val cache = response.data
          if (cache != null) {
            emit(cache)
          }
        } else {
          errorMsgLive.value = response.errorMsg
        }
      }.onStart {
        loadingLive.value = true
      }.onCompletion {
        loadingLive.value = false
      }.catch {
        errorLive.value = it
      }.collect {
        applyCache(it)
      }
    }
  }

  /**
   * Order matters: plateColor is set before plateNumberLive, so the plate observer's permit lookup
   * already has a color code. Every picture is mirrored into picUrlMap, so cached pictures count
   * as uploaded without a new upload.
   */
  open fun applyCache(data: CacheEntity) {
    cacheEntityLive.value = data
    idCardFrontPic.value = data.idCardFrontPic
    picUrlMap["1"] = data.idCardFrontPic
    idCardBackPic.value = data.idCardBackPic
    picUrlMap["2"] = data.idCardBackPic
    driverLicensePic.value = data.driverLicensePic
    picUrlMap["4"] = data.driverLicensePic
    vehicleLicensePic.value = data.vehicleLicensePic
    picUrlMap["6"] = data.vehicleLicensePic
    picUrlMap["11"] = data.vehicleLicenseBackPic
    vehicleLicenseBackPic.value = data.vehicleLicenseBackPic

    qualificationCertPic.value = data.qualificationCertificatePic
    picUrlMap["5"] = data.qualificationCertificatePic
    roadTransportPic.value = data.roadTransportCertificatePic
    picUrlMap["7"] = data.roadTransportCertificatePic
    roadOperatingPermitPic.value = data.roadOperatingPermitPic
    picUrlMap["8"] = data.roadOperatingPermitPic
    profiledPic.value = data.profiledPic
    picUrlMap["3"] = data.profiledPic
    driverCarPic.value = data.driverCarPic
    picUrlMap["9"] = data.driverCarPic
    insurancePic.value = data.insuranceCardPic
    picUrlMap["10"] = data.insuranceCardPic
    profiledPic.value = data.profiledPic
    picUrlMap["3"] = data.profiledPic

    plateColor.value = parseColor(data.licensePlateColor)

    colorVisible.value = isYellowPlateValid()

    // A permit number already found by a lookup is not replaced by the cached one.
    if (roadOperatingPermitNo.value == null) roadOperatingPermitNo.value = data.roadOperatingPermit
    fromCaptain.value = data.fromCaptain

    driverCardLive.value = data.driverCard
    driverCard = data.driverCard
    driverCardAddress = data.driverCardAddress
    driverLicenseAddress = data.driverLicenseAddress
    plateNumber = data.licenseNumber
    // Fires the plate observer when the cached plate differs from lastPlate.
    plateNumberLive.value = plateNumber
    issuingUnit = data.issuingUnit
    qualifiedCarType = data.qualifiedCarType
    driverName = data.driverName
    cacheLoadedLive.value = true
  }

  /**
   * Also refreshes colorVisible, which can start the permit lookup when it turns true.
   */
  open fun setPlateColor(color: ColorType) {
    plateColor.value = color
    colorVisible.value = isYellowPlateValid()
  }

  /**
   * Returns the current picture string for a type code, or null for an unknown code or a type that
   * has no picture yet.
   */
  fun getPhotoByType(type: String): String? {
    return when (type) {
      "1" -> idCardFrontPic.value
      "2" -> idCardBackPic.value
      "3" -> profiledPic.value
      "4" -> driverLicensePic.value
      "5" -> qualificationCertPic.value
      "6" -> vehicleLicensePic.value
      "7" -> roadTransportPic.value
      "8" -> roadOperatingPermitPic.value
      "9" -> driverCarPic.value
      "10" -> insurancePic.value
      "11" -> vehicleLicenseBackPic.value
      else -> {
        null
      }
    }
  }

  // 车牌是否为蒙牌
  private val isMongolian: Boolean
    get() = plateNumber?.contains("蒙") ?: false ||
        plateNumberLive.value?.contains("蒙") ?: false

  /**
   * True when either the ID address or the driver license address contains "内蒙古"; both null gives
   * false.
   */
  val isInnerMongolia: Boolean
    get() {
      return driverCardAddress?.contains("内蒙古") ?: false || driverLicenseAddress?.contains("内蒙古") ?: false
    }

  /**
   * True only when the trimmed class text is exactly C1 or C2; null gives false.
   */
  val isCommercialCarType: Boolean
    get() {
      var inCommercial = false
      qualifiedCarType?.also {
        val type = it.trim()
        inCommercial = (type == "C1" || type == "C2")
      }
      return inCommercial
    }

  /**
   * The identity check keeps a later activity from being cleared when an earlier one is destroyed.
   */
  fun setActivity(activity: AppCompatActivity) {
    this.activity = activity
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY && this.activity === activity) this.activity = null
    })
  }

  /**
   * Affects only photos picked after the call, since the index is read when a photo is chosen.
   */
  fun setPageIndex(pageIndex: Int) {
    this.pageIndex = pageIndex
  }

  fun setInitialized(initialized: Boolean) {
    this.initialized = initialized
  }

  fun onPageSelected(position: Int) {
  }

  /**
   * Called on the main thread with the type code once an upload request has returned.
   */
  interface UploadCallback {
    fun onUploadSuccess(type: String)
  }

  companion object {
    // 颜色信息
    @JvmStatic
    fun bindColorView(tv: TextView, type: ColorType?) {
      // Null or any other value leaves the view unchanged.
      when (type) {
        ColorType.BLUE -> {
          tv.text = "蓝色"
          tv.background = tv.resources.getDrawable(2131623938)
        }
        ColorType.GREEN -> {
          tv.text = "绿色"
          tv.background = tv.resources.getDrawable(2131623976)
        }
        ColorType.YELLOW -> {
          tv.text = "黄色"
          tv.background = tv.resources.getDrawable(2131624356)
        }
        ColorType.YELLOW_GREEN -> {
          // 黄绿
          tv.text = "黄绿色"
          tv.background = tv.resources.getDrawable(2131624354)
        }
        else -> Unit
      }
    }
  }
}
