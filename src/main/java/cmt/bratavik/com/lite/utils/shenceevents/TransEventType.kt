/*
 * Pairs each stage with a numeric code and a readable label. Codes 0 to 6 follow declaration
 * order.
 */
package cmt.bratavik.com.lite.utils.shenceevents

/**
 * 上报的 event 事件类型
 */
enum class TransEventType(val typeInt: Int, val typeName: String) {
    GET_CONFIG(0, "获取基地配置"),
    SDK_AUTH(1, "SDK认证"),
    SDK_START(2, "SDK开始上报"),
    SDK_SEND(3, "SDK中间点上报"),
    SDK_STOP(4, "SDK结束上报"),
    POI_SRC(5, "起始地地址反查"),
    POI_DEST(6, "结束地地址反查")
}
