/*
 * Connects this app's network layer to the upgrade library by implementing IAppUpgradeNet as a
 * singleton. startCheckVersion forwards to G7AppUpgradeHelper. Each of the three overrides builds
 * a CommonSxApi service from the authenticated Retrofit, sends Build.BRAND and the "standard"
 * channel, and passes the reply to the given success or fail callback. When foreShowIfNew is true,
 * a loading dialog is shown before the request and dismissed in both callbacks, all through the
 * single mLoadingDialog field.
 */
package cmt.bratavik.com.lite.module.main

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.fragment.app.FragmentActivity

import cmt.bratavik.com.lite.module.waybill.net.CommonSxApi
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog

import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.CheckVersionRst
import com.ycbjie.ycupdatelib.index.G7AppUpgradeHelper
import com.ycbjie.ycupdatelib.index.IAppUpgradeNet

object UpgradeHelper: IAppUpgradeNet{

    /**
     * Kept across calls: getLoading fills it lazily and dismissLoading clears it, so each dialog
     * is built with the activity of the request that first needed it.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * @desc; 启动检测版本更新，填充自己的请求接口
     */
    fun startCheckVersionIfNeedShow(baseAct: FragmentActivity){
        // Same as startCheckVersion, but with foreShowIfNew fixed to true.
        startCheckVersion(baseAct, true)
    }

    fun startCheckVersion(baseAct: FragmentActivity, foreShowIfNew: Boolean = false){
        G7AppUpgradeHelper.startCheckVersion(baseAct, foreShowIfNew)
    }

    private fun dismissLoading() {
        mLoadingDialog?.dismiss()
        // Clearing the field makes the next getLoading build a new dialog instead of reusing a
        // dismissed one.
        mLoadingDialog = null
    }

    private fun showLoadingDialog(baseAct: Activity) {
        getLoading(baseAct).show()
    }

    private fun getLoading(ctx: Context): LoadingDialog {
        // A dialog that is still held is reused, so overlapping requests share one dialog and the
        // first reply to arrive closes it.
        return mLoadingDialog ?: kotlin.run {
            LoadingDialog(ctx).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(true)
                mLoadingDialog = this
            }
        }
    }

    override fun checkVersion(
        baseAct: FragmentActivity,
        foreShowIfNew: Boolean,
        success: (CheckVersionRst) -> Unit,
        fail: (t: Throwable) -> Unit
    ) {
        // The callbacks call dismissLoading even when no dialog was shown; with a null field it
        // does nothing.
        if (foreShowIfNew) showLoadingDialog(baseAct)
        val service = RequestUtils.getAuthRetrofit().create(CommonSxApi::class.java)
        // the first two request arguments keep their defaults
        RetrofitUtils.call(
            service.checkVersion(localVersion = "5.22.1", deviceBrand = Build.BRAND, appChannel = "standard"),
            { rst: CheckVersionRst? ->
                dismissLoading()
                // A null result closes the dialog but calls neither success nor fail.
                rst?.run {
                    success(rst)
                }
            }, { e ->
                dismissLoading()
                fail(e)
            })
    }

    override fun getFileUrl(
        baseAct: FragmentActivity,
        foreShowIfNew: Boolean,
        updateVersion: String,
        fileKey: String,
        success: (CheckVersionOssRst) -> Unit,
        fail: (t: Throwable) -> Unit
    ) {
        // Same flow as checkVersion, asking about the file named by fileKey for updateVersion.
        if (foreShowIfNew) showLoadingDialog(baseAct)
        val service = RequestUtils.getAuthRetrofit().create(CommonSxApi::class.java)
        RetrofitUtils.call(
            service.getFileUrl(
                updateVersion = updateVersion,
                fileKey = fileKey,
                deviceBrand = Build.BRAND,
                appChannel = "standard"
            ),
            { rst: CheckVersionOssRst? ->
                dismissLoading()
                rst?.run {
                    success(rst)
                }
            }, { e ->
                dismissLoading()
                fail(e)
            })
    }

    override fun statUpdateCount(
        baseAct: FragmentActivity,
        foreShowIfNew: Boolean,
        updateVersion: String,
        success: (Any) -> Unit,
        fail: (t: Throwable) -> Unit
    ) {
        if (foreShowIfNew) showLoadingDialog(baseAct)
        val service = RequestUtils.getAuthRetrofit().create(CommonSxApi::class.java)
        RetrofitUtils.call(
            service.statUpdateCount(updateVersion = updateVersion, deviceBrand = Build.BRAND, appChannel = "standard"),
            { result: Any? ->
                dismissLoading()
                // The untyped reply is passed on as Any; a null reply is dropped without any
                // callback.
                result?.run {
                    success(result)
                }
            }, { e ->
                dismissLoading()
                fail(e)
            })
    }
}
