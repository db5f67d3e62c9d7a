/*
 * Binds a base response whose payload is a single CarDataEntity.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class CarDataResponse extends BaseResponseEntity<CarDataEntity> {

}
