package cmt.bratavik.com.lite.entity.responses

/**
 * 车主No配置
 * @property noCheckConfig 免检配置信息
 * @property digitalWalletUsable 数币钱包是否可用
 * @property locationReportEnabled 位置上报开关
 * @property cellLocationFilterEnabled 基站定位过滤开关
 * @property jsBridgeLogEnabled H5页面log日志开关
 */
data class AppNoConfigRst(
    val noCheckConfig: NoCheckConfig = NoCheckConfig(),
    val digitalWalletUsable: Boolean = false,
    val locationReportEnabled: Boolean = false,
    val cellLocationFilterEnabled: Boolean = false,
    val jsBridgeLogEnabled: Boolean = false
) {
    /**
     * 根据systemStyle字段是否等于"normal"来返回是否标准化样式
     * @return 如果systemStyle为"normal"则返回true，否则返回false
     */
    fun ifNormalStyle(): Boolean {
        // The match is exact and case-sensitive, so only "normal" gives true. A
        // default-constructed config gives true because systemStyle defaults to "normal".
        return noCheckConfig.systemStyle == "normal"
    }

    /**
     * 免检配置信息
     * @property systemStyle 系统样式(默认normal标准化样式)
     */
    data class NoCheckConfig(
        val systemStyle: String = "normal"
    )
}
