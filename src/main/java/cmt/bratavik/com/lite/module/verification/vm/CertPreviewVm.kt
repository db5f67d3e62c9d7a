/*
 * The view model behind a certificate photo step. When created it fetches the user's verification
 * status and then loads cached data, and it tracks which images have upload keys in the shared
 * ossKeys map to decide whether submit is enabled. Restoring the cache can start OCR on slots "1"
 * and "2" when the captain flag is set, and can start an identity bind attempt once an ID number
 * is present. Submit checks the road transport documents and the permit number, then signals the
 * next screen through jumpTo. Loading, errors and status all go out through LiveData from
 * BaseOcrVm.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.verification.entity.CacheEntity
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM
import cmt.bratavik.com.lite.utils.LogUtils
import cmt.bratavik.com.lite.utils.ShenceUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CertPreviewVm : BaseOcrVm() {
    /**
     * Set by queryContract to CONTRACT_TYPE_CONFIRM or CONTRACT_TYPE_CHECK, with the server's
     * subMsg kept in contactMsg.
     */
    var contractStatusType = MutableLiveData<Int>()
    val submitEnable: MutableLiveData<Boolean> = MutableLiveData()
    var contactMsg = ""
    /**
     * Assigned only after a successful status response, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userVerifyStatusEntity: UserVerifyStatusEntity

    init {
        yellowPlate.value = isYellowPlate()
        // After OCR finishes, submit is recomputed and yellowPlate is posted; postValue works from
        // any thread.
        onFinishedListener = object : OnOcrListener{
            override fun onFinished(type: String) {
                checkEnable()
                yellowPlate.postValue(isYellowPlate())
            }
        }
        loadUserVerifyStatus()
    }

    private fun loadUserVerifyStatus() {
        val van = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
        viewModelScope.launch {
            flow {
                val response = van.getUserVerifyStatus()
                // A failed response becomes an exception, so the catch below turns it into
                // errorMsg.
                if (!response.isSusscess) {
                    throw IllegalArgumentException(response.errorMsg)
                }
                userVerifyStatusEntity = response.data
                // emit runs the collector before it returns, so verifyStatus is already set when
                // loadCache(0) runs.
                emit(userVerifyStatusEntity.verifyStatus)
                loadCache(0)
            }.onStart {
                isLoading.value = true
            }.onCompletion {
                isLoading.value = false
            }.catch { e ->
                errorMsg.value = e.message ?: ""
            }.collect {
                verifyStatus.value = it
            }
        }
    }

    override fun setCacheData(data: CacheEntity) {
        super.setCacheData(data)
        // Runs only when isFromCaptain is exactly true; null counts as false.
        if (isFromCaptain.value == true) {
            handleCaptainData()
        }
        checkEnable()
        // tryBind needs the recognised ID number, so it is skipped while ocrIdNo is empty.
        if (!TextUtils.isEmpty(ocrIdNo)) {
            tryBind()
        }
    }

    private fun handleCaptainData() {
        // GlobalScope runs off the main thread and outlives the view model, which is why every
        // LiveData update here uses postValue.
        GlobalScope.launch {
            isLoading.postValue(true)
            try {
                val van = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                // Both OCR requests finish one after the other before either result is checked,
                // and a missing key is sent as an empty string.
                val doDriverEntity =
                    van.ocr(0, "1", ossKeys.get("1") ?: "")
                val van2 = RequestUtils.getWechatVegaRetrofit().create(VerificationApiNew::class.java)
                val doDrivingEntity =
                    van2.ocr(0, "2", ossKeys.get("2") ?: "")

                if (!doDriverEntity.isSusscess) {
                    throw APIException(doDriverEntity.errorMsg)
                }
                if (!doDrivingEntity.isSusscess) {
                    throw APIException(doDrivingEntity.errorMsg)
                }

                isLoading.postValue(false)
            } catch (e: Throwable) {
                isLoading.postValue(false)
                throwable.postValue(e)
            }
        }
    }

    /**
     * The qualification image in slot "5" is needed only when required is true. With required
     * false or null, slot "5" is ignored.
     */
    fun checkEnable() {
        yellowPlate.value = isYellowPlate()
        submitEnable.value = checkBasicInfo() &&
                (qualificationCertificateImage.value?.required != true || ossKeys.get("5") != null)
    }

    /**
     * True only when a plate colour is chosen and slots "1", "2", "4" and "6" all hold keys.
     */
    private fun checkBasicInfo(): Boolean {
        return carPlateColor.value != null && ossKeys.get("1") != null &&
                ossKeys.get("2") != null && ossKeys.get("4") != null &&
                ossKeys.get("6") != null

    }

    override fun setPlateColor(color: SelectPlateDialogVM.PlateColor) {
        super.setPlateColor(color)
        checkEnable()
    }
    fun onSubmit() {
        ShenceUtils.traceBtn("证件拍照","下一步 基础信息")
        gotoBasicInfo()
    }

    private fun gotoBasicInfo() {
        // The checks run in order, and the first failing one sets its message and stops before
        // jumpTo is set.
        if (ossKeys.get("7") == null && apiRoadTransportCertificateImage()) {
            errorMsg.value = "请上传道路运输证"
            return
        }
        if (ossKeys.get("8") == null && apiRoadOperatingPermitImage()) {
            errorMsg.value = "请上传道路运输经营许可证"
            return
        }
        // matches needs the whole string to be 12 digits, so an 11-digit "12345678901" fails. A
        // null number also fails, because the comparison is != true.
        if (apiRoadOperatingPermit() && roadBisCertNo.value?.matches(Regex("[\\d]{12}")) != true) {
            errorMsg.value = "请输入道运许可证号中的12位数字"
            return
        }
        jumpTo.value = START_NEXT
    }

    private fun queryContract() {
        isLoading.value = true
        RetrofitUtils.requestOnMainThreadBack(
            cmt.bratavik.com.lite.module.verification.net.RequestUtils.getContractApi()
                .queryContractStatus(ocrIdNo, UserInfoManager.getUser().phone),
            { response ->
                isLoading.value = false
                // Success goes on to the same checks as submit. Subcodes 920001 and 910001 hand
                // the server's message to the contract prompt, and 920004 shows a retry warning.
                when (response.isSusscess) {
                    true -> gotoBasicInfo()
                    false -> when (response.subCode) {
                        920001 -> {
                            contactMsg = response.subMsg
                            contractStatusType.value = CONTRACT_TYPE_CONFIRM
                        }
                        910001 -> {
                            contactMsg = response.subMsg
                            contractStatusType.value = CONTRACT_TYPE_CHECK
                        }
                        920004 -> {
                            errorMsg.value = context.getString(R.string.warning_identification_fail_retry_after_15_mins)
                        }
                        else -> {
                            ToastUtil.showSubmitErr(response.errorMsg)
                        }
                    }
                }
            },
            {
                throwable.value = it
                errorMsg.value = context.getString(R.string.prompt_server_error)
            }
        )
    }

    fun tryBind(verifiedType: Int = 1) {
        // A bind is attempted only while verifyStatus is 0 and the data is not old cached data.
        if (verifyStatus.value == 0 && !isOldData) {
            LogUtils.i(TAG, "tryBind")
            viewModelScope.launch {
                flow {
                    emit(VerificationApiNew.instance.tryBind(ocrIdNo, ocrDriverName,
                        UserInfoManager.getUser().phone, verifiedType))
                }.onStart {
                    isLoading.value = true
                }.onCompletion {
                    isLoading.value = false
                }.catch { e ->
                    this@CertPreviewVm.throwable.value = e
                }.collect {
                    // On failure the ID image is marked failed and slot "1" is cleared, so the
                    // next checkEnable turns submit off.
                    if (it.isSusscess) {
                        bindResp.value = it.data
                    } else {
                        setUploadResult("1", null, false, "身份证上传失败，请重试")
                        ossKeys.put("1", null)
                    }
                }
            }

        }
    }

    /**
     * CONTRACT_TYPE values go to contractStatusType, and START_NEXT goes to jumpTo.
     */
    companion object {
        const val TAG = "CertPreviewVm"
        const val CONTRACT_TYPE_CONFIRM = 1
        const val CONTRACT_TYPE_CHECK = 2
        const val START_NEXT = 3
        const val JUMP_TO_ME = 4
    }
}
