package cmt.bratavik.com.lite.module.verification.event;

/**
 * 用于通知认证成功
 */
public class VerifySuccessEvent {
}
