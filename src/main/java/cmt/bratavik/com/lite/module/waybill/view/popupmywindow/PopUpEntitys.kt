/*
 * Titles shared with the filter presets, for the creation-time heading and the custom-date option.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

const val  TitleWayBillCreate ="运单创建时间"
const val  TitleWayBillCreateCustom ="自定义"
