/*
 * Drives the certificate photo step: when created it starts loading the driver's verification
 * status into progress, then loads the cache with argument 0. Uploads, cache application and plate
 * colour changes all run updateButtonStates, which turns plate colour, the picUrlMap keys,
 * progress and the yellow-plate, commercial and Inner Mongolia flags into bindEnabled and
 * submitEnabled. Applying the cache can also start identification of pictures "1" and "2" and a
 * tryBind call. tryBind runs only while progress is 0 and the driver is not verified.
 */
package cmt.bratavik.com.lite.module.verification.basicinfo

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.TryBindRespEntity
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi
import cmt.bratavik.com.lite.network.ApiException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel
import cmt.bratavik.com.lite.util.EventTracker3
import cmt.bratavik.com.lite.util.UserSession

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CertPreviewVm : BaseOcrVm() {
    /**
     * Assigned only after the profile request succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userVerifyStatusEntity: UserVerifyStatusEntity

    val statusLiveData = MutableLiveData<Int>()

    /** 提交可用 */
    val submitEnabled = MutableLiveData<Boolean>()

    /** 识别可用 */
    val bindEnabled = MutableLiveData<Boolean>()

    val hintText: String = ""

    init {
        colorVisible.postValue(isYellowPlateValid)
        setUploadCallback(object : BaseOcrVm.UploadCallback {
            override fun onUploadSuccess(type: String) {
                updateButtonStates()
                // Uses setValue rather than postValue, so the upload callback must run on the main
                // thread.
                colorVisible.value = isYellowPlateValid
            }
        })
        loadUserVerifyStatus()
    }

    // 判断车牌颜色是否已选，图片1、2、4、6是否上传完成
    private fun areRequiredImagesUploaded(): Boolean {
        // All five conditions must hold; a chosen colour with pictures 1, 2 and 6 but no 4 still
        // returns false.
        return plateColor.value != null &&
                picUrlMap["1"] != null &&
                picUrlMap["2"] != null &&
                picUrlMap["4"] != null &&
                picUrlMap["6"] != null
    }

    // 判断bindEnabled按钮是否应该显示
    private fun isBindButtonVisible(): Boolean {
        // 判断1和2是否上传完成
        val personalAuthUploaded = picUrlMap["1"] != null || picUrlMap["2"] != null

        // Example: picture "2" uploaded on a non-commercial car outside Inner Mongolia gives true,
        // but a commercial car type always hides the button.
        val shouldShowBasedOnCarTypeAndColor = !isInnerMongolia && !isCommercialCarType

        return personalAuthUploaded && shouldShowBasedOnCarTypeAndColor
    }

    // 校验道运许可证号后进入下一步
    private fun validateWaybillNumber() {
        if (isYellowPlateValid) {
            // matches needs the whole string to be exactly 12 digits, so an 11-digit or 13-digit
            // number fails.
            val regex = "[\\d]{12}".toRegex()
            // A null permit number gives null, which is not true, so it gets the same error as a
            // malformed one.
            if (roadOperatingPermitNo.value?.let { regex.matches(it) } != true) {
                errorMessage.postValue("请输入道运许可证号中的12位数字")
                return
            }
        }
        // Step 3 is reached either with a valid number or for any plate that is not a valid yellow
        // plate.
        stepLiveData.postValue(3)
    }

    private fun handleCaptainData() {
        GlobalScope.launch {
            loading.postValue(true)
            try {
                // The second request starts only after this one returns, and a missing URL is sent
                // as an empty string.
                val firstResult = RequestUtils.getWechatVegaRetrofit().create(DriverAuthApi::class.java)
                    .identifyPic(0, "1", picUrlMap["1"] ?: "")
                val secondResult = RequestUtils.getWechatVegaRetrofit().create(DriverAuthApi::class.java)
                    .identifyPic(0, "2", picUrlMap["2"] ?: "")

                // The first picture's failure is checked first, so its message wins when both
                // requests fail.
                if (firstResult.isSusscess.not()) {
                    throw ApiException(firstResult.errorMsg)
                }

                if (secondResult.isSusscess.not()) {
                    throw ApiException(secondResult.errorMsg)
                }
                loading.postValue(false)
            } catch (throwable: Throwable) {
                exception.postValue(throwable)
            }
        }
    }

    private fun loadUserVerifyStatus() {
        val authApis: DriverAuthApi =
            RequestUtils.getWechatVegaRetrofit().create(DriverAuthApi::class.java)
        viewModelScope.launch {
            flow<Int> {
                val profile = authApis.queryDriverProfile()
                if (profile.isSusscess.not()) {
                    throw IllegalArgumentException(profile.errorMsg)
                }
                userVerifyStatusEntity = profile.data as UserVerifyStatusEntity
                // Emitting runs the collector, which posts progress before loadCache(0) is called.
                emit(userVerifyStatusEntity.verifyStatus)
                loadCache(0)
            }.onStart {
                loading.postValue(true)
            }.onCompletion {
                loading.postValue(false)
            }.catch {
                // catch sits after onCompletion, so loading is cleared before the error message is
                // posted; a null message becomes "".
                errorMessage.postValue(it.message ?: "")
            }.collect { progress.postValue(it) }
        }
    }

    override fun applyCache(data: CacheEntity) {
        super.applyCache(data)
        // Runs handleCaptainData only when fromCaptain is true; both null and false skip it.
        fromCaptain.value?.let { captain ->
            if (captain) handleCaptainData()
        }
        updateButtonStates()
        // Calls tryBind with the default bindType 1 only when a driver card number is present.
        if (TextUtils.isEmpty(driverCard).not()) {
            tryBind()
        }
    }

    override fun setPlateColor(color: ColorViewModel.ColorType) {
        super.setPlateColor(color)
        updateButtonStates()
    }

    /**
     * 刷新车牌颜色区域、识别按钮和提交按钮的状态
     */
    fun updateButtonStates() {
        colorVisible.postValue(isYellowPlateValid)
        bindEnabled.postValue(isBindButtonVisible())
        // Example: with every required picture uploaded and progress 1, submit is enabled at once.
        // With progress 0 and a valid yellow plate on an ordinary car, pictures 5 and 7 and a
        // non-empty permit number are also needed.
        val enabled = if (areRequiredImagesUploaded()) {
            // 状态不为0或颜色区域未显示时，不再校验其余项
            progress.value != 0 ||
                    !isYellowPlateValid ||
                    ((isCommercialCarType ||
                            isInnerMongolia ||
                            picUrlMap["5"] != null) &&
                            picUrlMap["7"] != null &&
                            roadOperatingPermitNo.value != null &&
                            !TextUtils.isEmpty(roadOperatingPermitNo.value))
        } else {
            false
        }

        submitEnabled.postValue(enabled)
    }

    /**
     * 点击下一步按钮
     */
    fun onNextStep() {
        EventTracker3.instance.trackButtonClick("证件拍照", "下一步 基础信息")
        validateWaybillNumber()
    }

    /**
     * 尝试绑定，失败时提示并清除图片1的地址
     */
    fun tryBind(bindType: Int = 1) {
        Log.i("Test", "in try bind ")
        // progress.value reflects only values already delivered, so a status that is still being
        // posted is not seen here.
        if (progress.value != 0 || isVerified) {
            return
        }

        viewModelScope.launch {
            flow<BaseResponseEntity<TryBindRespEntity>> {
                val auth = DriverAuthApi.api
                emit(
                    auth.tryBind(driverCard, driverName, UserSession.getCurrentUser().phone, bindType)
                )
            }.onStart {
                loading.postValue(true)
            }.onCompletion {
                loading.postValue(false)
            }.catch {
                exception.postValue(it)
            }.collect {
                if (it.isSusscess) {
                    tryBindResult.postValue(it.data)
                } else {
                    // Clearing picture "1" makes areRequiredImagesUploaded false, so submit stays
                    // disabled until it is uploaded again.
                    updateUploadState("1", null, false, "身份证上传失败，请重试")
                    picUrlMap["1"] = null
                }
            }
        }
    }
}
