/*
 * Response type whose payload is a MotInfoWrapper, so the record sits under data.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class MotInfoResponse extends BaseResponseEntity<MotInfoEntity.MotInfoWrapper> {

}
