package cmt.chinaway.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of the device-number lookup: the virtual GPS device number that location reports are
 * sent under. Empty when the user has none.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VirtualDeviceEntity {

    @JsonProperty("virtualGspNo")
    private String mVirtualGspNo;

    public String getVirtualGspNo() {
        return mVirtualGspNo;
    }

    public void setVirtualGspNo(String virtualGspNo) {
        mVirtualGspNo = virtualGspNo;
    }
}
