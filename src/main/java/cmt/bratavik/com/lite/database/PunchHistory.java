package cmt.bratavik.com.lite.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "punch_history")
public class PunchHistory {
    /**
     * Must match the tableName in the annotation above.
     */
    public static final String TABLE_NAME = "punch_history";
    /**
     * Values stored in the status column.
     */
    public static final int STATUS_GET_ON = 1;
    public static final int STATUS_GET_OFF = 2;

    /**
     * OrmDBUtil uses these names in orderBy and where; changing one renames the column in the
     * schema.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_CAR_NUM = "car_num";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_ADDRESS = "address";

    /**
     * Filled in by ORMLite on insert; it is 0 on a new object before it is saved.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long mId;

    @DatabaseField(columnName = COLUMN_USER_ID)
    private String mUserId;

    @DatabaseField(columnName = COLUMN_TIME)
    private long mTime;

    @DatabaseField(columnName = COLUMN_CAR_NUM)
    private String mCarNum;

    @DatabaseField(columnName = COLUMN_ADDRESS)
    private String mAddress;

    @DatabaseField(columnName = COLUMN_STATUS)
    private int mStatus;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getCarNum() {
        return mCarNum;
    }

    public void setCarNum(String carNum) {
        mCarNum = carNum;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
