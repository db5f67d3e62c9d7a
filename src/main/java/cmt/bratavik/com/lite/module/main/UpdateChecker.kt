/*
 * Implements the upgrade library's network interface. It sends version-check, update-count and
 * file-URL requests through the authenticated Retrofit client, always with the device brand and
 * the "standard" channel. All three requests share one loading dialog held in this object; each
 * may show it, and both success and failure dismiss and clear it. The two dialog methods hand
 * control to G7AppUpgradeHelper.
 */
package cmt.bratavik.com.lite.module.main

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import cmt.bratavik.com.lite.module.update.UpdateApi
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.CheckVersionRst
import com.ycbjie.ycupdatelib.index.G7AppUpgradeHelper
import com.ycbjie.ycupdatelib.index.IAppUpgradeNet

object UpdateChecker: IAppUpgradeNet {
    /**
     * This is kept only between show and response; clearing it on dismiss makes the next request
     * build a dialog for the current activity.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun obtainLoadingDialog(context: Context): LoadingDialog {
        // An existing dialog is reused. So if two requests overlap with the loading bar on, they
        // share one dialog, and the first response closes it while the other is still pending.
        val dialog = loadingDialog?: LoadingDialog(context).apply {
            setCanceledOnTouchOutside(false)
            // Back can cancel the dialog, but a touch outside it cannot.
            setCancelable(true)
        }
        this.loadingDialog = dialog
        return dialog
    }

    private fun showLoading(activity: Activity) {
        obtainLoadingDialog(activity).show()
    }

    override fun checkVersion(
        baseAct: FragmentActivity,
        isShowLoadingBar: Boolean,
        success: (CheckVersionRst) -> Unit,
        fail: (Throwable) -> Unit
    ) {
        if (isShowLoadingBar) {
            showLoading(baseAct)
        }
        RxRequestHelper.subscribeEntity(
            RequestUtils.getAuthRetrofit().create(UpdateApi::class.java)
                .checkVersion(localVersion = "4.5.5", deviceBrand = Build.BRAND, appChannel = "standard"),
            {
                dismissLoading()
                // A null entity calls neither success nor fail, so the caller gets no callback at
                // all.
                it?.let {
                    success(it)
                }
            }, {
                dismissLoading()
                fail(it)
            })
    }

    override fun statUpdateCount(
        baseAct: FragmentActivity,
        isShowLoadingBar: Boolean,
        updateVersion: String,
        success: (Any) -> Unit,
        fail: (Throwable) -> Unit
    ) {
        if (isShowLoadingBar) {
            showLoading(baseAct)
        }
        RxRequestHelper.subscribeEntity(
            RequestUtils.getAuthRetrofit().create(UpdateApi::class.java)
                .statUpdateCount(updateVersion = updateVersion, deviceBrand = Build.BRAND, appChannel = "standard"),
            {
                dismissLoading()
                // This has the same null handling: with no body, success is skipped and fail is
                // not called.
                it?.let {
                    success(it)
                }
            }, {
                dismissLoading()
                fail(it)
            })
    }

    override fun getFileUrl(
        baseAct: FragmentActivity,
        isShowLoadingBar: Boolean,
        updateVersion: String,
        fileKey: String,
        success: (CheckVersionOssRst) -> Unit,
        fail: (Throwable) -> Unit
    ) {
        if (isShowLoadingBar) {
            showLoading(baseAct)
        }
        RxRequestHelper.subscribeEntity(
            RequestUtils.getAuthRetrofit().create(UpdateApi::class.java)
                .getFileUrl(updateVersion = updateVersion, fileKey = fileKey, deviceBrand = Build.BRAND, appChannel = "standard"),
            {
                dismissLoading()
                // This has the same null handling, and the caller's success receives only a
                // non-null result.
                it?.let {
                    success(it)
                }
            }, {
                dismissLoading()
                fail(it)
            })
    }

    fun showUpgradeDialog(baseAct: FragmentActivity, isAsync: Boolean) {
        // isAsync is passed straight to the helper without change.
        G7AppUpgradeHelper.startCheckVersion(baseAct, isAsync)
    }

    fun showForcedUpgradeDialog(baseAct: FragmentActivity) {
        // The forced variant differs only in always passing true for isAsync.
        showUpgradeDialog(baseAct, true)
    }
}
