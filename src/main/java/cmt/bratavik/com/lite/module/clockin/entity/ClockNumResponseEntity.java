/*
 * Binds a clock-in count record to and from JSON. Getter and setter detection is turned off, so
 * Jackson reads and writes the two private fields directly under the keys carnum and create_time.
 * It skips unknown keys and leaves null fields out when serializing.
 */
package cmt.bratavik.com.lite.module.clockin.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 打卡次数实体类
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClockNumResponseEntity {

    /**
     * 车牌号
     */
    @JsonProperty("carnum")
    private String mCarNum;

    /**
     * 时间
     */
    @JsonProperty("create_time")
    private String mCreateTime;

    /**
     * These accessors serve Java callers only; Jackson does not go through them.
     */
    public String getCarNum() {
        return mCarNum;
    }

    public void setCarNum(String carNum) {
        mCarNum = carNum;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }
}
