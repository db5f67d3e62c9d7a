/*
 * Response envelope whose payload is a single Boolean value.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;

public class ContractStatusResponse extends BaseResponseEntity<Boolean> {
}
