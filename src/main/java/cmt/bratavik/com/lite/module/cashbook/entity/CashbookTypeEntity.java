/*
 * Plain data holder for a cashbook type's code and name, which Jackson reads and writes through
 * its two fields as the JSON keys "code" and "name". The getters and setters serve Java callers
 * only.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * On reading, unknown JSON keys are skipped. On writing, a null code or name is left out.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookTypeEntity {

    @JsonProperty(value = "code") private String mCode;
    @JsonProperty(value = "name") private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setName(String name) {
        mName = name;
    }
}
