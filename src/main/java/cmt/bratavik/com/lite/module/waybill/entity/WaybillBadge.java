package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 运单前置标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaybillBadge {
    /**
     * 标签文字
     */
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
