/*
 * Upgrade state that is cached and persisted as JSON through the app config cache.
 */
package com.ycbjie.ycupdatelib.config

data class AppUpgradeInfo(

    var checkVersionRst: CheckVersionRst? = null,

    var downLoadUrl: String? = null
) {

    var lastShowDialogDate = 0L

    var lastShowNetWork: String = ""

    /**
     * Transient, so Gson serialization skips this flag.
     */
    @Transient
    var updGradeDialogIfShow: Boolean = false

}
