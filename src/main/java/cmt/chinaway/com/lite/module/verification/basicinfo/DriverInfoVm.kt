/*
 * Loads the driver's profile in two chained requests and spreads the result across LiveData fields
 * for binding. loadDriverInfo first queries the verification status, posts its driverStatusCode to
 * progress and keeps the entity. It then uses that entity's driverCard to fetch the full driver
 * details. A trace span is opened before the try block and closed after it, so it ends whether the
 * calls succeed or throw. A companion helper maps an identity item type to its label text.
 */
package cmt.chinaway.com.lite.module.verification.basicinfo

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import cmt.chinaway.com.lite.R
import cmt.bratavik.com.lite.module.verification.driverauth.DriverAuthApi
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity
import cmt.chinaway.com.lite.trace.upload.TraceUploader
import cmt.bratavik.com.lite.network.ApiException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.util.DateUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 个人信息 — 拉取司机档案（UserVerifyStatus → DriverInfo）及身份项状态文字绑定。
 */
class DriverInfoVm : BaseOcrVm() {

    val driverName3 = MutableLiveData<String>()
    val driverPhone = MutableLiveData<String>()
    val permitCarType = MutableLiveData<String>()
    val issuingUnit = MutableLiveData<String>()
    val startDate = MutableLiveData<String>()
    val invalidDate = MutableLiveData<String>()
    val realNameCheckType = MutableLiveData<String>()

    val quaCertNo = MutableLiveData<String>()

    /**
     * Set from the first response and read right away to supply driverCard for the second request;
     * null until that query succeeds.
     */
    var verifyStatusEntity: UserVerifyStatusEntity? = null

    fun loadDriverInfo() {
        isLoading.value = true
        GlobalScope.launch {
            TraceUploader.instance().start("个人信息")
            try {
                val dResp = RequestUtils.getWechatVegaRetrofit().create(DriverAuthApi::class.java)
                    .queryDriverProfile()
                // A failed status query becomes an ApiException, so it lands in the catch block,
                // is posted to error, and the detail request is skipped.
                if (!dResp.isSusscess) throw ApiException(dResp.errorMsg)
                progress.postValue(dResp.data!!.driverStatusCode)
                verifyStatusEntity = dResp.data
                val resp = RequestUtils.getWechatVegaRetrofit().create(DriverAuthApi::class.java)
                    .syncFindDriverInfo(verifyStatusEntity!!.driverCard)
                // Loading is cleared as soon as the detail response arrives, before its success is
                // checked; when an exception is thrown this line is skipped.
                isLoading.postValue(false)
                if (resp.isSusscess) {
                    val data: DriverInfoEntity = resp.data!!
                    driverName3.postValue(data.driverName)
                    driverCardLive.postValue(data.driverCard)
                    driverPhone.postValue(data.driverPhone)
                    permitCarType.postValue(data.permitCarType)
                    issuingUnit.postValue(data.issuingUnit)
                    startDate.postValue(DateUtils.format(DateUtils.DATE_FORMAT, data.startDate))
                    invalidDate.postValue(DateUtils.format(DateUtils.DATE_FORMAT, data.invalidDate))
                    realNameCheckType.postValue(data.realNameCheckType)
                    idCardFrontPic.postValue(data.driverCardImage)
                    idCardBackPic.postValue(data.driverCardImage2)
                    qualificationCertPicLive.postValue(data.quaCertPhoto)
                    driverLicensePicLive.postValue(data.driverLicenseImage)
                    quaCertNo.postValue(data.quaCertNo)
                    profiledUrl.postValue(data.profileIdImage)
                    // Missing ID card dates and a missing expiry notice are posted as empty
                    // strings, not null.
                    idCardBackUrl.postValue(data.idCardBegin ?: "")
                    idCardFrontUrlLive.postValue(data.idCardEnd ?: "")
                    idCardFrontErrorLive.postValue(data.idCardExpiredNotice ?: "")
                } else message.postValue(resp.errorMsg)
            } catch (e: Throwable) {
                error.postValue(e)
            }
            TraceUploader.instance().end("个人信息")
        }
    }

    fun showFinished() {
        // Posting 4 to code is all this does; observers of code decide what follows.
        code.postValue(4)
    }

    companion object {
        /** 按身份项类型设置文字；profileId 在审核中（code 为 1）时追加后缀。 */
        @JvmStatic
        fun bindStatusText(tv: TextView, identityStatus: String?, code: Int?) {
            // Example: code 1 on a profileId item gives the about-me string plus "(审核中)". Only
            // profileId takes the suffix, and an unknown type leaves the text unchanged.
            val suffix = when (code) {
                1 -> "(审核中)"
                else -> ""
            }
            when (identityStatus) {
                "profileId" -> tv.text = tv.context.getString(R.string.driver_about_me) + suffix
                "faceIdentification" -> tv.text = tv.context.getString(R.string.driver_face_identification)
                "identity3" -> tv.text = tv.context.getString(R.string.driver_identity2)
            }
        }
    }
}
