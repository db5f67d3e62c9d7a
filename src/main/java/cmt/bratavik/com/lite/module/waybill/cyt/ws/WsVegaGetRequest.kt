/*
 * Holds the parts of a GET request: the url, accessId and secretKey, the fixed method and an empty
 * header map; start() splits the url into version, service and path.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.ws

/**
 * 用户实现该类完成GET请求，使用VegaHttpUtil类的getUri方法生成GET请求uri
 */
open class WsVegaGetRequest constructor(url: String, accessId: String, secretKey: String = "") {
    /**
     * 请求url 参考样例为 http://cn-north-1.console.jdcloud.com/v1/regions/cn-north-1/apiGroups/vm/apis/DescribeInstances
     */
    val url: String

    /**
     * 请求的api的accessId
     */
    val accessId: String

    /**
     * 请求api的secretKey，用户发送请求的接入口令
     */
    val secretKey: String

    /**
     * 请求方法，固定为"GET"
     */
    val method: String = "GET"

    /**
     * 请求header
     */
    val header: Map<String, String>

    var version: String = ""
    var service: String = ""
    var path: String? = ""


    fun start() {
        // 示例URL: https://api.example/v2/xxxservice/list?a=b&c=d
        val pattern = Regex("/?(v\\d)/([^/]+)(/[^?]+)?")
        // For the sample URL this gives v2, xxxservice and /list; a missing path group yields an
        // empty string, and no match leaves all three unchanged.
        pattern.find(url)?.destructured?.let { (version, service, path) ->
            this.version = version
            this.service = service
            this.path = path
        }
    }

    init {
        this.header = HashMap()
        this.accessId = accessId
        this.secretKey = secretKey
        this.url = url
    }

}
