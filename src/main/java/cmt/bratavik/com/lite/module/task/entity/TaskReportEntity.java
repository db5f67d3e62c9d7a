/*
 * Holds one report line for a task, read from JSON by Jackson through its annotated fields only.
 * TaskReportListAdapter uses type to choose a row style: events show a weight taken from value,
 * while cash records show both value and num. cate selects the icon, and time holds either one
 * time or a range split on "--". A nested list carries sub-items.
 */
package cmt.bratavik.com.lite.module.task.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TaskReportEntity implements Serializable {

    @JsonProperty("type")
    private int mType;
    @JsonProperty("name")
    private String mName;
    /**
     * value stays a string even when it holds a number, and the adapter inserts it into formatted
     * text as it is.
     */
    @JsonProperty("value")
    private String mValue;
    @JsonProperty("addr")
    private String mAddr;
    @JsonProperty("time")
    private String mTime;
    @JsonProperty("uniqueId")
    private String mUniqueId;
    /**
     * This field has no m prefix but is still bound through its annotation. It is 0 when absent
     * and always written, since NON_NULL skips only nulls.
     */
    @JsonProperty("num")
    private int num;
    @JsonProperty("cate")
    private String mCate;
    @JsonProperty("list")
    private List<TaskReportItemEntity> mTaskReportItemEntityList;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddr() {
        return mAddr;
    }

    public void setAddr(String addr) {
        mAddr = addr;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCate() {
        return mCate;
    }

    public void setCate(String cate) {
        mCate = cate;
    }

    public List<TaskReportItemEntity> getTaskReportItemEntityList() {
        return mTaskReportItemEntityList;
    }

    public void setTaskReportItemEntityList(List<TaskReportItemEntity> taskReportItemEntityList) {
        mTaskReportItemEntityList = taskReportItemEntityList;
    }

    /**
     * Report kinds compared with mType. The adapter checks only REPORT_EVENT, so any other value,
     * including 0 from a missing key, takes the cash branch.
     */
    public interface TYPE {
        int REPORT_EVENT = 1;
        int REPORT_CASH = 2;
    }
}
