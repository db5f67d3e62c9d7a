package cmt.bratavik.com.lite.oss.entity

/**
 * 获取oss基本信息的请求实体
 * <p>
 * @className CytOssReq
 */
data class CytOssReq(
    /**
     * card_front: 身份证正面/ card_back: 身份证背面/hand_front : 手持身份证正面/person_front ： 司机正面/person_back: 司机背面/driver_front: 驾驶证正面 /driver_back: 驾驶证背面/ front_card/back_card/ contract_front/ id_front/ id_back:
     */
    val type: String = "spot_check",
    val client: ClientInfo? = null
) {
    /**
     * A blank app_version counts as missing, so the client is replaced and type is kept; otherwise
     * this same instance is returned unchanged.
     */
    fun ensureClient(appVersion: String): CytOssReq {
        return if (client == null || client.app_version.isEmpty()) {
            copy(client = ClientInfo(app_version = appVersion))
        } else {
            this
        }
    }

    companion object {
        /**
         * type keeps its default of "spot_check".
         */
        fun createDefault(appVersion: String): CytOssReq {
            return CytOssReq(
                client = ClientInfo(app_version = appVersion)
            )
        }
    }
}
