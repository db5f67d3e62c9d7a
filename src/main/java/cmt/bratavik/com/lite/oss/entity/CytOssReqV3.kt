package cmt.bratavik.com.lite.oss.entity

/**
 * 新版获取oss基本信息的请求实体
 * <p>
 * @className CytOssReqV3
 */
data class CytOssReqV3(
    /**
     * card_front: 身份证正面/ card_back: 身份证背面/hand_front : 手持身份证正面/person_front ： 司机正面/person_back: 司机背面/driver_front: 驾驶证正面 /driver_back: 驾驶证背面/ front_card/back_card/ contract_front/ id_front/ id_back:
     */
    val type: String,
    /**
     * 对象编号,如车架号
     */
    val group_id: String,
    val client: ClientInfo? = null
) {
    /**
     * Same rule as CytOssReq: a null client or blank app_version gets a fresh ClientInfo, keeping
     * type and group_id.
     */
    fun ensureClient(appVersion: String): CytOssReqV3 {
        return if (client == null || client.app_version.isEmpty()) {
            copy(client = ClientInfo(app_version = appVersion))
        } else {
            this
        }
    }

    companion object {
        /**
         * The client is always filled, so ensureClient later returns this instance as is.
         */
        fun create(type: String, groupId: String, appVersion: String): CytOssReqV3 {
            return CytOssReqV3(
                type = type,
                group_id = groupId,
                client = ClientInfo(app_version = appVersion)
            )
        }
    }
}
