package cmt.bratavik.com.lite.module.waybill.cyt.ws

import cmt.bratavik.com.lite.envmanager.EnvUtil

/**
 * 测试环境的语音播报长连接请求：与正式环境同一路径，网关地址与签名口令取自当前（测试）环境配置
 */
class TestWsVegaGetRequest : WsVegaGetRequest(
    EnvUtil.getConfig().VEGA_BASE_URL + ProWsVegaGetRequest.WS_PATH,
    EnvUtil.getConfig().ACCEES_ID,
    EnvUtil.getConfig().SECRET
)
