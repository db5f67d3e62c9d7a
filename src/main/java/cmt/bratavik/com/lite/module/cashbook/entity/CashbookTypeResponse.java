/*
 * Wraps a category-type payload: an md5 string, a font URL, a version string and a "type" list of
 * CashbookTypeEntity, all read straight into fields. All four are references, so any absent key
 * leaves null and NON_NULL drops it when the object is written back.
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
public class CashbookTypeResponse {

    /**
     * The md5 and version values are kept as plain strings; nothing in this class checks or
     * compares them.
     */
    @JsonProperty("md5")
    private String mMd5;

    @JsonProperty("fontUrl")
    private String mFontUrl;

    @JsonProperty("version")
    private String mVersion;

    /**
     * The JSON key "type" holds a list here, while the getter and setter keep the singular name;
     * the list is null when the key is absent.
     */
    @JsonProperty("type")
    private List<CashbookTypeEntity> mType;

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public String getFontUrl() {
        return mFontUrl;
    }

    public void setFontUrl(String fontUrl) {
        mFontUrl = fontUrl;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public List<CashbookTypeEntity> getType() {
        return mType;
    }

    public void setType(List<CashbookTypeEntity> type) {
        mType = type;
    }
}
