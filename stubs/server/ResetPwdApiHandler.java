/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * older user-centre endpoint of cmt.chinaway.com.lite.network.api.ResetPwdApi (and its copy
 * cmt.chinaway.com.lite.api.service.SetPasswordApi): a new login password for a forgotten one.
 * Older envelope {code, message, data}, code 0 on success; the fields may come RSA-encrypted (Rsa).
 *
 * - driverSetPassword (ticket, password): after the SMS check of the "password" type
 *   (VerifyCodeApiHandler hands out the ticket) or the security questions (QuestionApiHandler),
 *   sets the password of the ticket's phone. Refusals: unknown or used ticket
 *   (SetPwdApiHandler.TICKET_INVALID), no account for the phone (VerifyCodeApiHandler
 *   .NOT_REGISTERED), format (ChangePwdApiHandler.FORMAT).
 */
package server;

public final class ResetPwdApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("inside.php?t=json&m=mobileinfo&f=driverSetPassword", req -> {
            String password = Rsa.plain(req.require("password"));
            if (!password.matches(ChangePwdApiHandler.PASSWORD_RULE)) {
                return Envelope.legacyFail(ChangePwdApiHandler.FORMAT, "密码需为8-16位字母和数字组合");
            }
            String phone = VerifyCodeApiHandler.useTicket(s, Rsa.plain(req.require("ticket")));
            if (phone == null) {
                return Envelope.legacyFail(SetPwdApiHandler.TICKET_INVALID, "验证已失效，请重新获取验证码");
            }
            Store.User u = s.userByPhone(phone);
            if (u == null) {
                return Envelope.legacyFail(VerifyCodeApiHandler.NOT_REGISTERED, "该手机号尚未注册");
            }
            u.password = password;
            return Envelope.legacyOk(null);
        }).open().legacy();
    }
}
