/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * older user-centre endpoints of cmt.chinaway.com.lite.network.api.SetPwdApi (and its copy
 * cmt.chinaway.com.lite.api.service.PasswordApi). Older envelope {code, message, data}, code 0 on
 * success; phone, token and password fields may come RSA-encrypted (Rsa).
 *
 * - checkAccountState (_TOKEN): whether the signed-in account has a login password,
 *   data {hasPassword}. (No screen reads it at present.)
 * - resetPasswordByMobile (_TOKEN, mobile, newpassword, twopassword): the settings screen's "set
 *   login password" for a signed-in account; mobile must be the account's phone. Refusals as in
 *   ChangePwdApiHandler (token, entries differ, format) and PHONE_MISMATCH.
 * - driverRegisterSetPassword (ticket, password): the password of the sign-up flow, after the
 *   SMS check (VerifyCodeApiHandler hands out the ticket); the account of the ticket's phone is
 *   made when there is none. Answers SetPwdResponseEntity's data {_TOKEN, result: {id, mobile,
 *   name}} with a new app token. Refusals: unknown or used ticket (TICKET_INVALID), format.
 */
package server;

public final class SetPwdApiHandler implements Module {

    public static final int PHONE_MISMATCH = 12007;
    public static final int TICKET_INVALID = 12008;

    @Override
    public void register(Router r, Store s) {
        r.on("inside.php?t=json&m=mobileinfo&f=checkAccountState", req -> {
            Store.User u = ChangePwdApiHandler.userOfToken(s, req);
            if (u == null) {
                return Envelope.legacyFail(ChangePwdApiHandler.TOKEN_INVALID, "登录已过期，请重新登录");
            }
            return Envelope.legacyOk(Json.obj("hasPassword", u.password != null));
        }).open().legacy();

        r.on("inside.php?t=json&m=mobileinfo&f=resetPasswordByMobile", req -> {
            Store.User u = ChangePwdApiHandler.userOfToken(s, req);
            if (u == null) {
                return Envelope.legacyFail(ChangePwdApiHandler.TOKEN_INVALID, "登录已过期，请重新登录");
            }
            String mobile = Rsa.plain(req.require("mobile"));
            String newPwd = Rsa.plain(req.require("newpassword"));
            String twoPwd = Rsa.plain(req.require("twopassword"));
            if (!mobile.equals(u.phone)) {
                return Envelope.legacyFail(PHONE_MISMATCH, "手机号与当前账号不一致");
            }
            String refusal = ChangePwdApiHandler.checkNewPassword(newPwd, twoPwd);
            if (refusal != null) {
                return Envelope.legacyFail(refusal.startsWith("两次") ? ChangePwdApiHandler.NOT_EQUAL
                        : ChangePwdApiHandler.FORMAT, refusal);
            }
            u.password = newPwd;
            return Envelope.legacyOk(null);
        }).open().legacy();

        r.on("inside.php?t=json&m=mobileinfo&f=driverRegisterSetPassword", req -> {
            String password = Rsa.plain(req.require("password"));
            if (!password.matches(ChangePwdApiHandler.PASSWORD_RULE)) {
                return Envelope.legacyFail(ChangePwdApiHandler.FORMAT, "密码需为8-16位字母和数字组合");
            }
            String phone = VerifyCodeApiHandler.useTicket(s, Rsa.plain(req.require("ticket")));
            if (phone == null) {
                return Envelope.legacyFail(TICKET_INVALID, "验证已失效，请重新获取验证码");
            }
            Store.User u = s.addUser(phone, password);
            return Envelope.legacyOk(Json.obj("_TOKEN", s.issueAppToken(u),
                    "result", Json.obj("id", u.uid, "mobile", u.phone, "name", u.driverName)));
        }).open().legacy();
    }
}
