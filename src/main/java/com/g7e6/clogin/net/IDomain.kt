package com.g7e6.clogin.net

/**
 * 登录库所用环境的地址与配置
 */
interface IDomain {

    /**
     * 网关地址，以 "/" 结尾，作为 Retrofit 的 baseUrl
     */
    fun obtainBaseUrl(): String

    /**
     * H5 页面地址，不以 "/" 结尾，如滑块验证页为 obtainH5Url() + "/uc-mobile/captcha"
     */
    fun obtainH5Url(): String

    /**
     * 环境名：系统 cookie 与 H5 登录结果中，以环境名为 key 的值为当前环境的 tinfo
     */
    fun obtainUcEnv(): String

    /**
     * 密码加密 (SM2) 所用的公钥，十六进制，未压缩格式 ("04" + x + y)
     */
    fun obtainSm2PublicKey(): String
}
