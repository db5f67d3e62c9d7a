/*
 * Carries one waybill record as Jackson deserializes it, skipping unknown JSON properties. Some
 * fields are private with accessors and others are public and read directly. Besides plain values
 * it holds nested route, navigation and spot-check data, the display settings listed in
 * settingShowField, and a map of flag names. isBatch derives its answer from transtaskFlag instead
 * of reading a stored field.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CytData {
    /**
     * From the getter getBBasicId, Jackson would derive the property name bbasicId, so the
     * explicit name keeps the JSON key bBasicId. The same applies to bDrName and bLinkId.
     */
    @JsonProperty("bBasicId")
    private String bBasicId;

    @JsonProperty("bDrName")
    private String bDrName;

    @JsonProperty("bLinkId")
    private String bLinkId;

    @JsonProperty("bscStatus")
    private int bscStatus;

    private int companyId;

    private int groupId;

    private String carBatch;

    /**
     * Kept as a raw JSON tree, so any JSON shape under this key is accepted, and callers must
     * check the node type themselves.
     */
    private JsonNode odLinkIds;

    private List<String> orderFlags;

    public String getBBasicId() {
        return bBasicId;
    }

    public void setBBasicId(String bBasicId) {
        this.bBasicId = bBasicId;
    }

    public String getBDrName() {
        return bDrName;
    }

    public void setBDrName(String bDrName) {
        this.bDrName = bDrName;
    }

    public String getBLinkId() {
        return bLinkId;
    }

    public void setBLinkId(String bLinkId) {
        this.bLinkId = bLinkId;
    }

    public int getBscStatus() {
        return bscStatus;
    }

    public void setBscStatus(int bscStatus) {
        this.bscStatus = bscStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getCarBatch() {
        return carBatch;
    }

    public void setCarBatch(String carBatch) {
        this.carBatch = carBatch;
    }

    public JsonNode getOdLinkIds() {
        return odLinkIds;
    }

    public void setOdLinkIds(JsonNode odLinkIds) {
        this.odLinkIds = odLinkIds;
    }

    public List<String> getOrderFlags() {
        return orderFlags;
    }

    public void setOrderFlags(List<String> orderFlags) {
        this.orderFlags = orderFlags;
    }

    public int getReceiptAuditSt() {
        return receiptAuditSt;
    }

    public void setReceiptAuditSt(int receiptAuditSt) {
        this.receiptAuditSt = receiptAuditSt;
    }

    private int receiptAuditSt;

    public int getSheetType() {
        return sheetType;
    }

    /**
     * True whenever transtaskFlag is zero or negative, including the default 0 when the JSON omits
     * the key. For example, a flag of 1 gives false, while 0 or -1 gives true.
     */
    public boolean isBatch() {
        return (getTranstaskFlag() <= 0);
    }

    public void setSheetType(int sheetType) {
        this.sheetType = sheetType;
    }

    private int sheetType;

    public int getTranstaskFlag() {
        return transtaskFlag;
    }

    public void setTranstaskFlag(int transtaskFlag) {
        this.transtaskFlag = transtaskFlag;
    }

    private int transtaskFlag;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String uuid;

    public String getWaybillMark() {
        return waybillMark;
    }

    public void setWaybillMark(String waybillMark) {
        this.waybillMark = waybillMark;
    }

    private String waybillMark;

    public List<RouteCustom> routeCustom;

    /**
     * Maps the nested ext object and declares only driver_role.
     */
    public static class CytDataExt {
        @JsonProperty("driver_role")
        public String driver_role;
    }

    public String companyName;

    public int financeSettleStateDnEs;

    public String projectName;

    public String lineName;

    /**
     * Stays null when the JSON has no ext object, so check it before reading driver_role.
     */
    @JsonProperty("ext")
    public CytDataExt cytDataExt;

    public String groupName;

    @JsonProperty("orgCode")
    public String orgCode;

    public String customerName;

    public String waybillNo;

    /**
     * settingShowField 中表示协运商附件、政务信息的字段名
     */
    public static final String contractorAttachmentShowField = "contractor_attachment";
    /**
     * Its value equals the name of the sync_government_ref_number field declared further down.
     */
    public static final String sync_government_ref_numberField = "sync_government_ref_number";

    public List<String> settingShowField;

    public List<SettingSpotCheckItem> settingSpotCheck;

    public RouteNavigate routeNavigate;

    public Map<String, String> orderFlagNames;

    public int noteRequire;

    /**
     * The explicit name keeps the JSON key bTrG7ImportSt exactly as written on the public field.
     */
    @JsonProperty("bTrG7ImportSt")
    public int bTrG7ImportSt;

    public String sync_government_ref_number;

    public String onWayFeeTotal;
}
