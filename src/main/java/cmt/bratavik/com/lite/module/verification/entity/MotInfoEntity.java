/*
 * Holds vehicle registration and road-transport permit data that Jackson fills from JSON, each
 * field bound to the key in its @JsonProperty. The nested MotInfoWrapper holds one record under a
 * "data" key and is the payload of MotInfoResponse.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The long and int fields are primitives, so a missing key leaves them at 0. That reads the same
 * as a real zero date or tonnage.
 */
public class MotInfoEntity {

    public static class MotInfoWrapper {

        @JsonProperty("data")
        public MotInfoEntity data;

    }

    // 证件有效期始-(当证件有效期类型为短期 0)
    @JsonProperty("periodStartDate")
    public long periodStartDate;
    // 证件有效期止-(当证件有效期类型为短期 0)
    @JsonProperty("periodEndDate")
    public long periodEndDate;

    // 经营范围
    @JsonProperty("businessScope")
    public String businessScope;

    // 车主信息
    @JsonProperty("carOwner")
    public String carOwner;

    // 认证单位
    @JsonProperty("certificationUnit")
    public String certificationUnit;

    // 车辆识别代号
    @JsonProperty("identificationCode")
    public String identificationCode;

    // 车牌号
    @JsonProperty("licenseNumber")
    public String licenseNumber;

    // 车牌颜色
    @JsonProperty("licensePlateColor")
    public String licensePlateColor;

    // 车牌种类代码
    @JsonProperty("licensePlateTypeCode")
    public String licensePlateTypeCode;

    // 道路运输证
    @JsonProperty("roadOperatingPermit")
    public String roadOperatingPermit;

    // 道路运输经营许可证
    @JsonProperty("roadTransportCertificate")
    public String roadTransportCertificate;

    // 机动车登记信息-车高
    @JsonProperty("vehicleHeight")
    public String vehicleHeight;

    // 机动车登记信息-车长
    @JsonProperty("vehicleLength")
    public String vehicleLength;

    // 机动车登记信息-最大牵引总质量
    @JsonProperty("vehicleMaximumTractionWeight")
    public String vehicleMaximumTractionWeight;

    // 机动车登记信息-核定载重质量
    @JsonProperty("vehicleTonnage")
    public int vehicleTonnage;

    // 机动车登记信息-车辆类型
    @JsonProperty("vehicleType")
    public String vehicleType;

    // 机动车登记信息-车宽
    @JsonProperty("vehicleWidth")
    public String vehicleWidth;

    /**
     * Read from its own key, separate from identificationCode and vinNo; nothing here fills one
     * from another.
     */
    @JsonProperty("vin")
    public String vin;

    @JsonProperty("vinNo")
    public String vinNo;

    // 证件状态
    @JsonProperty("businessState")
    public String businessState;
    /**
     * Held as text, so compare it as a string.
     */
    @JsonProperty("businessStateCode")
    public String businessStateCode;

}
