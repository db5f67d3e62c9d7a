/*
 * Holds one process-wide cached config for app upgrade information.
 */
package com.ycbjie.ycupdatelib.config

object AppConfigHolder {

    // app更新相关配置
    val appUpGradeConfig: IAppCacheConfig<AppUpgradeInfo> = DefaultAppConfig(AppUpgradeInfo())

}
