/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * service error codes of sign-in (sent as sub_code, or as code on the older user-centre routes).
 * NEED_SLIDE is the one the sign-in library checks (ApiResult.ifNeedSlideVerify); the app shows
 * the message of the others.
 */
package server;

public final class Errors {
    public static final long CODE_NOT_SENT = 1001001;
    public static final long CODE_EXPIRED = 1001002;
    public static final long CODE_WRONG = 1001003;
    public static final long NO_ACCOUNT = 1001004;
    public static final long NO_PASSWORD = 1001005;
    public static final long WRONG_PASSWORD = 1001006;
    public static final long ONE_KEY_FAILED = 1001007;
    public static final long WECHAT_FAILED = 1001008;
    public static final long PHONE_FORMAT = 1001009;
    /** The password login wants the slide check first (ApiResult.ifNeedSlideVerify). */
    public static final long NEED_SLIDE = 6001203009L;

    private Errors() {
    }
}
