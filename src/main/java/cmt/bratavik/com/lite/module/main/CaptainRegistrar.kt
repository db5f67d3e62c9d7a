/*
 * Runs bank account opening for the "CAPTAIN" role and fetches that role's status. openAccount
 * checks the bank data and hands it to submitBankData, which turns the JSON into a string map and
 * posts it. On success, openAccount calls queryInfo. When that query also succeeds, it opens the
 * result screen and finishes the activity. Both request methods show the activity's loading dialog
 * before the request and dismiss it in both the success and error callbacks.
 */
package cmt.bratavik.com.lite.module.main

import cmt.bratavik.com.lite.entity.CodeResponseEntity
import cmt.bratavik.com.lite.entity.QueryInfoEntity
import cmt.bratavik.com.lite.module.verification.network.ApiFactory
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.bratavik.com.lite.api.service.WalletService
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.util.ToastUtils2
import cmt.bratavik.com.lite.util.UserSession
import cmt.bratavik.com.lite.util.WalletNavigator
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

object CaptainRegistrar {

    /**
     * 查询角色的开通状态
     */
    fun queryInfo(
            activity: BaseActivity? = null,
            role: String = "CAPTAIN",
            onSuccess: ((QueryInfoEntity) -> Unit)? = null,
            onError: ((Throwable) -> Unit)? = {
                ToastUtils2.show("网络异常，请重试")
            }
    ) {
        // The dialog is shown only when an activity is passed. Both callbacks dismiss it before
        // calling the caller's handler.
        activity?.showLoadingDialog()
        RxRequestHelper.subscribeEntity(
                RequestUtils.getMallRetrofit()
                        .create(WalletService::class.java)
                        .queryWalletInfo(UserSession.getCurrentUserId(), role),
                {
                    activity?.dismissLoading()
                    onSuccess?.invoke(it)
                },
                {
                    activity?.dismissLoading()
                    onError?.invoke(it)
                })
    }

    fun openAccount(activity: BaseActivity, bankData: String?, companyIdParams: String) {
        // Null bank data shows a toast and returns before any request, so no loading dialog is
        // opened.
        bankData
                ?: run {
                    ToastUtils2.show("光大开户数据为空,业务失败")
                    return
                }

        // The queried entity is ignored, and only success triggers navigation. If either request
        // fails, the default toast appears and the activity stays open.
        submitBankData(activity, bankData, onSuccess = {

            queryInfo(activity, "CAPTAIN", onSuccess = {
                //前往结果页
                WalletNavigator.openFaceResultBySynTeamLeader(
                        activity,
                        "CAPTAIN",
                        companyIdParams
                )
                activity.finish()
            })


        })
    }


    /**
     * 光大银行开户提交数据
     */
    fun submitBankData(
            activity: BaseActivity? = null,
            bankData: String,
            onSuccess: ((CodeResponseEntity) -> Unit)? = null,
            onError: ((Throwable) -> Unit)? = {
                ToastUtils2.show("网络异常，请重试")
            }
    ) {
        activity?.showLoadingDialog()
        // Parsing runs after the dialog is shown, so bankData must be a JSON object whose values
        // read as strings.
        val bankParams =
                GsonUtils.fromJson<Map<String, String>>(bankData, object : TypeToken<Map<String, String>>() {}.type)

        RxRequestHelper.subscribeDirect(
                ApiFactory.faceApi().openCeb(bankParams),
                {
                    activity?.dismissLoading()
                    onSuccess?.invoke(it)
                },
                {
                    activity?.dismissLoading()
                    onError?.invoke(it)
                })
    }
}
