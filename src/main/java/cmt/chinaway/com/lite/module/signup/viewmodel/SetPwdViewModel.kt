package cmt.chinaway.com.lite.module.signup.viewmodel

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

/**
 * Description:
 * 注册最后一步：设置登录密码
 */
class SetPwdViewModel : BaseViewModel() {

    /**
     * 验证码校验通过后得到的 ticket
     */
    val ticket: MutableLiveData<String> = MutableLiveData()

    /**
     * 密码
     */
    val pwd: MutableLiveData<String> = MutableLiveData("")

    /**
     * 确认密码
     */
    val confirmPwd: MutableLiveData<String> = MutableLiveData("")

    /**
     * 是否明文显示密码
     */
    val showPwd: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 是否明文显示确认密码
     */
    val showConfirmPwd: MutableLiveData<Boolean> = MutableLiveData(false)
}
