package com.ycbjie.ycupdatelib.index

import androidx.fragment.app.FragmentActivity

import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.CheckVersionRst

/*** 升级请求接口 */
interface UpgradeNetApi {
    /**
     * 检测更新
     * @param activity
     * @param isForce    是否强制检查更新
     * @param onSuccess  成功回调，成功后自动弹出新版本提示
     */
    fun requestVersionCheck(
        activity: FragmentActivity,
        isForce: Boolean,
        onSuccess: (CheckVersionRst) -> Unit,
        onError: (Throwable) -> Unit,
    )

    /**
     * 在 link/file/oss 更新时调用
     * @param activity
     * @param isForce
     * @param version
     * @param onSuccess
     */
    fun requestUpdate(
        activity: FragmentActivity,
        isForce: Boolean, version: String, onSuccess: (Any) -> Unit, onError: (Throwable) -> Unit
    )

    /**
     * 请求下载地址，仅在sourceType为oss时使用
     * @param activity
     * @param isForce
     * @param version
     * @param onSuccess
     */
    fun requestOssUpdate(
        activity: FragmentActivity,
        isForce: Boolean, version: String, sourceUrl: String,
        onSuccess: (CheckVersionOssRst) -> Unit, onError: (Throwable) -> Unit
    )
}
