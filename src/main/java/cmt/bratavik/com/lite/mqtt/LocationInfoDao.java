/*
 * ORMLite-mapped row of the location_info table that holds one GPS fix (time string, longitude,
 * latitude, speed, course), plus a uid, a creation timestamp and a generated id key.
 * MqttUtils.upload reads these rows from the local database and turns each into a payload item
 * with toEntity. Once delivery completes, the same row objects are passed to
 * OrmDBUtil.deleteLocationInfos.
 */
package cmt.bratavik.com.lite.mqtt;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 位置信息
 */
@DatabaseTable(tableName = "location_info")
public class LocationInfoDao {

  /**
   * Public so code outside this class can name these columns; the field annotations below reuse
   * the constants, so changing one renames the column as well.
   */
  public static final String COLUMN_UID = "uid";

  public static final String COLUMN_CREATE_TIME = "createTime";

  //主键
  @DatabaseField(columnName = "id", generatedId = true) private long mId;
  //时间
  @DatabaseField(columnName = "time") private String mTime;
  //经度
  @DatabaseField(columnName = "lng") private double mLng;
  //纬度
  @DatabaseField(columnName = "lat") private double mLat;
  //速度
  @DatabaseField(columnName = "speed") private int mSpeed;
  //方向
  @DatabaseField(columnName = "course") private int mCourse;
  //uid
  @DatabaseField(columnName = COLUMN_UID) private String mUid;
  //创建时间
  @DatabaseField(columnName = COLUMN_CREATE_TIME) private long mCreateTime;

  public String getUid() {
    return mUid;
  }

  public void setUid(String uid) {
    mUid = uid;
  }

  public long getCreateTime() {
    return mCreateTime;
  }

  public void setCreateTime(long createTime) {
    mCreateTime = createTime;
  }

  public long getId() {
    return mId;
  }

  public void setId(long id) {
    mId = id;
  }

  public String getTime() {
    return mTime;
  }

  public void setTime(String time) {
    mTime = time;
  }

  public double getLng() {
    return mLng;
  }

  public void setLng(double lng) {
    mLng = lng;
  }

  public double getLat() {
    return mLat;
  }

  public void setLat(double lat) {
    mLat = lat;
  }

  public int getSpeed() {
    return mSpeed;
  }

  public void setSpeed(int speed) {
    mSpeed = speed;
  }

  public int getCourse() {
    return mCourse;
  }

  public void setCourse(int course) {
    mCourse = course;
  }

  /**
   * Copies only the five GPS values into the payload entity; id, uid and createTime stay local and
   * are never sent.
   */
  public MqttLocEntity toEntity() {
    MqttLocEntity entity = new MqttLocEntity();
    entity.setCourse(mCourse);
    entity.setLng(mLng);
    entity.setLat(mLat);
    entity.setSpeed(mSpeed);
    entity.setTime(mTime);
    return entity;
  }
}
