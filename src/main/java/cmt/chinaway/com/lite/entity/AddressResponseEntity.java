package cmt.chinaway.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of the reverse-geocode call: the formatted address of a coordinate.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressResponseEntity {

    @JsonProperty("formatAddress")
    private String mFormatAddress;

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }
}
