/*
 * Defines integer codes 1 to 5 for login types and a private current type starting at -1, outside
 * that range. The object is marked deprecated.
 */
package cmt.bratavik.com.lite.utils.shenceevents

@Deprecated("no use")
object ShenceLoginUtils {
    val LOGIN_TYPE_ONE_KEY: Int = 1
    val LOGIN_TYPE_SMS_CODE: Int = 2
    val LOGIN_TYPE_PWD: Int = 3
    val LOGIN_TYPE_WECHAT: Int = 4
    val LOGIN_TYPE_APPLE: Int = 5
    private var currentLoginType: Int = -1

    /**
     * The default argument makes a call without a type use LOGIN_TYPE_ONE_KEY, code 1.
     */
    fun loginBegin(type: Int = LOGIN_TYPE_ONE_KEY) {
    }


    fun loginSendCode() {
    }

    fun loginBindPhone() {
    }

    fun loginEnd() {
    }

    /* 登陆注册相关可用性上报 ------- start*/
    fun registerBegin() {
    }

    fun registerSetPwd() {
    }

    fun registerEnd() {
    }
    /* 登陆注册相关可用性上报 ------ end*/


}
