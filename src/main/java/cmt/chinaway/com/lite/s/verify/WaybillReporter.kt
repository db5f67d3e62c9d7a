/*
 * Static-callable entry points for reporting a ReportStep against an optional waybill, with or
 * without an extra string.
 */
package cmt.chinaway.com.lite.s.verify

import cmt.bratavik.com.lite.module.waybill.entity.Waybill

object WaybillReporter {
  @JvmStatic
  fun report(type: ReportStep, waybill: Waybill?) {
  }

  @JvmStatic
  fun reportWithExtra(type: ReportStep, waybill: Waybill?, extra: String?) {
  }
}
