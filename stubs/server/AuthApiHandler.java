/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoints of cmt.chinaway.com.lite.network.api.AuthApi and of the older
 * cmt.chinaway.com.lite.api.service.ContractApi that shares them: SMS codes for sign-in, binding
 * and a new phone, the "is this phone registered" check (registerByPhone: null when the phone has
 * no account, false when its account was made through WeChat only, true otherwise), and the older
 * WeChat sign-in and binding.
 *
 * The codes are the stand-in's (Store.sendCode; Backend.lastCode shows them). verifiedCode checks
 * the code, signs the phone in (registering it on first use), binds the WeChat unionId when one is
 * given and answers {token, unionid, uid, phone}. authByWeChatCode reads the WeChat code as the
 * WeChat account: a bound account signs in ({token, uid, phone, unionid}); an unbound one answers
 * only {unionid}, for the binding screens.
 */
package server;

import java.util.Map;

public final class AuthApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-contract.contract.sendVerificationCode", req -> {
            String phone = req.require("phone");
            ApiService1Handler.checkPhone(phone);
            s.sendCode(phone, "login");
            return Envelope.ok(null);
        }).open();

        r.on("router?method=ntocc-contract.contract.sendCommonVerificationCode", req -> {
            String phone = req.require("phone");
            ApiService1Handler.checkPhone(phone);
            String type = req.param("type");
            s.sendCode(phone, type == null ? "common" : type);
            return Envelope.ok(null);
        }).open();

        r.on("router?method=ntocc-contract.contract.registerByPhone", req -> {
            String phone = req.require("phone");
            Store.User u = s.userByPhone(phone);
            // null: no account yet; false: an account made through WeChat only (no password);
            // true: an account of the app
            return Envelope.ok(u == null ? null : (u.password == null && u.wechatOpenId != null ? Boolean.FALSE : Boolean.TRUE));
        }).open();

        r.on("router?method=ntocc-contract.contract.verifiedCode", req -> {
            String phone = req.require("phone");
            s.useCode(phone, req.require("captcha"), null);
            Store.User u = s.userOrRegister(phone);
            String unionId = req.param("unionId");
            if (!Request.isEmpty(unionId)) {
                Store.User other = s.userByWechat(unionId);
                if (other != null && other != u) {
                    throw new ApiError(Errors.WECHAT_FAILED, "该微信已绑定其他账号");
                }
                u.wechatOpenId = unionId;
            }
            Map<String, Object> data = LoginApiHandler.codeLogin(s, u);
            data.put("unionid", u.wechatOpenId);
            return Envelope.ok(data);
        }).open();

        r.on("router?method=ntocc-contract.contract.authByWeChatCode&type=1", req -> {
            String unionId = req.require("code");
            Store.User u = s.userByWechat(unionId);
            if (u == null) {
                return Envelope.ok(Json.obj("unionid", unionId));
            }
            Map<String, Object> data = LoginApiHandler.codeLogin(s, u);
            data.put("unionid", unionId);
            return Envelope.ok(data);
        }).open();
    }
}
