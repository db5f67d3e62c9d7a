/*
 * Server response envelope whose payload is one CarInfoEntity, typed through BaseResponseEntity.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class CarInfoResponse extends BaseResponseEntity<CarInfoEntity> {
}
