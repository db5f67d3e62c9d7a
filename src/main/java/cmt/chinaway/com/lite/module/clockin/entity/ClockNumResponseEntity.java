/*
 * Holds one JSON record with a car number and a creation time, both kept as raw strings. Jackson
 * binds the private fields through their JsonProperty keys because getter and setter detection is
 * off. Unknown keys are ignored, and null fields are left out when serializing.
 */
package cmt.chinaway.com.lite.module.clockin.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClockNumResponseEntity {

    @JsonProperty("carnum")
    private String mCarNum;

    @JsonProperty("create_time")
    private String mCreateTime;

    public String getCarNum() {
        return mCarNum;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCarNum(String mCarNum) {
        this.mCarNum = mCarNum;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }
}
