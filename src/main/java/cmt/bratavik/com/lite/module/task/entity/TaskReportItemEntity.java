package cmt.bratavik.com.lite.module.task.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * One bill of a cash report line (TaskReportEntity of type REPORT_CASH). The keys are those of a
 * cashbook bill (CashbookItemEntity); the amount is in fen.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TaskReportItemEntity implements Serializable {

    @JsonProperty("billId")
    private String mBillId;
    @JsonProperty("startTime")
    private String mStartTime;
    @JsonProperty("endTime")
    private String mEndTime;
    @JsonProperty("billNum")
    private int mBillNum;
    @JsonProperty("addr")
    private String mAddress;
    @JsonProperty("remark")
    private String mRemark;
    @JsonProperty("orgroot")
    private String mOrgRoot;
    @JsonProperty("orgcode")
    private String mOrgCode;
    @JsonProperty("billPhoto")
    private List<String> mBillPhoto;
    @JsonProperty("costPrice")
    private long mAmount;
    @JsonProperty("stop_addr")
    private String mStopPointAddr;

    public String getBillId() {
        return mBillId;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public int getBillNum() {
        return mBillNum;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getRemark() {
        return mRemark;
    }

    public String getOrgRoot() {
        return mOrgRoot;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public List<String> getBillPhoto() {
        return mBillPhoto;
    }

    public long getAmount() {
        return mAmount;
    }

    public String getStopPointAddr() {
        return mStopPointAddr;
    }
}
