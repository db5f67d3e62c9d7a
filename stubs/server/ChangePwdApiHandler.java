/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * older user-centre endpoint of cmt.chinaway.com.lite.network.api.ChangePwdApi (and its copy
 * cmt.chinaway.com.lite.api.service.DriverPasswordApi), driverUpdatePassword: a signed-in driver
 * changes the login password. Older envelope {code, message, data}, code 0 on success.
 *
 * _TOKEN is the app token of the call, the other fields the passwords; each may come
 * RSA-encrypted (Rsa). Refusals, in this order: unknown token (TOKEN_INVALID), no password set
 * yet (NO_PASSWORD_SET: the settings screen then offers "set password"), wrong current password
 * (WRONG_CURRENT), the two new entries differ (NOT_EQUAL), a new password that breaks the rule of
 * 8-16 letters and digits with both kinds (FORMAT), a new password equal to the current one
 * (SAME_AS_OLD).
 */
package server;

public final class ChangePwdApiHandler implements Module {

    public static final int TOKEN_INVALID = 12001;
    public static final int NO_PASSWORD_SET = 12002;
    public static final int WRONG_CURRENT = 12003;
    public static final int NOT_EQUAL = 12004;
    public static final int FORMAT = 12005;
    public static final int SAME_AS_OLD = 12006;

    /** The password rule of the app's Utility.isValidPwd: 8 to 16 letters and digits, both kinds. */
    public static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";

    @Override
    public void register(Router r, Store s) {
        r.on("inside.php?t=json&m=mobileinfo&f=driverUpdatePassword", req -> {
            Store.User u = userOfToken(s, req);
            if (u == null) {
                return Envelope.legacyFail(TOKEN_INVALID, "登录已过期，请重新登录");
            }
            String oldPwd = Rsa.plain(req.require("oldpassword"));
            String newPwd = Rsa.plain(req.require("newpassword"));
            String twoPwd = Rsa.plain(req.require("twopassword"));
            synchronized (s) {
                if (u.password == null) {
                    return Envelope.legacyFail(NO_PASSWORD_SET, "您还未设置登录密码");
                }
                if (!u.password.equals(oldPwd)) {
                    return Envelope.legacyFail(WRONG_CURRENT, "当前密码不正确");
                }
                String refusal = checkNewPassword(newPwd, twoPwd);
                if (refusal != null) {
                    return Envelope.legacyFail(refusal.startsWith("两次") ? NOT_EQUAL : FORMAT, refusal);
                }
                if (newPwd.equals(oldPwd)) {
                    return Envelope.legacyFail(SAME_AS_OLD, "新密码不能与当前密码相同");
                }
                u.password = newPwd;
            }
            return Envelope.legacyOk(null);
        }).open().legacy();
    }

    /**
     * The account of the call: the app token in _TOKEN (plain or RSA-encrypted), else the token
     * the app's interceptor adds; null when neither names a signed-in user.
     */
    static Store.User userOfToken(Store s, Request req) {
        String token = Rsa.plain(req.bodyParam("_TOKEN"));
        Store.User u = token == null ? null : s.userByAppToken(token);
        return u != null ? u : req.user();
    }

    /** The refusal message for a new password and its repeat, or null when they are fine. */
    static String checkNewPassword(String newPwd, String twoPwd) {
        if (!newPwd.equals(twoPwd)) {
            return "两次输入的密码不一致";
        }
        if (!newPwd.matches(PASSWORD_RULE)) {
            return "密码需为8-16位字母和数字组合";
        }
        return null;
    }
}
