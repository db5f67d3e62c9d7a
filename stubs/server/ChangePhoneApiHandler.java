/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoints of cmt.bratavik.com.lite.module.changePhone.api.ChangePhoneApi (and its copy
 * cmt.bratavik.com.lite.module.phone.PhoneApi): a driver who can no longer receive SMS on the old
 * phone moves the account to a new phone, before signing in. Gateway envelope.
 *
 * replacePhonePreCheck (oldPhone, newPhone) answers DriverInfoEntity {driverName, driverCard,
 * driverPhone} of the old phone's account, for the face check. Refusals (sub_code): the old phone
 * has no account or the account has no ID card (CODE_NO_BIND), the new phone already has an
 * account (CODE_ALREADY_BIND).
 * replacePhone (driverCard, driverName, oldPhone, newPhone, source, captcha) repeats those checks,
 * refuses an ID card or name that is not the account's (IDENTITY_MISMATCH), checks the SMS code
 * sent to the new phone (AuthApi sendCommonVerificationCode; a wrong, expired or unsent code is
 * CODE_VERIFY_CODE_ERROR), then moves the account to the new phone and ends its sessions, so that
 * the driver signs in again with the new phone.
 */
package server;

public final class ChangePhoneApiHandler implements Module {

    public static final long CODE_VERIFY_CODE_ERROR = 10004;
    public static final long CODE_NO_BIND = 3000007;
    public static final long CODE_ALREADY_BIND = 3000008;
    public static final long IDENTITY_MISMATCH = 3000009;

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-contract.contract.replacePhonePreCheck", req -> {
            Store.User u = check(s, req.require("oldPhone"), req.require("newPhone"));
            return Envelope.ok(Json.obj("driverName", u.driverName, "driverCard", u.driverCard,
                    "driverPhone", u.phone));
        }).open();

        r.on("router?method=ntocc-contract.contract.replacePhone", req -> {
            String newPhone = req.require("newPhone");
            String captcha = req.require("captcha");
            synchronized (s) {
                Store.User u = check(s, req.require("oldPhone"), newPhone);
                if (!u.driverCard.equalsIgnoreCase(req.require("driverCard"))
                        || !req.require("driverName").equals(u.driverName)) {
                    throw new ApiError(IDENTITY_MISMATCH, "身份信息与原手机号账号不一致");
                }
                try {
                    s.useCode(newPhone, captcha, null);
                } catch (ApiError e) {
                    throw new ApiError(CODE_VERIFY_CODE_ERROR, e.getMessage());
                }
                s.changePhone(u, newPhone);
                s.revokeSessions(u);
            }
            return Envelope.ok(null);
        }).open();
    }

    /** The account of the old phone, after the checks both endpoints make. */
    private static Store.User check(Store s, String oldPhone, String newPhone) {
        ApiService1Handler.checkPhone(oldPhone);
        ApiService1Handler.checkPhone(newPhone);
        Store.User u = s.userByPhone(oldPhone);
        if (u == null || Request.isEmpty(u.driverCard)) {
            throw new ApiError(CODE_NO_BIND, "未查询到原手机号的身份信息");
        }
        if (s.userByPhone(newPhone) != null) {
            throw new ApiError(CODE_ALREADY_BIND, "新手机号已注册");
        }
        return u;
    }
}
