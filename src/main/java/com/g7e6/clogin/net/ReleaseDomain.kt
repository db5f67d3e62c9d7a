package com.g7e6.clogin.net

/**
 * 正式环境。
 *
 * 此处的服务由本机的后台替身 (stubs/server) 提供：地址指向本机，端口取系统属性 backend.port
 * (默认 18321)，与 cmt.bratavik.com.lite.BuildConfig 相同；网关为其 "vega/" 前缀，H5 为 "h5" 前缀，
 * 公钥为后台替身的 SM2 公钥 (server.Sm2.PUBLIC_KEY_HEX)。
 */
class ReleaseDomain : IDomain {

    private val host = "http://localhost:" + Integer.getInteger("backend.port", 18321)

    override fun obtainBaseUrl(): String = "$host/vega/"

    override fun obtainH5Url(): String = "$host/h5"

    override fun obtainUcEnv(): String = "prod"

    override fun obtainSm2PublicKey(): String = SM2_PUBLIC_KEY

    private companion object {
        const val SM2_PUBLIC_KEY = "042aa90464c16bf34a79dc269057da45f4f15ebfaf897f1ab208db5789cdef3b6ab1958abe7a30dd62b6ceffbf6e938765aef63a4520e81fb81844215538f0e6ee"
    }
}
