/*
 * Result of VerifyUtils.checkVerifyStatus, from which the next verification screen is chosen.
 */
package cmt.bratavik.com.lite.module.verification.utils;

public enum VerifyType {
    /**
     * 已认证过
     */
    VERIFIED,
    /**
     * 需要简单认证
     */
    SIMPLE,
    /**
     * 正常流程
     */
    NORMAL,

}
