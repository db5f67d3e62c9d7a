/*
 * List response envelope whose items are ContractInfo entries.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseListResponseEntity;

public class ContractResponse extends BaseListResponseEntity<ContractInfo> {
}
