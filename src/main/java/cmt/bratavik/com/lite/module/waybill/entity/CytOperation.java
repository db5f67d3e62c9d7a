package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 磁云通运单的操作按钮：key 对应 CytOperationType 的 code，fourName 为按钮文字
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CytOperation {
    private String key;

    private String fourName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFourName() {
        return fourName;
    }

    public void setFourName(String fourName) {
        this.fourName = fourName;
    }
}
