/*
 * Holds one task record that Jackson reads from JSON. It covers the task's code and name, its
 * vehicle, its start and end times, its route endpoints with coordinates, its organisation, its
 * status codes and nested car info. The annotations bind the annotated fields directly, not
 * through the getters and setters, skip unknown keys when reading, and leave null fields out when
 * writing. The adapters in this package read the name, the times and the event status to build
 * list rows.
 */
package cmt.bratavik.com.lite.module.task.entity;

import cmt.bratavik.com.lite.entity.CarInfoEntity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TaskDetailEntity implements Serializable {

    @JsonProperty("taskcode")
    private String mTaskcode;
    @JsonProperty("taskName")
    private String mTaskName;
    @JsonProperty("carnum")
    private String mCarnum;
    /**
     * Start time string read by TaskListAdapter, which parses it with the SDF_ALL pattern.
     */
    @JsonProperty("starttime")
    private String mStartTime;
    @JsonProperty("endtime")
    private String mEndTime;
    @JsonProperty("pathid")
    private String mPathid;
    /**
     * Like the other int fields, this stays 0 when its key is absent, so 0 cannot be told apart
     * from missing. NON_NULL skips only nulls, so primitives are always written.
     */
    @JsonProperty("report_num")
    private int mReportNum;
    @JsonProperty("deliverstatus")
    private int mDeliverStatus;
    @JsonProperty("truckid")
    private String mTruckid;
    @JsonProperty("startpoint")
    private String mStartPoint;
    @JsonProperty("endpoint")
    private String mEndPoint;
    /**
     * All four coordinates are strings, so any numeric use needs parsing first.
     */
    @JsonProperty("start_lat")
    private String mStartLat;
    @JsonProperty("start_lng")
    private String mStartLng;
    @JsonProperty("end_lat")
    private String mEndLat;
    @JsonProperty("end_lng")
    private String mEndLng;
    @JsonProperty("orgroot")
    private String mOrgRoot;
    @JsonProperty("orgcode")
    private String mOrgCode;
    /**
     * TaskHistoryListAdapter turns this string into a long with TimeUtils.str2Long before
     * formatting it.
     */
    @JsonProperty("gstarttime")
    private String mGStartTime;
    /**
     * Mapped from the JSON key garrivetime. The history list shows it as the end time.
     */
    @JsonProperty("garrivetime")
    private String mGEndTime;
    /**
     * In the history list, 12 and 13 get their own rows and every other value is shown as
     * finished.
     */
    @JsonProperty("eventstatus")
    private int mEventStatus;
    /**
     * Nested object read with CarInfoEntity's own mapping. It is left null when the key is absent.
     */
    @JsonProperty("carInfo")
    private CarInfoEntity mCarInfoEntity;
    @JsonProperty("read_status")
    private int mReadStatus;
    @JsonProperty("orgName")
    private String mOrgName;

    public String getTaskcode() {
        return mTaskcode;
    }

    public void setTaskcode(String taskcode) {
        mTaskcode = taskcode;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public void setTaskName(String taskName) {
        mTaskName = taskName;
    }

    public String getCarnum() {
        return mCarnum;
    }

    public void setCarnum(String carnum) {
        mCarnum = carnum;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public String getPathid() {
        return mPathid;
    }

    public void setPathid(String pathid) {
        mPathid = pathid;
    }

    public int getReportNum() {
        return mReportNum;
    }

    public void setReportNum(int reportNum) {
        mReportNum = reportNum;
    }

    public int getDeliverStatus() {
        return mDeliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        mDeliverStatus = deliverStatus;
    }

    public String getTruckid() {
        return mTruckid;
    }

    public void setTruckid(String truckid) {
        mTruckid = truckid;
    }

    public String getStartPoint() {
        return mStartPoint;
    }

    public void setStartPoint(String startPoint) {
        mStartPoint = startPoint;
    }

    public String getEndPoint() {
        return mEndPoint;
    }

    public void setEndPoint(String endPoint) {
        mEndPoint = endPoint;
    }

    public String getStartLat() {
        return mStartLat;
    }

    public void setStartLat(String startLat) {
        mStartLat = startLat;
    }

    public String getStartLng() {
        return mStartLng;
    }

    public void setStartLng(String startLng) {
        mStartLng = startLng;
    }

    public String getEndLat() {
        return mEndLat;
    }

    public void setEndLat(String endLat) {
        mEndLat = endLat;
    }

    public String getEndLng() {
        return mEndLng;
    }

    public void setEndLng(String endLng) {
        mEndLng = endLng;
    }

    public String getOrgRoot() {
        return mOrgRoot;
    }

    public void setOrgRoot(String orgroot) {
        mOrgRoot = orgroot;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public void setOrgCode(String orgcode) {
        mOrgCode = orgcode;
    }

    public String getGStartTime() {
        return mGStartTime;
    }

    public void setGStartTime(String GStartTime) {
        mGStartTime = GStartTime;
    }

    public String getGEndTime() {
        return mGEndTime;
    }

    public void setGEndTime(String GEndTime) {
        mGEndTime = GEndTime;
    }

    public int getEventStatus() {
        return mEventStatus;
    }

    public void setEventStatus(int eventstatus) {
        mEventStatus = eventstatus;
    }

    public CarInfoEntity getCarInfoEntity() {
        return mCarInfoEntity;
    }

    public void setCarInfoEntity(CarInfoEntity CarInfoEntity) {
        mCarInfoEntity = CarInfoEntity;
    }

    public int getReadStatus() {
        return mReadStatus;
    }

    public void setReadStatus(int readStatus) {
        mReadStatus = readStatus;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }
}
