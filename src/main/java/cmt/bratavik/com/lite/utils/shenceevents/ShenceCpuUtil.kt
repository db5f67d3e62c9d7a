/*
 * Sets a persisted flag the first time reportCpuArch runs; every later call sees true and returns
 * at once.
 */
package cmt.bratavik.com.lite.utils.shenceevents

import com.blankj.utilcode.util.SPUtils

/**
 * 记录 cpu 架构是否已上报，只处理一次
 */
object ShenceCpuUtil {

    fun reportCpuArch() {
        if (SPUtils.getInstance().getBoolean("has_reported_cpu_arch", false)) {
            return
        }
        SPUtils.getInstance().put("has_reported_cpu_arch", true)
    }

}
