package cmt.bratavik.com.lite.module.waybill.cyt.ws

import cmt.bratavik.com.lite.envmanager.EnvUtil

/**
 * 正式环境的语音播报长连接请求：vega 网关地址与签名口令取自当前环境配置
 */
class ProWsVegaGetRequest : WsVegaGetRequest(
    EnvUtil.getConfig().VEGA_BASE_URL + WS_PATH,
    EnvUtil.getConfig().ACCEES_ID,
    EnvUtil.getConfig().SECRET
) {
    companion object {
        const val WS_PATH = "v1/cmm-navigation/ws/driver"
    }
}
