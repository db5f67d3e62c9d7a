/*
 * Carries the outcome of VerifyUtils.checkVerifyStatus: the VerifyType, plus the driver name and
 * phone when it is SIMPLE.
 */
package cmt.bratavik.com.lite.module.verification.utils;

public class VerifyWrapper {

    public static final int STATUS_CHECKING = 1;
    public static final int STATUS_FAILED = 2;
    /**
     * 认证的类型
     */
    public VerifyType verifyType;
    public String driverName;
    public String phone;
    /**
     * Neither constructor sets verifyStatus, so it is 0 unless a caller assigns it.
     */
    public int verifyStatus;

    public VerifyWrapper(VerifyType verifyType) {
        this.verifyType = verifyType;
    }

    public VerifyWrapper(VerifyType verifyType, String driverName, String phone) {
        this.verifyType = verifyType;
        this.driverName = driverName;
        this.phone = phone;
    }
}
