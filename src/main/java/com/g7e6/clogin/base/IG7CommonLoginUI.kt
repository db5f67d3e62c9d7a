/*
 * Declares the shared login UI contract, so an implementer must also supply
 * onCreate(ComponentActivity) from IG7CommonLoginActivity. It gathers image loading, messages, a
 * loading indicator, two-button dialogs, user clearing, login-success callbacks and logging, and
 * has no behavior of its own.
 */
package com.g7e6.clogin.base

import android.app.Activity
import android.text.SpannableStringBuilder
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.g7e6.clogin.model.G7CLoginSuccessModel

/**
 * @desc   : 通用的Activity界面,模仿StartActivity 以及 加载进度
 */
interface IG7CommonLoginUI : IG7CommonLoginActivity {

    /**
     *  通过url加载ImageView
     */
    fun loadImageByUrl(iv: ImageView, url: String)

    fun showInfo(txt: String)

    /**
     * mAct defaults to null, so implementations must cope with no Activity being passed.
     */
    fun showLoading(mAct: Activity? = null)
    fun hideLoading(mAct: Activity? = null)

    fun showDoubleDialog(
        mAct: FragmentActivity,
        title: String,
        content: String,
        confirm: String,
        confirmCb: () -> Unit,
        reject: String,
        rejectCb: () -> Unit
    )

    /**
     * Overload of the dialog above: String content selects the FragmentActivity version, and
     * SpannableStringBuilder content selects this plain Activity one.
     */
    fun showDoubleDialog(
        mAct: Activity,
        title: String,
        content: SpannableStringBuilder,
        confirm: String,
        confirmCb: () -> Unit,
        reject: String,
        rejectCb: () -> Unit
    )

    fun startClearUser()

        /**
         *  验证码登录成功
         */
        fun onLoginCommonSuccessByVerifyCode(
            activity: Activity,
            model: G7CLoginSuccessModel
        )

        fun onLoginCommonSuccessByH5(
            activity: Activity,
            model: G7CLoginSuccessModel
        )

        /**
         *  强制触发浏览器
         */
        fun onApi303CallBack(activity: Activity)

        fun log(tag: String, info: String)
    }
