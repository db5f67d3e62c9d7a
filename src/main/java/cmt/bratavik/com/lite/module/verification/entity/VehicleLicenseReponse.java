/*
 * Response type whose payload is one VehicleLicenseEntity.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class VehicleLicenseReponse extends BaseResponseEntity<VehicleLicenseEntity> {
}
