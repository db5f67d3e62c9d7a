/*
 * Fixes BaseResponseEntity's type argument to DriverInfoEntity, giving driver-info responses a
 * concrete class.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class DriverInfoResponse extends BaseResponseEntity<DriverInfoEntity> {

}
