/*
 * Parses a server switch flag that says whether adding a vehicle is required.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckSwitchEntity {
	@JsonProperty("carPayee")
	public int carPayee; // 是否强制添加车辆 1=是 0=否

	/**
	 * Any value other than 1 reads as not forced, including the default 0 left when the key is
	 * missing.
	 */
	public boolean isForceAdd() {
		return 1 == carPayee;
	}
}
