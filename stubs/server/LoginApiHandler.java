/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoints of cmt.chinaway.com.lite.network.api.LoginApi (and its older copy
 * cmt.chinaway.com.lite.api.service.LoginApi): the signed-in user's login info, and the older
 * sign-ins by password (user centre, inside.php), by SMS code and by China Telecom one-key.
 *
 * getLoginInfo answers LoginInfoEntity (phone, currentRole, allRole, driverCard, driverName,
 * nickName, weChatBind, weChatHeadImage) of the account of the call's token. The code and one-key
 * sign-ins answer VerifyCodeLoginEntity {token, id, phone}; the password sign-in answers the older
 * envelope {code, message, data: {_TOKEN, result: {id, mobile, name}}} (LoginDataEntity). Each hands
 * out an app token.
 */
package server;

import java.util.Map;

public final class LoginApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-contract.contract.getLoginInfo", req -> Envelope.ok(loginInfo(req.user())));

        r.on("inside.php?t=json&m=mobileinfo&f=driverLogin", req -> {
            String mobile = Rsa.plain(req.require("mobile"));
            String password = Rsa.plain(req.require("password"));
            Store.User u = s.checkPassword(mobile, password, true);
            String token = s.issueAppToken(u);
            return Envelope.legacyOk(Json.obj("_TOKEN", token,
                    "result", Json.obj("id", u.uid, "mobile", u.phone, "name", u.driverName)));
        }).open().legacy();

        r.on("router?method=ntocc-contract.contract.loginOrRegisterByPhoneAndCode", req -> {
            String phone = req.require("phone");
            ApiService1Handler.checkPhone(phone);
            s.useCode(phone, req.require("captcha"), null);
            return Envelope.ok(codeLogin(s, s.userOrRegister(phone)));
        }).open();

        r.on("router?method=ntocc-contract.contract.chinaTelecomPhoneLogin", req -> {
            String phone = s.useOneKeyCode(req.require("accessCode"));
            if (phone == null) {
                throw new ApiError(Errors.ONE_KEY_FAILED, "一键登录失败，请使用验证码登录");
            }
            return Envelope.ok(codeLogin(s, s.userOrRegister(phone)));
        }).open();
    }

    /** VerifyCodeLoginEntity of a sign-in: a new app token, the uid and the phone. */
    static Map<String, Object> codeLogin(Store s, Store.User u) {
        return Json.obj("token", s.issueAppToken(u), "id", u.uid, "uid", u.uid, "phone", u.phone);
    }

    /** LoginInfoEntity of a user. */
    public static Map<String, Object> loginInfo(Store.User u) {
        return Json.obj(
                "phone", u.phone,
                "currentRole", u.currentRole,
                "allRole", u.allRole,
                "driverCard", u.driverCard,
                "driverName", u.driverName,
                "nickName", u.nickName,
                "weChatBind", u.wechatOpenId != null,
                "weChatHeadImage", u.wechatHeadImage);
    }
}
