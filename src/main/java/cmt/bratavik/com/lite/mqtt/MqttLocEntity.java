package cmt.bratavik.com.lite.mqtt;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * One location of an MQTT "batch-gps" upload, built from a stored LocationInfoDao row. As in
 * MqttMsgEntity, only the annotated fields are mapped, under the column names of the table.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MqttLocEntity {
  @JsonProperty("time") private String mTime;
  @JsonProperty("lng") private double mLng;
  @JsonProperty("lat") private double mLat;
  @JsonProperty("speed") private int mSpeed;
  @JsonProperty("course") private int mCourse;

  public void setTime(String time) {
    mTime = time;
  }

  public void setLng(double lng) {
    mLng = lng;
  }

  public void setLat(double lat) {
    mLat = lat;
  }

  public void setSpeed(int speed) {
    mSpeed = speed;
  }

  public void setCourse(int course) {
    mCourse = course;
  }
}
