/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * sign-in and session service of the sign-in library, com.g7e6.clogin.net.api.ApiService1 and
 * its driver form ApiServiceByDriver. ApiService1's paths start with "/" (they arrive without a
 * host prefix), the driver's are relative to the library's domain; the routes take either.
 * Answers are ApiResult envelopes (Envelope.ok/fail: code, sub_code, msg, sub_msg, data).
 *
 * Sign-in is a plain stand-in: send_captcha records a 6-digit code for the phone (Store.lastCode,
 * Backend.lastCode), and login_by_captcha accepts exactly that code once, registering the phone
 * on its first sign-in. Passwords come SM2-encrypted under Sm2.PUBLIC_KEY_HEX (a value that is not
 * such ciphertext is read as the plain password). A sign-in answers a uc token (LoginByPwdResModel
 * .token); get_system_cookie_by_uc_token turns it into the app token ("token" cookie) that the
 * app sends on its other calls, and check_token keeps it alive (IDLE, REFRESH with new_token,
 * CHECK_FAILED).
 *
 * The request models of the library name their fields in snake case; each field is read under
 * the names it may carry (phone_number or phone or mobile, ...).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ApiService1Handler implements Module {

    /** The cookie that carries the tenant info: the sign-in library's domain names it (obtainUcEnv). */
    public static final String UC_ENV_COOKIE = "prod";

    static final String PHONE_PATTERN = "^1[1-9]\\d{9}$";

    /**
     * User.extra key: the H5 page the account must pass after signing in (next_action
     * business_load with this target_page, e.g. terms to accept); absent for most accounts.
     */
    public static final String NEXT_ACTION_PAGE = "nextActionPage";

    /** Login events (loginBuriedPoint), kept for the record. */
    public static final class LoginEvents {
        public final List<Map<String, Object>> events = new ArrayList<>();
    }

    /** The sign-in page configuration (ConfResModel). */
    public static final class LoginConf {
        public volatile String icon;
        public volatile int verificationCodeTime = 60;
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/uc-unified-user/app/login/conf", req -> {
            LoginConf c = s.part(LoginConf.class);
            return Envelope.ok(Json.obj("icon", c.icon, "verification_code_time", c.verificationCodeTime));
        }).open();

        Router.Handler sendCode = req -> {
            String phone = req.require("phone_number", "phone", "mobile");
            checkPhone(phone);
            String type = req.param("type");
            Store.SmsCode code = s.sendCode(phone, type == null ? "sms" : type);
            return Envelope.ok(Json.obj("verify_uuid", code.verifyUuid));
        };
        r.on("v1/uc-unified-user/login/phone_verify_code", sendCode).open();
        r.on("v1/uc-unified-user/login/driver/send_captcha", sendCode).open();

        Router.Handler loginByPhone = req -> {
            String phone = req.require("phone_number", "phone", "mobile", "account");
            checkPhone(phone);
            String code = req.require("verify_code", "code", "captcha", "sms_code");
            s.useCode(phone, code, req.param("verify_uuid"));
            Store.User u = s.userOrRegister(phone);
            return loginResult(s, u);
        };
        r.on("v1/uc-unified-user/app/login/login_by_phone", loginByPhone).open();
        r.on("v1/uc-unified-user/login/driver/login_by_captcha", loginByPhone).open();

        Router.Handler loginByPwd = req -> {
            String account = req.require("account", "phone_number", "phone", "mobile", "username");
            String sent = req.require("password", "pwd", "passwd");
            String pwd = Sm2.decryptPassword(sent);
            String slide = req.param("uuid", "captcha_uuid", "verify_uuid", "slide_uuid");
            Store.User u = s.checkPassword(account, pwd != null ? pwd : sent, !Request.isEmpty(slide));
            return loginResult(s, u);
        };
        r.on("v1/uc-unified-user/app/login/login_by_pwd", loginByPwd).open();
        r.on("v1/uc-unified-user/login/driver/login_by_pwd", loginByPwd).open();

        r.on("v1/uc-unified-user/login/driver/check_login_by_pwd", req -> {
            String phone = req.require("phone", "phone_number", "mobile", "account");
            Store.User u = s.userByPhone(phone);
            return Envelope.ok(Json.obj("status", u != null && u.password != null ? 1 : 0));
        }).open();

        r.on("v1/uc-unified-user/login/driver/login_by_one_click", req -> {
            String accessCode = req.require("access_code", "accessCode");
            String phone = s.useOneKeyCode(accessCode);
            if (phone == null) {
                throw new ApiError(Errors.ONE_KEY_FAILED, "一键登录失败，请使用验证码登录");
            }
            return loginResult(s, s.userOrRegister(phone));
        }).open();

        r.on("v1/uc-unified-user/login/driver/login_by_code", req -> {
            String authToken = req.bodyParam("code", "auth_token", "authToken", "token");
            if (Request.isEmpty(authToken)) {
                throw ApiError.missing("code");
            }
            Store.User u = s.userByAuthToken(authToken);
            if (u == null) {
                throw new ApiError(Errors.CODE_WRONG, "授权码无效或已过期");
            }
            return loginResult(s, u);
        }).open();

        r.on("v1/uc-unified-user/login/driver/v2/login_by_wechat", req -> {
            String openId = req.require("code", "wx_code", "wxCode");
            Store.User u = s.userByWechat(openId);
            if (u != null) {
                return loginResult(s, u);
            }
            String authUuid = s.holdWechat(openId);
            return Envelope.ok(Json.obj("token", null, "next_action",
                    Json.obj("action", "sms_login_bind", "params", Json.obj("auth_uuid", authUuid))));
        }).open();

        r.on("v1/uc-unified-user/wechat/user/v2/bind", req -> {
            Store.User u = s.userByUcToken(req.header("g7e6-uc-token"));
            if (u == null) {
                return Envelope.tokenExpired();
            }
            String held = s.takeHeldWechat(req.param("auth_uuid", "authUuid"));
            String openId = held != null ? held : req.require("code", "wx_code", "wxCode");
            Store.User other = s.userByWechat(openId);
            if (other != null && other != u) {
                throw new ApiError(Errors.WECHAT_FAILED, "该微信已绑定其他账号");
            }
            u.wechatOpenId = openId;
            return Envelope.ok(Json.obj("uid", u.uid, "bind", true));
        }).open();

        r.on("v1/uc-unified-session-api/token/get_system_cookie_by_uc_token", req -> {
            Store.UcSession session = s.ucSession(req.header("g7e6-uc-token"));
            if (session == null) {
                return Envelope.tokenExpired();
            }
            Store.User u = s.userByUid(session.uid);
            String appToken = s.issueAppToken(u);
            List<Object> cookies = Json.list(
                    Json.obj("key", "UC_TOKEN", "value", session.token),
                    Json.obj("key", UC_ENV_COOKIE, "value", session.tinfo),
                    Json.obj("key", "phone", "value", u.phone),
                    Json.obj("key", "uid", "value", u.uid),
                    Json.obj("key", "token", "value", appToken));
            return Envelope.ok(Json.obj("cookies", cookies));
        }).open();

        r.on("v1/uc-unified-session-api/token/check_token", req -> {
            String token = req.bodyParam("uc_token", "ucToken", "token");
            if (Request.isEmpty(token)) {
                token = req.header("g7e6-uc-token");
            }
            Store.UcSession session = s.ucSession(token);
            if (session == null) {
                return Envelope.ok(Json.obj("result", "CHECK_FAILED", "new_token", null));
            }
            if (s.now() - session.issuedAt > Store.UC_TOKEN_REFRESH_AFTER_MS) {
                Store.UcSession fresh = s.refreshUcSession(session);
                return Envelope.ok(Json.obj("result", "REFRESH", "new_token", fresh.token));
            }
            return Envelope.ok(Json.obj("result", "IDLE", "new_token", null));
        }).open();

        r.on("v1/uc-unified-session-api/login/relogin_app_by_uc_token", req -> {
            String token = req.bodyParam("uc_token", "ucToken", "token");
            Store.UcSession session = s.ucSession(Request.isEmpty(token) ? req.header("g7e6-uc-token") : token);
            if (session == null) {
                return Envelope.tokenExpired();
            }
            return Envelope.ok(ifAuthRes(s, session));
        }).open();

        r.on("v1/uc-unified-session-api/login/relogin_app_by_system_backend_token", req -> {
            String appToken = req.bodyParam("token", "system_backend_token", "backend_token", "app_token");
            Store.User u = s.userByAppToken(appToken);
            if (u == null) {
                return Envelope.tokenExpired();
            }
            return Envelope.ok(ifAuthRes(s, s.openUcSession(u)));
        }).open();

        r.on("v2/isnb-openapi-proxy/wechat/router?method=ntocc-contract.contract.loginBuriedPoint", req -> {
            Map<String, Object> event = Json.obj("uid", req.user().uid, "at", s.now());
            for (String k : new String[]{"ua", "deviceId", "appVersion", "longitude", "latitude", "network",
                    "deviceType", "loginType", "account"}) {
                event.put(k, req.param(k));
            }
            LoginEvents events = s.part(LoginEvents.class);
            synchronized (events) {
                events.events.add(event);
            }
            return Envelope.ok(null);
        });
    }

    static void checkPhone(String phone) {
        if (!phone.matches(PHONE_PATTERN)) {
            throw new ApiError(Errors.PHONE_FORMAT, "手机号格式不正确");
        }
    }

    /**
     * A sign-in answer (LoginByPwdResModel): a new uc token and the next step "business_load",
     * with the account's NEXT_ACTION_PAGE as target_page when it has one.
     */
    static Map<String, Object> loginResult(Store s, Store.User u) {
        Store.UcSession session = s.openUcSession(u);
        return Envelope.ok(Json.obj(
                "token", session.token,
                "token_type", "uc_token",
                "uid", u.uid,
                "phone", u.phone,
                "next_action", Json.obj("action", "business_load",
                        "params", Json.obj("target_page", u.extra.get(NEXT_ACTION_PAGE)))));
    }

    /** IfAuthRes of a session: its uc token and a new app token. */
    private static Map<String, Object> ifAuthRes(Store s, Store.UcSession session) {
        Store.User u = s.userByUid(session.uid);
        return Json.obj(
                "uc_token", session.token,
                "uc_token_type", "uc_token",
                "token", s.issueAppToken(u),
                "token_type", "app_token",
                "url", null);
    }
}
