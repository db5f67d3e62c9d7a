/*
 * Binds a base response whose payload is a single BankSupportEntity.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class BankSupportResponse extends BaseResponseEntity<BankSupportEntity> {
}
