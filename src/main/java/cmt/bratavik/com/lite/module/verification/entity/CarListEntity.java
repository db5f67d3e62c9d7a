/*
 * Describes one vehicle row in a driver's car list as read from JSON. Unknown keys are skipped, so
 * extra server fields do not break parsing.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarListEntity {
	@JsonProperty("driverCard")
	public String driverCard; // 身份证

	@JsonProperty("driverName")
	public String driverName; // 司机名称

	/**
	 * The JSON key licenseNumber lands in carNo, and the following keys likewise map to fields
	 * with different names.
	 */
	@JsonProperty("licenseNumber")
	public String carNo; // 车牌号

	@JsonProperty("licensePlateColor")
	public String carPlateColor; // 车牌颜色

	@JsonProperty("vehicleType")
	public String carType; // 车辆类型

	@JsonProperty("carModel")
	public String carModel; // 车型

	@JsonProperty("vehicleTonnage")
	public double tonnage; // 吨数

	@JsonProperty("checkStatus")
	public int checkStatus; // 车辆审核状态

	@JsonProperty("preferred")
	public int preferred; // 是否默认车辆 0=否 1=是

	/**
	 * These lists stay null when the key is absent, so callers must check before iterating.
	 */
	@JsonProperty("infoNearExpireTypes")
	public List<String> infoNearExpireTypes; // 需要展示 ”即将过期“ 信息的车辆资料的枚举名 String类型集合

	@JsonProperty("infoHasExpiredTypes")
	public List<String> infoHasExpiredTypes; // 需要展示 "已过期" 信息的车辆资料的枚举名 String类型集合

	@JsonProperty("infoNotCompleteTypes")
	public List<String> infoNotCompleteTypes; // 需要展示 "待完善" 信息的车辆资料的枚举名 String类型集合

	/**
	 * Only the value 1 counts as preferred; 0 or any other number gives false.
	 */
	public boolean isPreferred() {
		return preferred == 1;
	}
}
