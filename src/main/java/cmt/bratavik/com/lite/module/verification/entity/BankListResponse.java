/*
 * Binds a base list response whose items are plain strings.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import cmt.bratavik.com.lite.entity.BaseListResponseEntity;

public class BankListResponse extends BaseListResponseEntity<String> {

}
