/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): its state,
 * in memory, for one run of the server. The core holds the accounts, the sign-in codes and the
 * sessions; each part keeps its own state object through part(Class), so that a part's handler
 * file can add state without touching this one.
 *
 * Sign-in is a plain stand-in: the SMS code it sends is the code it accepts (lastCode(phone)
 * shows it), passwords are stored per account, and the tokens it issues are checked on later
 * calls.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    /** How long an SMS code stays valid. */
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    /** How long a sign-in (uc) token stays valid. */
    public static final long UC_TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;
    /** After this age check_token hands out a new uc token (REFRESH). */
    public static final long UC_TOKEN_REFRESH_AFTER_MS = 7L * 24 * 3600 * 1000;
    /** Wrong passwords in a row after which the password login asks for the slide check. */
    public static final int PWD_FAILURES_BEFORE_SLIDE = 3;

    /** One account. Parts keep their own per-user data in extra. */
    public static final class User {
        public final String uid;
        public volatile String phone;
        /** The plain password, or null while none is set. */
        public volatile String password;
        public volatile String driverName;
        public volatile String nickName;
        public volatile String driverCard;
        /** currentRole: "DRIVER" or "CAPTAIN". */
        public volatile String currentRole = "DRIVER";
        /** allRole: the roles verified so far ("DRIVER", "DRIVER,CAPTAIN"); null before any. */
        public volatile String allRole;
        public volatile String headUrl;
        /** The current organisation, or null. */
        public volatile String orgcode;
        /** The WeChat account bound to this user (the stand-in reads a WeChat code as the account). */
        public volatile String wechatOpenId;
        public volatile String wechatHeadImage;
        /** The virtual GPS device number, given out on first request. */
        public volatile String virtualGpsNo;
        public final long createdAt;
        public final Map<String, Object> extra = new ConcurrentHashMap<>();

        User(String uid, String phone, long createdAt) {
            this.uid = uid;
            this.phone = phone;
            this.createdAt = createdAt;
        }
    }

    /** An SMS code sent to a phone. */
    public static final class SmsCode {
        public final String phone;
        public final String code;
        public final String type;
        /** The id the send answers with (verify_uuid); a login may name it. */
        public final String verifyUuid;
        public final long sentAt;

        SmsCode(String phone, String code, String type, String verifyUuid, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.type = type;
            this.verifyUuid = verifyUuid;
            this.sentAt = sentAt;
        }
    }

    /** A sign-in session of the sign-in library (uc token). */
    public static final class UcSession {
        public final String token;
        public final String uid;
        public final long issuedAt;
        /** The tenant info (a JSON text with t_type) handed out as a cookie with the app token. */
        public final String tinfo;

        UcSession(String token, String uid, long issuedAt, String tinfo) {
            this.token = token;
            this.uid = uid;
            this.issuedAt = issuedAt;
            this.tinfo = tinfo;
        }
    }

    /** An organisation (fleet or company) that drivers belong to. */
    public static final class Org {
        public final String orgcode;
        public volatile String orgName;
        public volatile String orgroot;
        /** The service modules configured for the organisation (OrgConfigInfoEntity fields). */
        public final List<Map<String, Object>> modules = new ArrayList<>();
        public final List<String> members = new ArrayList<>();
        /** Changed whenever modules change; sent as configVersion. */
        public volatile int configVersion = 1;

        Org(String orgcode, String orgName, String orgroot) {
            this.orgcode = orgcode;
            this.orgName = orgName;
            this.orgroot = orgroot;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByUid = new LinkedHashMap<>();
    private final Map<String, SmsCode> codes = new LinkedHashMap<>();
    private final Map<String, UcSession> ucSessions = new LinkedHashMap<>();
    private final Map<String, String> appTokens = new LinkedHashMap<>();
    private final Map<String, String> oneKeyCodes = new LinkedHashMap<>();
    private final Map<String, String> pendingWechat = new LinkedHashMap<>();
    private final Map<String, String> authTokens = new LinkedHashMap<>();
    private final Map<String, Integer> pwdFailures = new LinkedHashMap<>();
    private final Map<String, Org> orgs = new LinkedHashMap<>();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();
    private long nextUid = 100001;
    private long nextGpsNo = 1;

    public final FileStore files = new FileStore();

    /** Moves the stand-in's clock forward (tests of token ages and code lifetimes). */
    public volatile long clockOffsetMs;

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    /** A random lower-case hex string of the given length. */
    public String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    public String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ parts

    /**
     * The state object of a part, made with its no-argument constructor on first use and kept for
     * this run of the server.
     */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type) {
        return (T) parts.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make part state " + t, e);
            }
        });
    }

    // ------------------------------------------------------------------ accounts

    public synchronized User userByUid(String uid) {
        return uid == null ? null : usersByUid.get(uid);
    }

    public synchronized User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : usersByUid.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByUid.values());
    }

    /** The account of this phone, made (registered) when there is none. */
    public synchronized User userOrRegister(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            u = new User(String.valueOf(nextUid++), phone, now());
            usersByUid.put(u.uid, u);
        }
        return u;
    }

    /** Registers an account with a password (or sets the password of the existing one). */
    public synchronized User addUser(String phone, String password) {
        User u = userOrRegister(phone);
        u.password = password;
        return u;
    }

    /** A new account phone for a user; refused when another account has it. */
    public synchronized void changePhone(User user, String newPhone) {
        User other = userByPhone(newPhone);
        if (other != null && other != user) {
            throw ApiError.invalid("该手机号已被其他账号使用");
        }
        user.phone = newPhone;
    }

    // ------------------------------------------------------------------ SMS codes

    /** Sends (records) a new code for the phone and returns it. */
    public synchronized SmsCode sendCode(String phone, String type) {
        SmsCode c = new SmsCode(phone, randomDigits(6), type, randomHex(32), now());
        codes.put(phone, c);
        return c;
    }

    /** The last code sent to the phone, or null. */
    public synchronized SmsCode lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Checks a code sent to the phone and uses it up. A verifyUuid, when given, must be the one
     * the send answered with. Refusals: no code sent, code expired, wrong code.
     */
    public synchronized void useCode(String phone, String code, String verifyUuid) {
        SmsCode c = codes.get(phone);
        if (c == null) {
            throw new ApiError(Errors.CODE_NOT_SENT, "请先获取验证码");
        }
        if (now() - c.sentAt > CODE_LIFETIME_MS) {
            codes.remove(phone);
            throw new ApiError(Errors.CODE_EXPIRED, "验证码已过期，请重新获取");
        }
        if (!c.code.equals(code) || (!Request.isEmpty(verifyUuid) && !c.verifyUuid.equals(verifyUuid))) {
            throw new ApiError(Errors.CODE_WRONG, "验证码错误");
        }
        codes.remove(phone);
    }

    // ------------------------------------------------------------------ passwords

    /**
     * Checks the password of the account of this phone. Refusals: no such account, no password
     * set, wrong password; after PWD_FAILURES_BEFORE_SLIDE wrong ones in a row the check asks for
     * the slide check (Errors.NEED_SLIDE) until a call carries its ticket.
     */
    public synchronized User checkPassword(String phone, String password, boolean slidePassed) {
        User u = userByPhone(phone);
        int failures = pwdFailures.getOrDefault(phone, 0);
        if (failures >= PWD_FAILURES_BEFORE_SLIDE && !slidePassed) {
            throw new ApiError(Errors.NEED_SLIDE, "请完成滑块验证");
        }
        if (u == null) {
            throw new ApiError(Errors.NO_ACCOUNT, "账号不存在，请使用验证码登录");
        }
        if (u.password == null) {
            throw new ApiError(Errors.NO_PASSWORD, "该账号未设置密码，请使用验证码登录");
        }
        if (!u.password.equals(password)) {
            pwdFailures.put(phone, failures + 1);
            throw new ApiError(Errors.WRONG_PASSWORD, "账号或密码错误");
        }
        pwdFailures.remove(phone);
        return u;
    }

    // ------------------------------------------------------------------ sessions

    /** Opens a sign-in session (uc token) for the user. */
    public synchronized UcSession openUcSession(User user) {
        String tinfo = Json.write(Json.obj("t_type", "driver", "t_id", randomHex(24)));
        UcSession s = new UcSession(randomHex(40), user.uid, now(), tinfo);
        ucSessions.put(s.token, s);
        return s;
    }

    /** The live session of a uc token, or null when unknown or expired. */
    public synchronized UcSession ucSession(String token) {
        if (token == null) {
            return null;
        }
        UcSession s = ucSessions.get(token);
        if (s != null && now() - s.issuedAt > UC_TOKEN_LIFETIME_MS) {
            ucSessions.remove(token);
            return null;
        }
        return s;
    }

    /** Replaces a session's uc token by a new one (the old one stops working). */
    public synchronized UcSession refreshUcSession(UcSession old) {
        ucSessions.remove(old.token);
        UcSession s = new UcSession(randomHex(40), old.uid, now(), old.tinfo);
        ucSessions.put(s.token, s);
        return s;
    }

    public synchronized User userByUcToken(String token) {
        UcSession s = ucSession(token);
        return s == null ? null : usersByUid.get(s.uid);
    }

    /** Issues an app token (the "token" the app adds to its calls) for the user. */
    public synchronized String issueAppToken(User user) {
        String t = randomHex(32);
        appTokens.put(t, user.uid);
        return t;
    }

    public synchronized User userByAppToken(String token) {
        String uid = token == null ? null : appTokens.get(token);
        return uid == null ? null : usersByUid.get(uid);
    }

    /** Ends every session and app token of the user (sign-in elsewhere is then needed). */
    public synchronized void revokeSessions(User user) {
        ucSessions.values().removeIf(s -> s.uid.equals(user.uid));
        appTokens.values().removeIf(uid -> uid.equals(user.uid));
    }

    // ------------------------------------------------------------------ one-key and WeChat

    /**
     * The carrier's part of one-key sign-in: issues an access code for the phone number of the
     * device, which the one-key login then exchanges for a sign-in.
     */
    public synchronized String issueOneKeyCode(String phone) {
        String code = "ok" + randomHex(30);
        oneKeyCodes.put(code, phone);
        return code;
    }

    /** The phone of a one-key access code, used up; null when unknown. */
    public synchronized String useOneKeyCode(String accessCode) {
        return accessCode == null ? null : oneKeyCodes.remove(accessCode);
    }

    /**
     * An auth token for the user that another app of the same account system hands over (the
     * cross-app silent login exchanges it through login_by_code); it stays valid for this run.
     */
    public synchronized String issueAuthToken(User user) {
        String t = "at" + randomHex(30);
        authTokens.put(t, user.uid);
        return t;
    }

    public synchronized User userByAuthToken(String authToken) {
        String uid = authToken == null ? null : authTokens.get(authToken);
        return uid == null ? null : usersByUid.get(uid);
    }

    public synchronized User userByWechat(String openId) {
        for (User u : usersByUid.values()) {
            if (openId.equals(u.wechatOpenId)) {
                return u;
            }
        }
        return null;
    }

    /** Keeps a WeChat account waiting to be bound after an SMS sign-in; returns its auth_uuid. */
    public synchronized String holdWechat(String openId) {
        String authUuid = randomHex(32);
        pendingWechat.put(authUuid, openId);
        return authUuid;
    }

    /** The WeChat account held under an auth_uuid, used up; null when unknown. */
    public synchronized String takeHeldWechat(String authUuid) {
        return authUuid == null ? null : pendingWechat.remove(authUuid);
    }

    // ------------------------------------------------------------------ organisations

    public synchronized Org org(String orgcode) {
        return orgcode == null ? null : orgs.get(orgcode);
    }

    /** Makes (or returns) an organisation. */
    public synchronized Org addOrg(String orgcode, String orgName) {
        return orgs.computeIfAbsent(orgcode, c -> new Org(c, orgName, c));
    }

    /** Adds the user to the organisation; the first one becomes the user's current one. */
    public synchronized void join(User user, Org org) {
        if (!org.members.contains(user.uid)) {
            org.members.add(user.uid);
        }
        if (user.orgcode == null) {
            user.orgcode = org.orgcode;
        }
    }

    public synchronized List<Org> orgsOf(User user) {
        List<Org> list = new ArrayList<>();
        for (Org o : orgs.values()) {
            if (o.members.contains(user.uid)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Gives the user a virtual GPS device number on first request and keeps it. */
    public synchronized String virtualGpsNo(User user) {
        if (user.virtualGpsNo == null) {
            user.virtualGpsNo = String.format("V%011d", nextGpsNo++);
        }
        return user.virtualGpsNo;
    }
}
