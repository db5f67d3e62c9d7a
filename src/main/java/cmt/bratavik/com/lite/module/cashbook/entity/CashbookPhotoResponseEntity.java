/*
 * Pairs a bill id with a list of URL strings, both filled from JSON by field name. Neither field
 * has a default, so a missing key leaves it null and NON_NULL leaves it out when written.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookPhotoResponseEntity {

    @JsonProperty("billId")
    private String mBillId;

    /**
     * No initializer, unlike the photo list in the bill entity, so callers must handle a null
     * return from getUrl.
     */
    @JsonProperty("url")
    private List<String> mUrl;

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String billId) {
        mBillId = billId;
    }

    public List<String> getUrl() {
        return mUrl;
    }

    public void setUrl(List<String> url) {
        mUrl = url;
    }
}
