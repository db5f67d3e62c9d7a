/*
 * Plain holder for three per-status driver counts; it has no logic.
 */
package cmt.bratavik.com.lite.module.verification.entity;

public class DriverListCountEntity {

    /** 待验证 */
    public int invitedCount;

    /** 审核不通过个数 */
    public int refuseCount;

    /** 已通过个数 */
    public int joinedCount;

}
