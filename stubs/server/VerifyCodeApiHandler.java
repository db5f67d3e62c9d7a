/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the older
 * user-centre verify-code endpoints, cmt.chinaway.com.lite.network.api.GetVerifyCodeApi
 * (driverMessageCode) and CheckVerifyCodeApi (driverVerification), with their copies in
 * cmt.chinaway.com.lite.api.service. Older envelope: {code, message, data}, code 0 on success.
 *
 * Types: "register" (refused with 12037 when the phone already has an account with a password),
 * "password" (refused with 12033 when the phone has no account), "mobile" (a new phone for the
 * account of the old phone in _TOKEN; refused with 12037 when another account has it). Phone
 * fields may come RSA-encrypted (Rsa). driverVerification checks the code; for "mobile" it moves
 * the account to the new phone, otherwise it answers a one-time ticket ({ticket}) that the
 * set-password endpoints take (useTicket).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VerifyCodeApiHandler implements Module {

    /** The older error code for "this phone has no account". */
    public static final int NOT_REGISTERED = 12033;
    /** The older error code for "this phone cannot be used here" (already registered or taken). */
    public static final int PHONE_TAKEN = 12037;

    /** Tickets handed out by driverVerification: ticket -> "type:phone". */
    public static final class Tickets {
        final Map<String, String> byTicket = new LinkedHashMap<>();
    }

    @Override
    public void register(Router r, Store s) {
        r.on("inside.php?t=json&m=mobileinfo&f=driverMessageCode", req -> {
            String phone = Rsa.plain(req.require("mobile"));
            ApiService1Handler.checkPhone(phone);
            String type = req.param("type");
            Store.User u = s.userByPhone(phone);
            if ("password".equals(type) && u == null) {
                return Envelope.legacyFail(NOT_REGISTERED, "该手机号尚未注册");
            }
            if ("register".equals(type) && u != null && u.password != null) {
                return Envelope.legacyFail(PHONE_TAKEN, "该手机号已注册");
            }
            if ("mobile".equals(type) && u != null) {
                return Envelope.legacyFail(PHONE_TAKEN, "该手机号已被其他账号使用");
            }
            s.sendCode(phone, type == null ? "register" : type);
            return Envelope.legacyOk(null);
        }).open().legacy();

        r.on("inside.php?t=json&m=mobileinfo&f=driverVerification", req -> {
            String type = req.param("type");
            String phone = Rsa.plain(req.require("mobile"));
            s.useCode(phone, req.require("captcha"), null);
            if ("mobile".equals(type)) {
                String oldPhone = Rsa.plain(req.param("_TOKEN"));
                Store.User u = oldPhone != null ? s.userByPhone(oldPhone) : req.user();
                if (u == null) {
                    return Envelope.legacyFail(NOT_REGISTERED, "原手机号账号不存在");
                }
                s.changePhone(u, phone);
                return Envelope.legacyOk(null);
            }
            String ticket = s.randomHex(32);
            Tickets t = s.part(Tickets.class);
            synchronized (t) {
                t.byTicket.put(ticket, (type == null ? "" : type) + ":" + phone);
            }
            return Envelope.legacyOk(Json.obj("ticket", ticket));
        }).open().legacy();
    }

    /**
     * The phone a ticket of driverVerification was given for, used up; null when unknown. For the
     * set-password endpoints (driverRegisterSetPassword, driverSetPassword, driverGetPassword).
     */
    public static String useTicket(Store s, String ticket) {
        Tickets t = s.part(Tickets.class);
        synchronized (t) {
            String v = ticket == null ? null : t.byTicket.remove(ticket);
            return v == null ? null : v.substring(v.indexOf(':') + 1);
        }
    }
}
