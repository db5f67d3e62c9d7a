/*
 * Two extension functions on FaceCertificationActivity run a face recognition flow and report each
 * outcome as an ESignResultData to a Consumer. doStartESignRecon asks the server for a
 * certification entity. Two subCodes end the flow at once. Otherwise it saves an ESignCallback,
 * which holds the consumer and ticketId, on the activity and opens the returned URL in
 * WebAppActivity. checkESignResult later takes such a callback and a result request. It maps the
 * server status to SUCCESS or FAILURE and reports with the saved ticketId. Both functions catch
 * failures and report FAILURE, so the consumer hears back on every path shown.
 */
package cmt.bratavik.com.lite.module.main.faceauth

import android.app.Dialog
import android.text.TextUtils

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.chinaway.com.lite.module.main.ESignResultData
import cmt.bratavik.com.lite.module.verification.RecognitionState
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationEntity
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationResultEntity
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.ToastUtil

import com.blankj.utilcode.util.ToastUtils
import com.bratavik.android.function.Consumer

import io.reactivex.Observable

fun FaceCertificationActivity.doStartESignRecon(
    baseResponseEntityObservable: Observable<BaseResponseEntity<FaceCertificationEntity>>?, callback: Consumer<ESignResultData>
) {
    val activity = this
    val progressDialog: Dialog = DialogUtils.showProgressDialog(activity, false)
    RetrofitUtils.requestOnMainThreadBack(baseResponseEntityObservable, {
        try {
            progressDialog.dismiss()
            // SubCode 120100070 reports OVER_LIMIT and 120100071 reports SUCCESS, both with a null
            // ticket; neither opens the web page.
            if (it.subCode == 120100070) {//次数超限
                callback.accept(ESignResultData.obtainDefault(null, RecognitionState.OVER_LIMIT))
                return@requestOnMainThreadBack
            } else if (it.subCode == 120100071) {
                callback.accept(ESignResultData.obtainDefault(null, RecognitionState.SUCCESS))
                return@requestOnMainThreadBack
            }
            // Null data, a wrong type or a null params object throws here and is reported as
            // FAILURE by the catch below.
            val faceCertificationEntity: FaceCertificationEntity = it.data as FaceCertificationEntity
            val originalUrl = faceCertificationEntity.params.originalUrl
            if (TextUtils.isEmpty(originalUrl)) {
                throw IllegalStateException("认证url有误")
            }
            // The saved callback is what later lets checkESignResult reach this consumer and
            // ticketId once the web page is done.
            activity.eSignCallback = FaceCertificationActivity.ESignCallback(callback, faceCertificationEntity.ticketId)
            WebAppActivity.start(activity, originalUrl, "人脸识别")
        } catch (e: Throwable) {
            callback.accept(ESignResultData.obtainDefault(null, RecognitionState.FAILURE))
        }

    }, {
        progressDialog.dismiss()
        callback.accept(ESignResultData.obtainDefault(null, RecognitionState.FAILURE))
        ToastUtils.showShort(R.string.face_recognition_launch_failure)
    })
}

fun FaceCertificationActivity.checkESignResult(
    eSignCallback: FaceCertificationActivity.ESignCallback,
    reqObserver: Observable<BaseResponseEntity<FaceCertificationResultEntity>>
) {
    val activity = this
    // An unsuccessful web step reports FAILURE with a null ticket right away; the request below is
    // still sent, but its outcome is ignored.
    if (eSignCallback.success) {
        val progressDialog: Dialog = DialogUtils.showProgressDialog(activity, false)
        RetrofitUtils.requestOnMainThreadBack(reqObserver, {
            progressDialog.dismiss()
            try {
                val data: FaceCertificationResultEntity =
                    it.data ?: throw IllegalStateException()
                // Only status 1 counts as SUCCESS; any other value, or null data thrown on the
                // line above, gives FAILURE with the saved ticketId.
                eSignCallback.consumer.accept(ESignResultData.obtainDefault(eSignCallback.ticketId, if (data.status == 1) RecognitionState.SUCCESS else RecognitionState.FAILURE))
            } catch (e: Throwable) {
                eSignCallback.consumer.accept(ESignResultData.obtainDefault(eSignCallback.ticketId, RecognitionState.FAILURE))
            }
        }, {
            eSignCallback.consumer.accept(ESignResultData.obtainDefault(eSignCallback.ticketId, RecognitionState.FAILURE))
            ToastUtil.show(R.string.prompt_server_error)
            progressDialog.dismiss()
        })
    } else {
        eSignCallback.consumer.accept(ESignResultData.obtainDefault(null, RecognitionState.FAILURE))
        RetrofitUtils.requestOnMainThreadBack(reqObserver, {}, {})//请求结果不处理
    }
}
