/*
 * Maps one driver-invitation entry from JSON and renames server keys to local names, such as
 * licenseNumber to carNo and status to inviteStatus.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped, and absent status keys leave the int fields at 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyDriverEntity {
    // 车牌颜色
    @JsonProperty("licensePlateColor")
    public String plateColor;
    // 车牌号
    @JsonProperty("licenseNumber")
    public String carNo;
    // 师傅姓名
    @JsonProperty("driverName")
    public String name;
    // 师傅身份证
    @JsonProperty("driverCard")
    public String idNo;
    // 邀请状态【1-待处理，2-已同意，3-已拒绝, 4-end】
    @JsonProperty("status")
    public int inviteStatus;
    // 去认证状态【0-未校验，1-校验通过】
    @JsonProperty("checkStatus")
    public int checkStatus;
}
