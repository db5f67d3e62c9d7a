/*
 * Asks the server to send a verification code to a phone number. The number is encrypted with
 * RSAUtils' public key before sending. Only for TYPE_CHANGE_PHONE is the current user token also
 * encrypted and sent; other types send a null token. The request runs on a new thread, and the
 * success or error consumer runs on the Android main thread.
 */
package cmt.chinaway.com.lite.network;

import cmt.chinaway.com.lite.entity.ResultEntity;
import cmt.chinaway.com.lite.network.api.GetVerifyCodeApi;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.RSAUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetVerifyCodeFactory {
    private static final String TAG = GetVerifyCodeFactory.class.getName();

    /**
     * 注册
     */
    public static final String TYPE_REGISTER = "register";

    /**
     * 修改手机号(绑定)
     */
    public static final String TYPE_CHANGE_PHONE = "mobile";


    /**
     * 找回密码
     */
    public static final String TYPE_FIND_PASSWORD = "password";


    /**
     * The type argument is sent as-is, so it should be one of the TYPE_ constants. If encryption
     * throws, the exception is only logged and neither consumer is ever called.
     */
    public static void getVerifyCode(String telephone, String type, Consumer<ResultEntity> success, Consumer<Throwable> error) {
        GetVerifyCodeApi api = RequestUtils.getRegisterVerifyCode();
        try {
            String token = null;
            // 只有修改手机号时才携带加密后的token
            if (TYPE_CHANGE_PHONE.equals(type)) {
                String enToken = RSAUtils.encryptByPublicKey(UserInfoManager.getToken());
                token = enToken;
            }
            String enPhone = RSAUtils.encryptByPublicKey(telephone);
            api.getVerifyCode(enPhone, type, token).
                    subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
        } catch (Exception e) {
            LogUtils.e(TAG, "got UnsupportedEncodingException when encryptByPublicKey", e);
        }

    }
}
