/*
 * Response envelope whose payload is one CheckSwitchEntity.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class CheckSwitchResponse extends BaseResponseEntity<CheckSwitchEntity> {
}
