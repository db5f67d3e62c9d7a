/*
 * Sets a persisted flag on the first call; once it is true, every later call returns immediately.
 */
package cmt.chinaway.com.lite.s.verify

import com.blankj.utilcode.util.SPUtils

object CpuArchReporter {
  fun reportCpuArchOnce() {
    if (SPUtils.getInstance().getBoolean(
        "has_reported_cpu_arch",
        false
      )
    ) {
      return
    }
    SPUtils.getInstance().put("has_reported_cpu_arch", true)
  }
}
