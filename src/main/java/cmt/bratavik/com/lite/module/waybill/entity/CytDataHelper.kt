/*
 * Extension predicates on CytData that check whether settingShowField contains a given field key;
 * a null list makes each check false, and the government-number check also needs a non-empty
 * sync_government_ref_number.
 */
package cmt.bratavik.com.lite.module.waybill.entity

/**
 * 配置的字段是否包含协运商附件
 */
fun CytData.needShowAttachment() = settingShowField?.firstOrNull { it == CytData.contractorAttachmentShowField } != null

/**
 * 配置的字段是否包含政务信息
 */
fun CytData.needShowGovernmentNo() = sync_government_ref_number.isNullOrEmpty().not() && settingShowField?.firstOrNull { it == CytData.sync_government_ref_numberField } != null

/**
 * 是否展示在途费用
 */
fun CytData.needShowAOnWayFeeTotal() = settingShowField?.firstOrNull { it == "on_way_fee_total" } != null

fun CytData.ifWHBill() = noteRequire == 3
