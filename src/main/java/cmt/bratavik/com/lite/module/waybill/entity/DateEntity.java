/*
 * Bundles an allowed time range with an optional lock switch result and a separate receipt time
 * range. The three-argument constructor delegates to the two-argument one and then adds the switch
 * result. The receipt bounds are set afterwards through setupReceiptDate.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import cmt.bratavik.com.lite.module.main.entity.CheckSwitchResult;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DateEntity {

    private Date mEarliestTime;

    private Date mLatestTime;

    /**
     * Lets Jackson create an instance before it fills the fields, and every bound starts as null.
     */
    public DateEntity() {
    }

    public Date getEarliestTime() {
        return mEarliestTime;
    }

    public Date getLatestTime() {
        return mLatestTime;
    }

    public void setEarliestTime(Date mEarliestTime) {
        this.mEarliestTime = mEarliestTime;
    }

    public void setLatestTime(Date mLatestTime) {
        this.mLatestTime = mLatestTime;
    }

    public DateEntity(Date earliestTime, Date latestTime) {
        mEarliestTime = earliestTime;
        mLatestTime = latestTime;
    }

    /**
     * 闭锁开关结果，为 null 表示未取到
     */
    public CheckSwitchResult checkSwitchResult;

    /**
     * 签收时间的可选范围
     */
    public Date mEarliestTimeByReceipt;

    public Date mLatestTimeByReceipt;

    public DateEntity(Date earliestTime, Date latestTime, CheckSwitchResult checkSwitchResult) {
        this(earliestTime, latestTime);
        this.checkSwitchResult = checkSwitchResult;
    }

    /**
     * Stores both receipt bounds as given, without comparing them.
     */
    public void setupReceiptDate(Date earliestTime, Date latestTime) {
        mEarliestTimeByReceipt = earliestTime;
        mLatestTimeByReceipt = latestTime;
    }
}
