/*
 * Describes one row of the event table, stored by ORMLite. A row holds a recorded item with its
 * text, an optional voice file and an image list, plus bookkeeping fields such as status, queue
 * link and creation time. Only the annotated fields reach the database. Weight, task code, event
 * type, coordinates and voice duration live only on the object and come back empty after a reload.
 * The public constants repeat three of the column names for use outside the annotations.
 */
package cmt.bratavik.com.lite.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = Event.TABLE_NAME)
public class Event {
    public static final String TABLE_NAME = "event";
    public static final String COLUMN_QUEUE_DB_ID = "queue_db_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_CREATE_TIME = "create_time";

    @DatabaseField(columnName = "user_id")
    private String mUserId;
    @DatabaseField(columnName = "car_num")
    private String mCarNum;
    @DatabaseField(columnName = "event_id")
    private String mEventId;
    @DatabaseField(columnName = "voice_path")
    private String mVoicePath;
    @DatabaseField(columnName = "event_name")
    private String mEventName;
    @DatabaseField(columnName = "time")
    private String mTime;
    @DatabaseField(columnName = "content")
    private String mContent;
    @DatabaseField(columnName = "desc")
    private String mDesc;
    /**
     * Row id of a related queue record, kept as a plain number with no foreign-key declaration
     * here.
     */
    @DatabaseField(columnName = "queue_db_id")
    private long mQueueDbId;
    /**
     * DataType.SERIALIZABLE stores the list as one serialized Java object, which is why the field
     * is an ArrayList rather than a List. The getter widens it back to List, while the setter
     * still demands an ArrayList.
     */
    @DatabaseField(columnName = "images", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> mImgList;
    @DatabaseField(columnName = "status")
    private int mStatus;
    /**
     * The database assigns this on insert because of generatedId.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long mId;
    @DatabaseField(columnName = "create_time")
    private long mCreateTime;
    /**
     * Voice length is persisted as a number, while mVoiceDuration below is a string that is not
     * persisted.
     */
    @DatabaseField(columnName = "voice_length")
    private long mVoiceLength;

    private String mWeight;
    private String mTaskCode;

    private String mEventType;
    private double mLat;
    private double mLng;
    private String mVoiceDuration;

    public String getEventId() {
        return mEventId;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public String getCarNum() {
        return mCarNum;
    }

    public void setCarNum(String carNum) {
        mCarNum = carNum;
    }

    public String getVoicePath() {
        return mVoicePath;
    }

    public void setVoicePath(String voicePath) {
        mVoicePath = voicePath;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public List<String> getImgList() {
        return mImgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        mImgList = imgList;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public long getQueueDbId() {
        return mQueueDbId;
    }

    public void setQueueDbId(long queueDbId) {
        mQueueDbId = queueDbId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public long getVoiceLength() {
        return mVoiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        mVoiceLength = voiceLength;
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        mLng = lng;
    }

    public String getVoiceDuration() {
        return mVoiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        mVoiceDuration = voiceDuration;
    }

    public String getWeight() {
        return mWeight;
    }

    public void setWeight(String weight) {
        mWeight = weight;
    }

    public String getTaskCode() {
        return mTaskCode;
    }

    public void setTaskCode(String taskCode) {
        mTaskCode = taskCode;
    }
}
