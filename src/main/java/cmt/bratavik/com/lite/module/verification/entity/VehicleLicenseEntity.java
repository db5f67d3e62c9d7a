/*
 * Holds the fields read from a vehicle licence, each bound by Jackson to the JSON key named in its
 * @JsonProperty.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * issueDate and registerDate start at Long.MIN_VALUE, so a record whose JSON lacks those keys can
 * be told apart from one that carries 0. The int masses and the float suitability have no such
 * marker and stay 0 when absent. vehicleMaximumTractionWeight is an int here but a String in
 * MotInfoEntity, so moving a value between the two needs a conversion.
 */
public class VehicleLicenseEntity implements InvalidDefine {

    /**
     * 住址
     */
    @JsonProperty("address")
    public String address;
    /**
     * 品牌型号
     */
    @JsonProperty("brandModel")
    public String brandModel;
    /**
     * 核载质量
     */
    @JsonProperty("carLoad")
    public int carLoad;
    /**
     * 车辆类型
     */
    @JsonProperty("carModel")
    public String carModel;
    /**
     * 检验记录
     */
    @JsonProperty("checkRecord")
    public String checkRecord;
    /**
     * 整备质量
     */
    @JsonProperty("curbWeight")
    public int curbWeight;
    /**
     * 能源种类
     */
    @JsonProperty("energyType")
    public String energyType;
    /**
     * 发动机号码
     */
    @JsonProperty("engineNumber")
    public String engineNumber;
    /**
     * 总质量
     */
    @JsonProperty("grossMass")
    public int grossMass;
    /**
     * 车辆识别代号
     */
    @JsonProperty("identificationCode")
    public String identificationCode;
    /**
     * 发证日期
     */
    @JsonProperty("issueDate")
    public long issueDate = Long.MIN_VALUE;
    /**
     * 发证单位
     */
    @JsonProperty("issueUnit")
    public String issueUnit;
    /**
     * 车辆号牌
     */
    @JsonProperty("licenseNumber")
    public String licenseNumber;
    /**
     * 载重量
     */
    @JsonProperty("loadNumber")
    public String loadNumber;
    /**
     * 外形尺寸
     */
    @JsonProperty("outSideSize")
    public String outSideSize;
    /**
     * 所有人
     */
    @JsonProperty("owner")
    public String owner;
    /**
     * 注册日期
     */
    @JsonProperty("registerDate")
    public long registerDate = Long.MIN_VALUE;
    /**
     * 使用性质
     */
    @JsonProperty("useCharacter")
    public String useCharacter;
    /**
     * 行驶证识别代号
     */
    @JsonProperty("vin")
    public String vin;

    /**
     * 车辆行驶证适配率
     */
    @JsonProperty("vehicleLicenseSuitability")
    public float vehicleLicenseSuitability;

    /**
     * 最大牵引重量
     */
    @JsonProperty("vehicleMaximumTractionWeight")
    public int vehicleMaximumTractionWeight;

}
