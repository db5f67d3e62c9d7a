/*
 * Reads contract expiry and completion flags from loosely typed JSON nodes and turns them into
 * boolean answers, using fixed fallbacks when data is missing.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

public class ContactExpireEntity {
	private List<JsonNode> contractExpireInfo;
	private JsonNode completeVo;
	private String driverCard;
	private String driverName;

	// NTOCC 协议是否即将过期，没有协议信息时视为过期
	public boolean isExpire() {
		if (null == contractExpireInfo || 0 == contractExpireInfo.size()) {
			return true;
		}
		// Only the first entry whose projectContract matches NTOCC, ignoring case, decides the
		// result. Its willExpire is read with false as the fallback, and a list with no such entry
		// yields false.
		for (JsonNode entry : contractExpireInfo) {
			if ("NTOCC".equalsIgnoreCase(entry.get("projectContract").asText())) {
				return entry.get("willExpire").asBoolean(false);
			}
		}
		return false;
	}

	/**
	 * Without completeVo the car counts as incomplete. Otherwise carComplete decides, with false
	 * as the fallback.
	 */
	public boolean isCarComplete() {
		if (null == completeVo) {
			return false;
		}
		return completeVo.get("carComplete").asBoolean(false);
	}

	/**
	 * Same rule as isCarComplete, read from the driverComplete key.
	 */
	public boolean isDriverComplete() {
		if (null == completeVo) {
			return false;
		}
		return completeVo.get("driverComplete").asBoolean(false);
	}

	public List<JsonNode> getContractExpireInfo() {
		return contractExpireInfo;
	}

	public JsonNode getCompleteVo() {
		return completeVo;
	}

	public String getDriverCard() {
		return driverCard;
	}

	public String getDriverName() {
		return driverName;
	}
}
