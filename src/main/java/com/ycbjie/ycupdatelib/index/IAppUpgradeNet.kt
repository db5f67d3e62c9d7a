/*
 * Network calls for the upgrade flow. None of them returns a value: each takes the calling
 * activity and reports its outcome through a success lambda, or through a fail lambda that carries
 * the Throwable. foreShowIfNew defaults to false in every call.
 */
package com.ycbjie.ycupdatelib.index

import androidx.fragment.app.FragmentActivity
import com.ycbjie.ycupdatelib.config.CheckVersionOssRst
import com.ycbjie.ycupdatelib.config.CheckVersionRst

interface IAppUpgradeNet {

    // 访问服务器更新版本信息接口
    fun checkVersion(
        baseAct: FragmentActivity,
        foreShowIfNew: Boolean = false,
        success: (CheckVersionRst) -> Unit,
        fail: (throwable: Throwable) -> Unit
    )

    // 访问服务器版本对应的APK文件地址接口
    fun getFileUrl(
        baseAct: FragmentActivity,
        foreShowIfNew: Boolean = false,
        updateVersion: String,
        fileKey: String,
        success: (CheckVersionOssRst) -> Unit,
        fail: (throwable: Throwable) -> Unit
    )

    /**
     * Works against an updateVersion; its success result is typed Any, so callers get no specific
     * result type.
     */
    fun statUpdateCount(
        baseAct: FragmentActivity,
        foreShowIfNew: Boolean = false,
        updateVersion: String,
        success: (Any) -> Unit,
        fail: (throwable: Throwable) -> Unit
    )
}
