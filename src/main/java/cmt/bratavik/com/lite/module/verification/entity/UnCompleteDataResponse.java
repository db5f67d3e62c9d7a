/*
 * Response type whose payload is one UnCompleteDataEntity with its driver and car parts.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class UnCompleteDataResponse extends BaseResponseEntity<UnCompleteDataEntity> {
}
