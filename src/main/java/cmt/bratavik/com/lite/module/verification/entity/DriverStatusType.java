/*
 * Three driver review states, each carrying an integer code in value. ordinal() follows
 * declaration order, not code order (20, 10, 30).
 */
package cmt.bratavik.com.lite.module.verification.entity;

public enum DriverStatusType {

    /** 已通过 */
    JOINED(20),

    /** 待验证 */
    INVITED(10),

    /** 信息有误 */
    DENIED(30);

    public int value;

    DriverStatusType(int value) {
        this.value = value;
    }
}
