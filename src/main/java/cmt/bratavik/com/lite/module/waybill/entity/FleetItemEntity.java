/*
 * Describes one fleet entry whose Java field names differ from the JSON keys bound by each
 * JsonProperty; for example, the key carCaptainId fills fleetId.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FleetItemEntity {

    /**
     * Values compared against status: 10 marks an invited entry and 20 a joined one.
     */
    public static final int STATUS_INVITED = 10;
    public static final int STATUS_JOINED = 20;

    @JsonProperty("carCaptainId")
    public String fleetId;
    @JsonProperty("avatarUrl")
    public String fleetAvatarUrl;
    @JsonProperty("carCaptainName")
    public String fleetName;
    @JsonProperty("num")
    public int appliedTimes;
    @JsonProperty("type")
    public int type;
    @JsonProperty("status")
    public int status;
    @JsonProperty("captainId")
    public String leaderId;
    @JsonProperty("captainName")
    public String leaderName;
    @JsonProperty("captainPhone")
    public String leaderPhone;
    @JsonProperty("captainCard")
    public String leaderIdCardNo;
    @JsonProperty("captainCode")
    public String fleetNo;
}
