/*
 * Response wrapper whose payload type is LoginInfoEntity. All behavior comes from
 * BaseResponseEntity.
 */
package cmt.bratavik.com.lite.module.login.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class LoginInfoResponse extends BaseResponseEntity<LoginInfoEntity> {
}
