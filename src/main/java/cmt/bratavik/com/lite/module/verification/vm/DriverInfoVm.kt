/*
 * Loads a driver's verification status and profile details from the network and exposes each field
 * as LiveData for data binding. It also provides a binding adapter that turns the real-name check
 * type into a label. loadDriverInfo starts two independent coroutines. One posts the newer status
 * flag. The other first fetches the verify status and then uses its driverCard to fetch the driver
 * details, filling both these fields and the ones inherited from BaseOcrVm.
 */
package cmt.bratavik.com.lite.module.verification.vm

import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.utils.TimeUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DriverInfoVm : BaseOcrVm() {
    /**
     * Assigned only after a successful status response, just before its driverCard is read for the
     * second request.
     */
    var verifyStatusEntity: UserVerifyStatusEntity? = null
    /**
     * Stays false until fetchDriverStatus reports a value.
     */
    val verifyNewStatus = MutableLiveData<Boolean>(false)

    val driverName = MutableLiveData<String>()
    val phoneNo = MutableLiveData<String>()
    val driveCarType = MutableLiveData<String>()
    val issuingAuthority = MutableLiveData<String>()
    val validationTimeFrom = MutableLiveData<String>()
    val validationTimeTo = MutableLiveData<String>()
    val authenType = MutableLiveData<String>()
    val qualiCertNo = MutableLiveData<String>()

    companion object {
        const val AUTHEN_WAY_FACE = "faceIdentification"
        const val AUTHEN_WAY_IDENTIFY = "identity3"
        const val AUTHEN_WAY_PROFILE = "profileId"

        // Because requireAll is true, the adapter runs only when both attributes are bound. An
        // unmatched type leaves the text unchanged. Only the profile type gets the review suffix,
        // so type "profileId" with status 1 shows the cert_photo string plus the suffix, while
        // status 0 shows it alone.
        @BindingAdapter(
            value = ["setAuthenTypeByStr", "verifyStatus"],
            requireAll = true
        )
        @JvmStatic
        fun set(tv: TextView, type: String?, status: Int?) {
            // Status 1 marks a profile still under review
            val text =
                if (status != null && status == 1) "(审核中)" else ""
            when (type) {
                AUTHEN_WAY_FACE -> {
                    tv.text = tv.context.getString(R.string.face_recognition)
                }
                AUTHEN_WAY_IDENTIFY -> {
                    tv.text = tv.context.getString(R.string.phone_number_verification)
                }
                AUTHEN_WAY_PROFILE -> {
                    tv.text = tv.context.getString(R.string.cert_photo) + text
                }
            }
        }
    }

    fun loadDriverInfo() {
        // Uses setValue, so this method must be called on the main thread; the coroutines below
        // use postValue instead.
        isLoading.value = true

        // Has no ordering with the request launched below, so either may finish first.
        viewModelScope.launch(Dispatchers.IO) {
            ResStatusHelper.fetchDriverStatus({
                verifyNewStatus.postValue(it)
            }, {
                ToastUtil.show(it)
            })
        }


        // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default.
        GlobalScope.launch {
            try {
                val response = RequestUtils.getWechatVegaRetrofit()
                    .create(VerificationApiNew::class.java)
                    .getUserVerifyStatus()
                // Turning the failure into an APIException routes it to the catch block below.
                if (!response.isSusscess) {
                    throw APIException(response.errorMsg)
                }

                verifyStatus.postValue(response.data.driverStatusCode)
                verifyStatusEntity = response.data
                // This call must wait for the status response, because it needs that response's
                // driverCard.
                val driverInfoResponse = RequestUtils.getWechatVegaRetrofit()
                    .create(VerificationApiNew::class.java)
                    .syncFindDriverInfo(verifyStatusEntity!!.driverCard)

                // Loading ends here whether the details call succeeds or fails.
                isLoading.postValue(false)
                if (driverInfoResponse.isSusscess) {
                    val data = driverInfoResponse.data
                    driverName.postValue(data.driverName)
                    idCardNo.postValue(data.driverCard)
                    phoneNo.postValue(data.driverPhone)
                    driveCarType.postValue(data.permitCarType)
                    issuingAuthority.postValue(data.issuingUnit)
                    // Both validity dates are formatted with the SDF_YMD pattern before posting.
                    validationTimeFrom.postValue(TimeUtils.getDate(TimeUtils.SDF_YMD, data.startDate))
                    validationTimeTo.postValue(TimeUtils.getDate(TimeUtils.SDF_YMD, data.invalidDate))
                    authenType.postValue(data.realNameCheckType)
                    idFrontUri.postValue(data.driverCardImage)
                    idBackUri.postValue(data.driverCardImage2)
                    qualificationCertUri.postValue(data.quaCertPhoto)
                    driverLicenceUri.postValue(data.driverLicenseImage)
                    qualiCertNo.postValue(data.quaCertNo)
                    certPhototUri.postValue(data.profileIdImage)
                    // A null from the server becomes an empty string, so observers never receive
                    // null.
                    idCardBeginLd.postValue(data.idCardBegin ?: "")
                    idCardEndLd.postValue(data.idCardEnd ?: "")
                    idCardExpiredNoticeLd.postValue(data.idCardExpiredNotice ?: "")
                } else {
                    errorMsg.postValue(driverInfoResponse.errorMsg)
                }

            } catch (e: Throwable) {
                isLoading.postValue(false)
                throwable.postValue(e)
            }

        }
    }

    fun onReUploadClick() {
        jumpTo.postValue(4)
    }

}
