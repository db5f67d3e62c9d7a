package cmt.bratavik.com.lite.mqtt;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * The "body" of an MQTT message: the locations of one upload.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MqttBodyEntity {
  @JsonProperty("datas") private List<MqttLocEntity> mDatas;

  public void setDatas(List<MqttLocEntity> datas) {
    mDatas = datas;
  }
}
