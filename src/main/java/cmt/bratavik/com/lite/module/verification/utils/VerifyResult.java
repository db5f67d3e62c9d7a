/*
 * Holds one checkVerifyStatus outcome. driverName and phone are set only for SIMPLE results and
 * stay null otherwise.
 */
package cmt.bratavik.com.lite.module.verification.utils;

public class VerifyResult {
    public VerifyType type;
    public String driverName;
    public String phone;


    public VerifyResult(VerifyType type) {
        this.type = type;
    }

    public VerifyResult(VerifyType type, String driverName, String phone) {
        this.type = type;
        this.driverName = driverName;
        this.phone = phone;
    }
}
