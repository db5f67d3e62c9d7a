/*
 * Holds the password-step form state: phone, verify code, password, a loading flag and a
 * submit-enabled flag. Each is exposed as MutableLiveData for the view to read and write. Nothing
 * in this class derives one value from another.
 */
package cmt.bratavik.com.lite.module.signup.viewmodel

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.base.common.StatusViewModel

/**
 * Description:
 * 填写密码
 */
class SignUpFormViewModel : StatusViewModel() {

    /**
     * 手机号码
     */
    private val phone: MutableLiveData<String> = MutableLiveData("")

    /**
     * 短信验证码
     */
    private val verifyCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 密码
     */
    private val password: MutableLiveData<String> = MutableLiveData("")

    /**
     * 加载
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 提交按钮是否可用
     */
    private val submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    //region getter / setter

    fun getPassword(): MutableLiveData<String> {
        return password
    }

    /**
     * Starts as false, and nothing in this class updates it from the password or other fields.
     */
    fun getSubmitEnabled(): MutableLiveData<Boolean> {
        return submitEnabled
    }

    fun getVerifyCode(): MutableLiveData<String> {
        return verifyCode
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun getPhone(): MutableLiveData<String> {
        return phone
    }

    //endregion
}
