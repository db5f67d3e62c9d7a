/*
 * Jackson-mapped envelope of one MQTT message. Each private field is written under the short JSON
 * key in its @JsonProperty, and MqttUtils.upload fills it and hands it to JsonUtils.toString.
 */
package cmt.bratavik.com.lite.mqtt;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * With getter and setter detection off, renaming an accessor does not change the JSON; only the
 * annotated fields and their keys count. NON_NULL drops a null cmd, deviceno or body, but the int
 * fields are always written, 0 included.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MqttMsgEntity {
  @JsonProperty("code") private int mFactoryCode;
  @JsonProperty("cmd") private String mCmd;
  @JsonProperty("mode") private int mMode;
  @JsonProperty("order") private int mOrderCode;
  @JsonProperty("deviceno") private String mDeviceNo;
  @JsonProperty("body") private MqttBodyEntity mBody;

  public int getFactoryCode() {
    return mFactoryCode;
  }

  public void setFactoryCode(int factoryCode) {
    mFactoryCode = factoryCode;
  }

  public String getCmd() {
    return mCmd;
  }

  public void setCmd(String cmd) {
    mCmd = cmd;
  }

  public int getMode() {
    return mMode;
  }

  public void setMode(int mode) {
    mMode = mode;
  }

  public String getDeviceNo() {
    return mDeviceNo;
  }

  public void setDeviceNo(String deviceNo) {
    mDeviceNo = deviceNo;
  }

  public int getOrderCode() {
    return mOrderCode;
  }

  public void setOrderCode(int orderCode) {
    mOrderCode = orderCode;
  }

  public MqttBodyEntity getBody() {
    return mBody;
  }

  public void setBody(MqttBodyEntity body) {
    mBody = body;
  }
}
